/*
 * Edits one team field chosen by the type extra. The team name and the announcement are saved to
 * the NIM TeamService. When the field is undefined and extraProp is nickName, the edit is a member
 * card name, which is checked locally and handed back to the caller as an activity result. The
 * save menu item drives everything: its handler branches on fieldEnum, and each successful path
 * ends the activity with finish. After an announcement update succeeds, sendAnnouncement fetches
 * the member list and sends a team text message force-pushed to every returned account. It then
 * posts an EventBus event so the message list can show that message at once.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.event.RefreshMsgListEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.im.common.util.IMErrorToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 群信息修改
 */

public class ModifyGroupInfoActivity extends NewBaseActivity {
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.edt_content)
    EditText mEdtContent;

    /**
     * Derived in loadIntentExtras from the integer type extra through TeamFieldEnum.typeOfValue;
     * it picks both the editor height in initViews and the save branch.
     */
    private TeamFieldEnum fieldEnum;
    private int type;
    private String teamId;
    private String title;
    private String hint;
    private String content;
    private String extraProp;

    /**
     * Both launchers put the same six extras, but start gives no way to receive a result, so the
     * nickName edit only reaches a caller when the screen is opened with startForResult.
     */
    public static void start(Context context, String id, String title, String hint, String content, TeamFieldEnum type, String extraProp) {
        Intent intent = new Intent(context, ModifyGroupInfoActivity.class);
        intent.putExtra("teamId", id);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("content", content);
        intent.putExtra("extraProp", extraProp);
        // The enum travels as its int value and is turned back into an enum on the receiving side.
        intent.putExtra("type", type.getValue());
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode, String id, String title, String hint, String content, TeamFieldEnum type, String extraProp) {
        Intent intent = new Intent(context, ModifyGroupInfoActivity.class);
        intent.putExtra("teamId", id);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("content", content);
        intent.putExtra("extraProp", extraProp);
        intent.putExtra("type", type.getValue());
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the setting is already in place while the base class's
        // onCreate runs.
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Views are bound before initViews sets their text and size.
        ButterKnife.bind(this);

        loadIntentExtras(getIntent());
        initViews();
    }

    private void loadIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        teamId = intent.getStringExtra("teamId");
        title = intent.getStringExtra("title");
        hint = intent.getStringExtra("hint");
        content = intent.getStringExtra("content");
        // A missing type extra yields -1, which is passed to typeOfValue as it is.
        type = intent.getIntExtra("type", -1);
        extraProp = intent.getStringExtra("extraProp");
        fieldEnum = TeamFieldEnum.typeOfValue(type);
    }

    private void initViews() {
        setUpToolbar(TextUtils.isEmpty(title) ? "" : title, R.menu.menu_save, 0);
        mEdtContent.setText(TextUtils.isEmpty(content) ? "" : content);
        // The cursor is placed after the existing text; this is skipped for empty or null content,
        // where the field is set to an empty string.
        if (!TextUtils.isEmpty(content))
            mEdtContent.setSelection(content.length());
        mTvHint.setText(TextUtils.isEmpty(hint) ? "" : hint);
        // Announcements get an editor that fills its parent; every other field gets a fixed height
        // of 55dp converted to pixels.
        if (TeamFieldEnum.Announcement == fieldEnum) {
            ViewGroup.LayoutParams layoutParams = mEdtContent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mEdtContent.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mEdtContent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtil.dip2px(55);
            mEdtContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                // Only the Name, undefined and Announcement fields have branches; for any other
                // field the save item does nothing besides the base handler call at the end.
                if (fieldEnum == TeamFieldEnum.Name) {
                    NIMClient.getService(TeamService.class).updateTeam(teamId, fieldEnum, mEdtContent.getText().toString())
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    Toast.makeText(ModifyGroupInfoActivity.this, R.string.update_success,
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Failures are split by code: no access gives the
                                    // no-permission text, a parameter error is reported as the
                                    // name being too long, and any other code is formatted into
                                    // update_failed.
                                    if (code == ResponseCode.RES_ETEAM_ENACCESS) {
                                        Toast.makeText(ModifyGroupInfoActivity.this, R.string.no_permission,
                                                Toast.LENGTH_SHORT).show();
                                    } else if(ResponseCode.RES_EPARAM==code){
                                        Toast.makeText(ModifyGroupInfoActivity.this, "群名称过长，请修改",Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        Toast.makeText(ModifyGroupInfoActivity.this,
                                                String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Toast.makeText(ModifyGroupInfoActivity.this, getString(R.string.update_failed)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                }else if (fieldEnum == TeamFieldEnum.undefined){
                    // Only extraProp nickName is handled; any other value, or an empty one, leaves
                    // the save item with no effect.
                    if (!TextUtils.isEmpty(extraProp)) {
                        switch (extraProp) {
                            case "nickName":
                                String len = mEdtContent.getText().toString();
                                if (TextUtils.isEmpty(len)) {
                                    ToastUtil.show(this,"群名片不能为空");
                                } else if (len.length() > 32) {
                                    ToastUtil.show(this,"群名片长度不能超过32");
                                } else {
                                    // The result reuses the launching intent, so the caller gets
                                    // back its original extras plus EXTRA_NAME.
                                    Intent intent = getIntent();
                                    intent.putExtra("EXTRA_NAME", mEdtContent.getText().toString());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                                break;
                        }
                    }
                }
                else if (fieldEnum == TeamFieldEnum.Announcement) {
                    NIMClient.getService(TeamService.class).updateTeam(teamId, fieldEnum, mEdtContent.getText().toString())
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // The announcement text is read from the editor inside this
                                    // callback, once the server has accepted the update, and
                                    // passed to sendAnnouncement before finish closes the screen.
                                    Toast.makeText(ModifyGroupInfoActivity.this, R.string.update_success,
                                            Toast.LENGTH_SHORT).show();
                                    //发送群通知消息给全局成员
                                    sendAnnouncement(mEdtContent.getText().toString(), teamId);
                                    finish();
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Unlike the name branch, every failure code here gets the
                                    // generic update_failed text with the code.
                                    Toast.makeText(ModifyGroupInfoActivity.this,
                                            String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Toast.makeText(ModifyGroupInfoActivity.this, getString(R.string.update_failed)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
        }
        // Reached for every menu item, including after a save branch has already called finish.
        return super.onMenuItemClick(item);
    }
    //发送群通知消息给全局成员
    private void sendAnnouncement(String text, String teamId){
        // The member list is queried only after the announcement update has succeeded. finish is
        // called right after this method returns, so the results here are shown through toasts on
        // the application context rather than the activity.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                sendMessageToMembers(param);
            }
            @Override
            public void onFailed(int code) {
                IMErrorToastUtil.error(MyApplication.getInstance(), code);
            }
            @Override
            public void onException(Throwable exception) {
                Toast.makeText(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.update_failed)
                        , Toast.LENGTH_SHORT).show();
            }
            private void sendMessageToMembers(List<TeamMember> members){
                // Each account in the queried list goes into the force-push list, so the push
                // targets all members returned.
                List<String> accounts = new ArrayList<>();
                for (TeamMember member : members) {
                    accounts.add(member.getAccount());
                }
                // The text is prefixed with 群公告：, and the force-push content is taken from the
                // built message, so the push shows the same prefixed text.
                IMMessage textMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "群公告："+text);
                // 设置强推选项
                MemberPushOption memberPushOption = new MemberPushOption();
                memberPushOption.setForcePush(true);
                memberPushOption.setForcePushContent(textMessage.getContent());
                memberPushOption.setForcePushList(accounts);
                textMessage.setMemberPushOption(memberPushOption);
                // The message is sent before the event is posted, so RefreshMsgListEvent carries
                // the same message object that was handed to MsgService.
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                //通知message列表实时刷新一个群通知消息
                EventBus.getDefault().post(new RefreshMsgListEvent(textMessage));
            }
        });
    }
    @Override
    public BaseView getBaseView() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        // Layout resource supplied to NewBaseActivity; it must contain tv_hint and edt_content for
        // the bindings to succeed.
        return R.layout.activity_modify_group_info;
    }
}
