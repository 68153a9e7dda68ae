// Stand-in for the NetEase IM UIKit: edits one text property of a team (name, introduction, announcement,
// extension) and saves it through TeamService.updateTeam.
package com.netease.nim.uikit.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

public class TeamPropertySettingActivity extends UI {
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_FIELD = "EXTRA_FIELD";

    private String teamId;
    private TeamFieldEnum field;
    private EditText editText;

    public static void start(Context context, String tid, TeamFieldEnum field, String initialValue) {
        Intent intent = new Intent(context, TeamPropertySettingActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_DATA, initialValue);
        intent.putExtra(EXTRA_FIELD, field);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_property_setting_activity);
        teamId = getIntent().getStringExtra(EXTRA_TID);
        field = (TeamFieldEnum) getIntent().getSerializableExtra(EXTRA_FIELD);

        ToolBarOptions options = new ToolBarOptions();
        options.titleId = titleOf(field);
        setToolBar(R.id.toolbar, options);

        editText = findView(R.id.team_property_edit);
        editText.setText(getIntent().getStringExtra(EXTRA_DATA));
        editText.setSelection(editText.getText().length());
        editText.setHint(hintOf(field));
        findView(R.id.team_property_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static int titleOf(TeamFieldEnum field) {
        if (field == TeamFieldEnum.Name) {
            return R.string.team_settings_name;
        } else if (field == TeamFieldEnum.Announcement) {
            return R.string.team_annourcement;
        } else if (field == TeamFieldEnum.Extension) {
            return R.string.team_extension;
        }
        return R.string.team_introduce;
    }

    private static int hintOf(TeamFieldEnum field) {
        if (field == TeamFieldEnum.Name) {
            return R.string.team_settings_set_name;
        } else if (field == TeamFieldEnum.Announcement) {
            return R.string.team_announce_hint;
        } else if (field == TeamFieldEnum.Extension) {
            return R.string.team_extension_hint;
        }
        return R.string.team_introduce_hint;
    }

    private void save() {
        final String value = editText.getText().toString().trim();
        if (field == TeamFieldEnum.Name && TextUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).updateTeam(teamId, field, value).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TeamPropertySettingActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                data.putExtra(EXTRA_DATA, value);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TeamPropertySettingActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }
}
