/*
 * Feeds the team info screen's member grid with ContactAction cells through the TAdapter base and
 * its delegate. The adapter draws nothing itself. It carries the callbacks for the add, remove and
 * more cells, fixed at construction, and a member-tap listener that can be set later.
 * MemberViewHolder casts its adapter to this class and reads these listeners when a cell is
 * clicked.
 */
package com.bradeno.transfarmobileoa.module.nim.team.adapter;

import android.content.Context;

import com.bradeno.transfarmobileoa.module.nim.team.holder.MemberViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

/**
 * The member grid of the team info screen: the add and remove cells, the members, and a "more"
 * cell when not all members fit.
 */
public class TeamInfoMemberAdapter extends TAdapter<TeamInfoMemberAdapter.ContactAction> {

    /**
     * Chooses how MemberViewHolder draws a cell. NORMAL falls into its default branch and is drawn
     * as a member, and the other three are drawn as action cells.
     */
    public enum ContactActionType {
        ADD,
        DELETE,
        NORMAL,
        MORE
    }

    /**
     * One cell: an action, or (NORMAL) a member with their role, "owner", "admin" or null.
     */
    public static class ContactAction {
        /**
         * Cell values are final. For ADD, DELETE and MORE cells, tid, accid and role are never
         * read, so they may be null.
         */
        private final ContactActionType type;
        private final String tid;
        private final String accid;
        /**
         * Matched exactly against "owner" and "admin". Any other value, including null, shows no
         * badge.
         */
        private final String role;

        public ContactAction(ContactActionType type, String tid, String accid, String role) {
            this.type = type;
            this.tid = tid;
            this.accid = accid;
            this.role = role;
        }

        public ContactActionType getType() {
            return type;
        }

        public String getTid() {
            return tid;
        }

        public String getAccid() {
            return accid;
        }

        public String getRole() {
            return role;
        }
    }

    /**
     * Called when the add cell is tapped.
     */
    public interface OnAddListener {
        void startInviteMembers();
    }

    /**
     * Called when the remove cell is tapped.
     */
    public interface OnDeleteListener {
        void openGroupDetail();
    }

    /**
     * Called when the more cell is tapped.
     */
    public interface OnMoreListener {
        void openMemberList();
    }

    /**
     * Any of these three may be null. Each click handler checks for null before calling, so a
     * missing listener makes that cell's tap do nothing.
     */
    private final OnAddListener addListener;
    private final OnDeleteListener deleteListener;
    private final OnMoreListener moreListener;
    /**
     * Unlike the three above, this listener is not final. MemberViewHolder reads it at click time,
     * so setting it after cells are drawn still reaches them.
     */
    private MemberViewHolder.OnAccountClickListener selectionListener;

    public TeamInfoMemberAdapter(Context context, List<ContactAction> items, TAdapterDelegate delegate,
                              OnAddListener addListener, OnDeleteListener deleteListener, OnMoreListener moreListener) {
        super(context, items, delegate);
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.moreListener = moreListener;
    }

    public void setSelectionListener(MemberViewHolder.OnAccountClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public OnAddListener getAddListener() {
        return addListener;
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public OnMoreListener getMoreListener() {
        return moreListener;
    }

    public MemberViewHolder.OnAccountClickListener getSelectionListener() {
        return selectionListener;
    }
}
