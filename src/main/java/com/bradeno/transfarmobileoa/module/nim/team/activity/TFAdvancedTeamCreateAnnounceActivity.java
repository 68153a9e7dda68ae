/*
 * Collects a title and body for a team announcement and saves it by adding to the team's stored
 * announcement field. The field is read from the team cache and parsed as a JSON array by parse.
 * publish appends one object with a random id, the current account, the texts and a timestamp,
 * then writes the whole array back through TeamService.updateTeam. On success the screen sets
 * RESULT_OK and closes; on failure it shows a toast and stays open.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.UUID;

/**
 * Writes a new team announcement (title and text) and adds it to the team's announcement list
 * (a JSON array of id, creator, title, content, time in seconds). Returns RESULT_OK once saved.
 */
public class TFAdvancedTeamCreateAnnounceActivity extends NewBaseActivity {
    private static final String EXTRA_TID = "EXTRA_TID";

    private String teamId;
    private EditText titleEdit;
    private EditText contentEdit;

    /**
     * Opens the screen for a result, so the caller learns through RESULT_OK that an announcement
     * was saved.
     */
    public static void start(Activity activity, String teamId, int requestCode) {
        Intent intent = new Intent(activity, TFAdvancedTeamCreateAnnounceActivity.class);
        intent.putExtra(EXTRA_TID, teamId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfadvanced_team_create_announce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(EXTRA_TID);
        titleEdit = (EditText) findViewById(R.id.announce_title_edit);
        contentEdit = (EditText) findViewById(R.id.announce_content_edit);
        setUpToolbar("发布群公告", R.menu.menu_save, 0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Saving is started here; the item still goes on to the parent's handling afterwards.
        if (item.getItemId() == R.id.menu_save) {
            publish();
        }
        return super.onMenuItemClick(item);
    }

    private void publish() {
        // Both texts are trimmed. An empty title stops the save with a prompt, while an empty body
        // is allowed.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入公告标题");
            return;
        }
        // If the team is not in the cache, parse gets null and the new announcement starts an
        // empty list.
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        JSONArray announcements = parse(team == null ? null : team.getAnnouncement());
        JSONObject announcement = new JSONObject();
        announcement.put("id", UUID.randomUUID().toString());
        announcement.put("creator", NimUIKit.getAccount());
        announcement.put("title", title);
        announcement.put("content", content);
        // Seconds, not milliseconds: 90500 ms is stored as 90.
        announcement.put("time", System.currentTimeMillis() / 1000);
        announcements.add(announcement);
        // The field holds the whole list, so the full array, old entries plus the new one, is
        // serialized and written back in one update.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement, announcements.toJSONString())
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.show(TFAdvancedTeamCreateAnnounceActivity.this, getString(R.string.update_success));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the screen stays open with the texts intact; this toast adds
                        // the error code to the message.
                        ToastUtil.show(TFAdvancedTeamCreateAnnounceActivity.this, String.format(getString(R.string.update_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show(TFAdvancedTeamCreateAnnounceActivity.this, getString(R.string.update_failed));
                    }
                });
    }

    /**
     * The stored list, or a new one when the field is empty or holds something else.
     */
    private static JSONArray parse(String stored) {
        // Text that parses to something other than an array, or that does not parse at all, also
        // yields an empty list. The save that follows then writes only the new announcement.
        if (!TextUtils.isEmpty(stored)) {
            try {
                Object parsed = JSON.parse(stored);
                if (parsed instanceof JSONArray) {
                    return (JSONArray) parsed;
                }
            } catch (RuntimeException ignored) {
                // not a list of announcements
            }
        }
        return new JSONArray();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
