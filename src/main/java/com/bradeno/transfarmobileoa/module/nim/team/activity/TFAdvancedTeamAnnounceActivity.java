/*
 * Lists a team's announcements and lets the user delete one by long-press or add one through the
 * toolbar menu. onCreate reads the team id, an optional announcement id to scroll to and an admin
 * flag from the intent. loadTeam then takes the team from the cache or fetches it. handleTeam
 * stores the team's announcement text in content, and showAnnouncements parses that text into the
 * data list the adapter shows. A deletion rewrites the team's announcement field and reloads
 * through loadTeam once the write succeeds; an OK result for request code 16 reloads the same way.
 * On back, the last loaded content is returned to the caller.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.team.model.Announcement;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.AnnouncementAdapter;
import com.bradeno.transfarmobileoa.module.nim.team.holder.AnnouncementViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TFAdvancedTeamAnnounceActivity extends NewBaseActivity implements TAdapterDelegate {
    private String teamId;
    /**
     * Id of an announcement to scroll to after loading. It is cleared after a deletion or a new
     * announcement, so the reload does not jump back to it.
     */
    private String announceId;
    private Handler handler;
    private AnnouncementAdapter adapter;
    private List<Announcement> data;
    private TextView tipsView;
    /**
     * The team's raw announcement field as last loaded. It is parsed for display, parsed again
     * when deleting, and returned to the caller on back.
     */
    private String content;
    private LinearLayoutManager layoutManager;

    /**
     * Set when the current user is a normal member; it caps how many announcements
     * showAnnouncements asks for.
     */
    private boolean isNormalMember = false;

    private RecyclerView mRvTeamAnnounce;
    /**
     * Taken from the intent; onResume uses it to decide whether the toolbar gets the add menu.
     */
    private boolean isAdminOrManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfadvanced_team_announce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Handler on the main looper, used only to post the delayed scroll in scrollToAnnounce.
        handler = new Handler(getMainLooper());
        readIntent();
        findViews();
        setupEmpty();
        setupList();
        // When the team is cached, the list is shown here, before loadTeamMember runs, so
        // isNormalMember only affects later calls to showAnnouncements.
        loadTeam();
        loadTeamMember();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is rebuilt on every resume, and only an intent flagged admin or manager gets
        // the add menu.
        if (isAdminOrManager) {
            setUpToolbar(R.string.team_annourcement, R.menu.menu_add,0);

        } else {
            setUpToolbar(R.string.team_annourcement,0);

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // Request code 16 is the code onActivityResult checks before reloading after a new
            // announcement.
            TFAdvancedTeamCreateAnnounceActivity.start(this, teamId, 16);
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int i) {
        return AnnouncementViewHolder.class;
    }

    @Override
    public boolean enabled(int i) {
        return false;
    }

    private void readIntent() {
        // The extra keys are EXTRA_TID, EXTRA_AID and isAdminOrManager; the admin flag defaults to
        // false when it is absent.
        teamId = getIntent().getStringExtra("EXTRA_TID");
        announceId = getIntent().getStringExtra("EXTRA_AID");
        isAdminOrManager = getIntent().getBooleanExtra("isAdminOrManager", false);
    }

    private void findViews() {
        mRvTeamAnnounce = (RecyclerView) findViewById(R.id.rv_team_announce);
        tipsView = (TextView) findViewById(R.id.team_announce_tips);
    }

    private void setupEmpty() {
    }

    private void setupList() {
        // data is the same list instance the adapter holds, so later code changes it in place and
        // calls notifyDataSetChanged instead of replacing it.
        data = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvTeamAnnounce.setLayoutManager(layoutManager);
        adapter = new AnnouncementAdapter(data);
        mRvTeamAnnounce.setAdapter(adapter);
        adapter.setLongClickListener(new AnnouncementAdapter.AnnouncementLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                // position is the long-pressed row; the dialog shows that row's title, and
                // confirming deletes that announcement.
                new android.support.v7.app.AlertDialog.Builder(TFAdvancedTeamAnnounceActivity.this).
                        setTitle("是否删除这条群公告?").
                        setMessage(data.get(position).getTitle()).
                        setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item stays in the local list until the write succeeds. The
                                // remaining list is serialized as a JSON array and replaces the
                                // team's entire announcement field.
                                Announcement removed = data.get(position);
                                // The whole stored list (not only the shown rows), oldest first
                                // as stored, less the removed one.
                                List<Announcement> remaining = AnnouncementHelper.getAnnouncements(teamId, content, Integer.MAX_VALUE);
                                // Walks backwards so that a removal does not shift indices still
                                // to be checked; every entry with the removed id is dropped,
                                // including duplicates.
                                for (int i = remaining.size() - 1; i >= 0; i--) {
                                    if (remaining.get(i).getId().equals(removed.getId())) {
                                        remaining.remove(i);
                                    }
                                }
                                Collections.reverse(remaining);
                                NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement, JSONArray.toJSONString(remaining)).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        ToastUtil.show(TFAdvancedTeamAnnounceActivity.this, getString(R.string.delete_success));
                                        // announceId is cleared so the reload does not scroll, and
                                        // data is emptied before loadTeam refills it from the
                                        // updated team.
                                        announceId = null;
                                        data.clear();
                                        loadTeam();   // 刷新
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // The failure code is formatted into the update_failed
                                        // string, and the list is left unchanged.
                                        ToastUtil.show(TFAdvancedTeamAnnounceActivity.this, String.format(getString(R.string.update_failed), code));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        ToastUtil.show(TFAdvancedTeamAnnounceActivity.this, getString(R.string.update_failed));
                                    }
                                });
                            }
                        }).
                        setNegativeButton(R.string.text_cancel, null).show();
            }
        });
    }

    private void loadTeam() {
        // The cached team is used when present. Otherwise it is fetched, and a failed fetch or a
        // null team leaves the screen as it is.
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team != null) {
            handleTeam(team);
        } else {
            // 拉取群信息
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team team) {
                    if (success && team != null) {
                        handleTeam(team);
                    }
                }
            });
        }
    }

    private void loadTeamMember() {
        // Same cache-then-fetch order as loadTeam, for the current account's membership in this
        // team.
        TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(teamId, NimUIKit.getAccount());
        if (teamMember != null) {
            handleTeamMember(teamMember);
        } else {
            TeamDataCache.getInstance().fetchTeamMember(teamId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember tm) {
                    if (success && tm != null) {
                        handleTeamMember(tm);
                    }
                }
            });
        }
    }

    private void handleTeam(Team team) {
        if (team == null) {
            Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        content = team.getAnnouncement();

        // 显示公告信息
        showAnnouncements();
    }

    private void handleTeamMember(TeamMember member) {
        // Any member type other than Normal leaves the flag unchanged. Once set, the flag is never
        // reset to false.
        if (member.getType() == TeamMemberType.Normal) {
            isNormalMember = true;
        }
    }

    private void showAnnouncements() {
        // Null or empty content shows the no-content tip and returns without touching the current
        // rows.
        if (TextUtils.isEmpty(content)) {
            tipsView.setText(R.string.without_content);
            tipsView.setVisibility(View.VISIBLE);
            return;
        }

        tipsView.setVisibility(View.GONE);
        // Normal members ask for at most 5 announcements, and everyone else asks for all of them.
        // Example: with 8 stored, a normal member is shown 5 and an admin 8.
        List<Announcement> announcements = AnnouncementHelper.getAnnouncements(teamId, content, isNormalMember ? 5 : Integer.MAX_VALUE);
        // On a format error the previously shown list is left as it was.
        if (announcements == null) { // 内容格式异常
            return;
        } else if (announcements.isEmpty()) { // 公告已被删除完
            data.clear();
            adapter.notifyDataSetChanged();
            tipsView.setText(R.string.without_content);
            tipsView.setVisibility(View.VISIBLE);
            return;
        }

        data.clear();
        data.addAll(announcements);
        adapter.notifyDataSetChanged();

        // 滚动到具体某条公告
        scrollToAnnounce(announcements);
    }

    private void scrollToAnnounce(List<Announcement> announcements) {
        if (TextUtils.isEmpty(announceId)) {
            return;
        }

        // The first match wins. A result of -1 means the id is not among the returned
        // announcements, and nothing scrolls.
        int position = -1;
        for (int i = 0; i < announcements.size(); i++) {
            Announcement a = announcements.get(i);
            if (a.getId().equals(announceId)) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            final int pos = position;
            // The scroll is posted 200 ms later on the main-looper handler, after
            // notifyDataSetChanged has been issued for the new rows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutManager.scrollToPosition(pos);
                }
            }, 200);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled create screen, changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 16:  // NEW_TEAM_ANNOUNCE_REQUEST_CODE
                announceId = null;
                this.data.clear();
                loadTeam();   // 刷新
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // content may be null if the team never loaded; it goes back to the caller under
        // RESULT_ANNOUNCE_DATA with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("RESULT_ANNOUNCE_DATA", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
