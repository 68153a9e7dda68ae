/*
 * Draws one cell of the team member grid from a ContactAction and wires its click. refresh
 * switches on the cell type. The add, remove and more cells go through showAction, which hides the
 * avatar and shows an icon and a label. A member cell shows the avatar, the display name from
 * TeamDataCache and, for an owner or admin, a role badge. Clicks go to listeners held by the
 * owning TeamInfoMemberAdapter, looked up when the click happens. refresh relies on the views that
 * inflate found.
 */
package com.bradeno.transfarmobileoa.module.nim.team.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.TeamInfoMemberAdapter;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * One cell of the team member grid: a member (avatar, name, role badge) or the add, remove or more
 * action.
 */
public class MemberViewHolder extends TViewHolder {

    /**
     * Receives the account id of the member cell that was tapped.
     */
    public interface OnAccountClickListener {
        void onAccountClick(String account);
    }

    /**
     * These four views are found in inflate and reused on every refresh of this holder.
     */
    private HeadImageView headImageView;
    private ImageView actionImageView;
    private TextView nameTextView;
    private TextView roleTextView;

    @Override
    protected int getResId() {
        return R.layout.im_team_member_cell;
    }

    @Override
    protected void inflate() {
        headImageView = findView(R.id.member_head);
        actionImageView = findView(R.id.member_action);
        nameTextView = findView(R.id.member_name);
        roleTextView = findView(R.id.member_role);
    }

    @Override
    protected void refresh(Object item) {
        // Both casts require that this holder sits in a TeamInfoMemberAdapter whose items are
        // ContactAction. Anything else throws ClassCastException.
        final TeamInfoMemberAdapter.ContactAction action = (TeamInfoMemberAdapter.ContactAction) item;
        final TeamInfoMemberAdapter memberAdapter = (TeamInfoMemberAdapter) getAdapter();
        // The badge is hidden first because the holder is reused. Only an owner or admin member
        // turns it back on.
        roleTextView.setVisibility(View.GONE);
        switch (action.getType()) {
            case ADD:
                showAction(R.drawable.nim_team_member_add_selector, "添加");
                // The add listener is fetched when the tap happens, not at bind time, and the tap
                // is ignored if it is null.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberAdapter.getAddListener() != null) {
                            memberAdapter.getAddListener().startInviteMembers();
                        }
                    }
                });
                break;
            case DELETE:
                showAction(R.drawable.im_member_delete, "移除");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberAdapter.getDeleteListener() != null) {
                            memberAdapter.getDeleteListener().openGroupDetail();
                        }
                    }
                });
                break;
            case MORE:
                // The more cell passes 0, so showAction clears the image and the cell shows only
                // its label.
                showAction(0, "更多");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberAdapter.getMoreListener() != null) {
                            memberAdapter.getMoreListener().openMemberList();
                        }
                    }
                });
                break;
            default:
                // Undoes showAction in case this holder last drew an action cell: the avatar is
                // shown and the action image is hidden.
                headImageView.setVisibility(View.VISIBLE);
                actionImageView.setVisibility(View.GONE);
                headImageView.resetImageView();
                headImageView.loadBuddyAvatar(action.getAccid());
                // The name is resolved from the team cache by team id and account, so the same
                // account can show a different name in a different team.
                nameTextView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(action.getTid(), action.getAccid()));
                // Exact string match. A null role, or any value other than these two, leaves the
                // badge hidden as set above.
                if ("owner".equals(action.getRole())) {
                    roleTextView.setText("群主");
                    roleTextView.setVisibility(View.VISIBLE);
                } else if ("admin".equals(action.getRole())) {
                    roleTextView.setText("管理员");
                    roleTextView.setVisibility(View.VISIBLE);
                }
                // Reports the member's account to the selection listener, which may be set after
                // the cells are drawn.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberAdapter.getSelectionListener() != null) {
                            memberAdapter.getSelectionListener().onAccountClick(action.getAccid());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Turns the cell into an action cell by hiding the avatar and showing the action image and the
     * label. An iconRes of 0 clears the image instead of loading one, so an icon from an earlier
     * bind of this holder does not remain.
     */
    private void showAction(int iconRes, String label) {
        headImageView.setVisibility(View.GONE);
        actionImageView.setVisibility(View.VISIBLE);
        if (iconRes != 0) {
            actionImageView.setImageResource(iconRes);
        } else {
            actionImageView.setImageDrawable(null);
        }
        nameTextView.setText(label);
    }
}
