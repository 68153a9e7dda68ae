/*
 * Shows one list of team members on a page of the read-receipt screen, with an empty-state text
 * when there are none. The host calls setMembers, which copies the list and calls refresh. refresh
 * redraws only once onCreateView has built the adapter, and onCreateView calls it again, so
 * members passed in early still appear. Each row shows a name, a department and a name avatar.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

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

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the read-receipt screen: the members of one group (read or unread). Members may
 * arrive before the view exists; they are shown once it does.
 */
public class TFMsgUreadFragment extends Fragment {
    private String teamId;
    /**
     * The fragment's own copy; later changes to the caller's list are not seen until setMembers is
     * called again.
     */
    private final List<IMUserSelectEnity> members = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private MemberAdapter adapter;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * A null list is treated as empty, and the old members are always dropped first.
     */
    public void setMembers(List<IMUserSelectEnity> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tfmsg_unread, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_members);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberAdapter();
        recyclerView.setAdapter(adapter);
        // Draws whatever setMembers stored before the view existed.
        refresh();
        return view;
    }

    private void refresh() {
        // With no adapter the view has not been created yet; the data waits in members until
        // onCreateView.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {
        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_im_member_select, parent, false));
        }

        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {
            IMUserSelectEnity member = members.get(position);
            String name = member.getName();
            // An empty name falls back to the account id; the department falls back to an empty
            // string.
            holder.tvName.setText(TextUtils.isEmpty(name) ? member.getAccid() : name);
            holder.tvDept.setText(TextUtils.isEmpty(member.getDept()) ? "" : member.getDept());
            // Only gender 1 is drawn as male; any other value, including unset, is drawn as not
            // male.
            holder.avatar.setMale(member.getGender() == 1);
            // The avatar text is the last character of the name, so "Ann Lee" gives "e".
            if (!TextUtils.isEmpty(name)) {
                holder.avatar.setText(name.substring(name.length() - 1));
            }
            // The icon is loaded with the account id passed alongside it.
            holder.avatar.loadAvatar(member.getIcon(), member.getAccid());
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {
        UserNameAvatarView avatar;
        TextView tvName;
        TextView tvDept;

        MemberHolder(View itemView) {
            super(itemView);
            avatar = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
        }
    }
}
