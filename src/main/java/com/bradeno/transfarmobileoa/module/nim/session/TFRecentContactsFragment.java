/*
 * Keeps a list of recent IM sessions in step with the IM service and draws it in a RecyclerView.
 * The list is filled by a full query in refreshMessages, then patched by two service observers
 * (changes and deletions) and by onTeamDissolved. Every change ends in notifyDataSetChanged. That
 * method re-sorts the single shared list by time, redraws it, toggles the empty view and reports
 * the total unread count to the optional callback. Observers are registered in onActivityCreated
 * and removed in onDestroy, and each row's text comes from the name helper and digestOf.
 */
package com.bradeno.transfarmobileoa.module.nim.session;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The recent chats: one row per session (avatar, name, last message, time, unread count), newest
 * first, kept up to date by the IM service. Taps and unread totals go to the host's callback.
 */
public class TFRecentContactsFragment extends Fragment {

    private int containerId;
    /**
     * Optional host hooks for loading, unread totals, taps and message digests; every use is
     * guarded against null.
     */
    private RecentContactsCallback callback;

    /**
     * The one list behind the adapter, the observers and the unread total. notifyDataSetChanged
     * keeps it sorted newest first, so adapter positions index straight into it.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RecentAdapter adapter;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_recent_contacts_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recent_list);
        emptyView = (TextView) view.findViewById(R.id.recent_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers go on before the first query, so a change that comes in while the query runs
        // is still merged into the list.
        registerObservers(true);
        refreshMessages();
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same observer objects that were registered; without this the
        // service would keep calling into a destroyed fragment.
        registerObservers(false);
        super.onDestroy();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(changedObserver, register);
        service.observeRecentContactDeleted(deletedObserver, register);
    }

    /**
     * Loads the sessions again from the IM service and redraws them.
     */
    public void refreshMessages() {
        // Replaces the whole list with the service's current sessions. On a failed code or a null
        // result the old list is kept and the host is not told about a load.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS || result == null) {
                    return;
                }
                items.clear();
                items.addAll(result);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }
        });
    }

    /**
     * The team was left or dismissed: its session leaves the list.
     */
    public void onTeamDissolved(String teamId) {
        // Removes every team session with this id, from the list and from the service's store. An
        // iterator is used so removal during the loop is allowed.
        Iterator<RecentContact> it = items.iterator();
        while (it.hasNext()) {
            RecentContact recent = it.next();
            if (recent.getSessionType() == SessionTypeEnum.Team && TextUtils.equals(recent.getContactId(), teamId)) {
                it.remove();
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
            }
        }
        notifyDataSetChanged();
    }

    private final Observer<List<RecentContact>> changedObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            // Merges changes by the pair of session type and contact id: a known session is
            // replaced where it is, and a new one is appended. The final order is fixed by the
            // sort that follows.
            for (RecentContact changed : recents) {
                int index = indexOf(changed.getContactId(), changed.getSessionType());
                if (index >= 0) {
                    items.set(index, changed);
                } else {
                    items.add(changed);
                }
            }
            notifyDataSetChanged();
        }
    };

    private final Observer<RecentContact> deletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact deleted) {
            // A null event is taken as "all sessions deleted" and empties the list; otherwise only
            // the matching session is removed, and an unknown one changes nothing.
            if (deleted == null) {
                items.clear();
            } else {
                int index = indexOf(deleted.getContactId(), deleted.getSessionType());
                if (index >= 0) {
                    items.remove(index);
                }
            }
            notifyDataSetChanged();
        }
    };

    /**
     * The same contact id under a different session type counts as a different entry, so both must
     * match. Returns -1 when no entry matches.
     */
    private int indexOf(String contactId, SessionTypeEnum type) {
        for (int i = 0; i < items.size(); i++) {
            RecentContact r = items.get(i);
            if (r.getSessionType() == type && TextUtils.equals(r.getContactId(), contactId)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyDataSetChanged() {
        // Sorts by time descending: sessions with times 2000 and 1000 are shown in that order.
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        // Before onCreateView there is no adapter or empty view, so only the sort and the unread
        // report run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The sum of all per-session unread counts; sessions with 3 and 5 unread report 8.
        int unread = 0;
        for (RecentContact r : items) {
            unread += r.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    /**
     * Chooses the row's preview text. Text messages show their content. Tips ask the host first
     * and fall back to the content. Any other type asks the host only when an attachment exists,
     * and otherwise shows the type's send tip in brackets, or an empty string when the type is
     * null.
     */
    private String digestOf(RecentContact recent) {
        String digest;
        MsgTypeEnum type = recent.getMsgType();
        if (type == MsgTypeEnum.text) {
            digest = recent.getContent();
        } else if (type == MsgTypeEnum.tip) {
            digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
            if (digest == null) {
                digest = recent.getContent();
            }
        } else {
            // the host words its own attachments; the rest are named by their kind
            digest = recent.getAttachment() == null || callback == null ? null
                    : callback.getDigestOfAttachment(recent, recent.getAttachment());
            if (digest == null) {
                digest = type == null ? "" : "[" + type.getSendMessageTip() + "]";
            }
        }
        // Content can be null, so the result is never left null for setText.
        if (digest == null) {
            digest = "";
        }
        String from = recent.getFromAccount();
        // In team chats a message from someone else gets the sender's team display name in front,
        // for example "Name: hello". Messages sent by the current account, tips and notifications
        // are left bare.
        if (recent.getSessionType() == SessionTypeEnum.Team && !TextUtils.isEmpty(from)
                && !from.equals(NimUIKit.getAccount()) && type != MsgTypeEnum.tip && type != MsgTypeEnum.notification) {
            digest = TeamDataCache.getInstance().getTeamMemberDisplayName(recent.getContactId(), from) + ": " + digest;
        }
        return digest;
    }

    private class RecentAdapter extends RecyclerView.Adapter<RecentHolder> {
        @Override
        public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecentHolder holder, int position) {
            final RecentContact recent = items.get(position);
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                // Team rows use the cached team's icon; all other rows use the contact's avatar.
                holder.head.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(recent.getContactId()));
            } else {
                holder.head.loadBuddyAvatar(recent.getContactId());
            }
            holder.name.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            holder.digest.setText(digestOf(recent));
            // A time of zero or less shows no time instead of a formatted one.
            holder.time.setText(recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");
            int unread = recent.getUnreadCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped in the badge, so 150 shows "99+"; a count of zero hides
            // the badge.
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // A new listener is set on each bind so that a recycled row reports the session it now
            // shows, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(recent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the row's views once per inflated row so that binds avoid repeated findViewById
     * lookups.
     */
    private static class RecentHolder extends RecyclerView.ViewHolder {
        final HeadImageView head;
        final TextView name;
        final TextView digest;
        final TextView time;
        final TextView unread;

        RecentHolder(View itemView) {
            super(itemView);
            head = (HeadImageView) itemView.findViewById(R.id.recent_head);
            name = (TextView) itemView.findViewById(R.id.recent_name);
            digest = (TextView) itemView.findViewById(R.id.recent_digest);
            time = (TextView) itemView.findViewById(R.id.recent_time);
            unread = (TextView) itemView.findViewById(R.id.recent_unread);
        }
    }
}
