// Stand-in for the NetEase IM UIKit: all members of a team in a grid (avatar, name, role), kept up to date;
// it returns the boolean "EXTRA_DATA" = whether the members changed while it was open.
package com.netease.nim.uikit.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvancedTeamMemberActivity extends UI {
    private static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_DATA = "EXTRA_DATA";

    private String teamId;
    private final List<TeamMember> members = new ArrayList<>();
    private BaseAdapter adapter;
    private boolean changed;

    public static void startActivityForResult(Activity activity, String tid, int requestCode) {
        Intent intent = new Intent(activity, AdvancedTeamMemberActivity.class);
        intent.putExtra(EXTRA_ID, tid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_member_grid_activity);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.team_member;
        setToolBar(R.id.toolbar, options);

        GridView grid = findView(R.id.team_member_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return members.size();
            }

            @Override
            public Object getItem(int position) {
                return members.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView
                        : LayoutInflater.from(AdvancedTeamMemberActivity.this).inflate(R.layout.nim_team_member_item, parent, false);
                TeamMember m = members.get(position);
                ((HeadImageView) v.findViewById(R.id.team_member_avatar)).loadBuddyAvatar(m.getAccount());
                ((TextView) v.findViewById(R.id.team_member_name)).setText(
                        TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, m.getAccount()));
                TextView role = (TextView) v.findViewById(R.id.team_member_role);
                if (m.getType() == TeamMemberType.Owner) {
                    role.setVisibility(View.VISIBLE);
                    role.setText(R.string.team_owner);
                } else if (m.getType() == TeamMemberType.Manager) {
                    role.setVisibility(View.VISIBLE);
                    role.setText(R.string.team_admin);
                } else {
                    role.setVisibility(View.GONE);
                }
                return v;
            }
        };
        grid.setAdapter(adapter);
        TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        load();
    }

    @Override
    protected void onDestroy() {
        TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        super.onDestroy();
    }

    private void load() {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                if (success && result != null) {
                    members.clear();
                    members.addAll(result);
                    Collections.sort(members, TeamHelper.teamMemberComparator);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private final TeamDataCache.TeamMemberDataChangedObserver memberObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> list) {
            changed = true;
            load();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
            changed = true;
            load();
        }
    };

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(EXTRA_DATA, changed);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
