// Stand-in for the NetEase IM UIKit: the team chat screen; its title follows the team, and its input closes
// when the team is dismissed or left.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamMessageActivity extends BaseMessageActivity {
    protected Team team;
    private Class<? extends Activity> backToClass;

    public static void start(Context context, String tid, SessionCustomization customization,
                             Class<? extends Activity> backToClass, IMMessage anchor) {
        start(context, TeamMessageActivity.class, tid, customization, backToClass, anchor);
    }

    /** Starts this screen or a subclass of it. */
    protected static void start(Context context, Class<? extends TeamMessageActivity> screen, String tid,
                                SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ACCOUNT, tid);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        intent.putExtra(EXTRA_BACK_TO_CLASS, backToClass);
        if (anchor != null) {
            intent.putExtra(EXTRA_ANCHOR, anchor);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected SessionTypeEnum getSessionTypeEnum() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected String getTitleText() {
        return UserInfoHelper.getUserTitleName(getIntent().getStringExtra(EXTRA_ACCOUNT), SessionTypeEnum.Team);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra(EXTRA_BACK_TO_CLASS);
        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
        team = TeamDataCache.getInstance().getTeamById(sessionId);
        updateTeam(team);
    }

    @Override
    protected void onDestroy() {
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    protected void updateTeam(Team t) {
        team = t;
        if (t == null) {
            setInputEnabled(false, getString(R.string.nim_team_not_exist));
            return;
        }
        setToolBarTitle(t.getName());
        setInputEnabled(t.isMyTeam(), getString(R.string.nim_team_invalid_tip));
    }

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team t : teams) {
                if (t.getId().equals(sessionId)) {
                    updateTeam(t);
                }
            }
        }

        @Override
        public void onRemoveTeam(Team t) {
            if (t.getId().equals(sessionId)) {
                updateTeam(t);
            }
        }
    };
}
