/*
 * Lists the members of one team, opens a member's contact card on tap, and reports on exit whether
 * the membership changed. loadMembers fetches the member list from TeamDataCache, keeps only those
 * still in the team, sorts them with TeamHelper's comparator and updates the list and the title
 * count. A member-change observer, registered in onCreate and removed in onDestroy, either reloads
 * the list or removes a departed member in place. Each of these paths sets membersChanged, which
 * onBackPressed puts into the result.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * All members of a team (owner and managers first); a tap opens the member's contact card. On back
 * it returns "EXTRA_DATA" = true when the members changed while it was open.
 */
public class TFAdvancedTeamMemberActivity extends NewBaseActivity {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_DATA = "EXTRA_DATA";

    private String teamId;
    /**
     * Becomes true on any update or removal for this team and is never reset while the screen is
     * open.
     */
    private boolean membersChanged;
    /**
     * Holds only members still in the team, in the comparator's order; the adapter reads it by
     * position.
     */
    private final List<TeamMember> members = new ArrayList<>();
    private MemberAdapter adapter;

    public static void startForResult(Activity activity, String teamId, int requestCode) {
        Intent intent = new Intent(activity, TFAdvancedTeamMemberActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfadvanced_team_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        setUpToolbar(R.string.team_member, 0);
        RecyclerView list = (RecyclerView) findViewById(R.id.team_member_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter();
        list.setAdapter(adapter);
        // The observer is registered before the first load, so changes made during the fetch also
        // mark the list as changed.
        TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        super.onDestroy();
    }

    private void loadMembers() {
        // A failed or null fetch keeps the current list and title. On success the list is rebuilt
        // from scratch and the title shows the count, for example "(12)" after the member label.
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                if (!success || result == null) {
                    return;
                }
                members.clear();
                for (TeamMember member : result) {
                    if (member.isInTeam()) {
                        members.add(member);
                    }
                }
                Collections.sort(members, TeamHelper.teamMemberComparator);
                adapter.notifyDataSetChanged();
                setUpTitle(getString(R.string.team_member) + "(" + members.size() + ")");
            }
        });
    }

    private final TeamDataCache.TeamMemberDataChangedObserver memberObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> changed) {
            // Changes to other teams are ignored. The first member of this team causes one full
            // reload for the whole batch, so the method returns at once rather than reload once
            // per member.
            for (TeamMember member : changed) {
                if (TextUtils.equals(member.getTid(), teamId)) {
                    membersChanged = true;
                    loadMembers();
                    return;
                }
            }
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
            if (member != null && TextUtils.equals(member.getTid(), teamId)) {
                membersChanged = true;
                // Removes every entry with the departed account, then updates the count in the
                // title without a new fetch.
                Iterator<TeamMember> it = members.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals(it.next().getAccount(), member.getAccount())) {
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
                setUpTitle(getString(R.string.team_member) + "(" + members.size() + ")");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; the caller tells the cases apart by the boolean extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DATA, membersChanged));
        super.onBackPressed();
    }

    @Override
    protected void onNavigationBtnClicked() {
        onBackPressed();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {
        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_team_member_row, parent, false));
        }

        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {
            final TeamMember member = members.get(position);
            holder.head.loadBuddyAvatar(member.getAccount());
            holder.name.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, member.getAccount()));
            // Only owners and managers get a role label; it is cleared for others because rows are
            // reused.
            if (member.getType() == TeamMemberType.Owner) {
                holder.role.setText("群主");
            } else if (member.getType() == TeamMemberType.Manager) {
                holder.role.setText("管理员");
            } else {
                holder.role.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the contact card for the account in this row, which the listener
                    // captured at bind time.
                    ContactsDetailActivity.start(TFAdvancedTeamMemberActivity.this, member.getAccount());
                }
            });
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {
        final HeadImageView head;
        final TextView name;
        final TextView role;

        MemberHolder(View itemView) {
            super(itemView);
            head = (HeadImageView) itemView.findViewById(R.id.member_row_head);
            name = (TextView) itemView.findViewById(R.id.member_row_name);
            role = (TextView) itemView.findViewById(R.id.member_row_role);
        }
    }
}
