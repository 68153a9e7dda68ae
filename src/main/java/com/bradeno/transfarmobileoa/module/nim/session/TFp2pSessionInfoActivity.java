/*
 * Shows the info screen for a one-to-one chat with the account passed in the launching intent. It
 * shows the peer's avatar and name, a do-not-disturb switch, a clear-history action and a
 * create-group action. The switch is loaded from the IM SDK on each resume, is kept current by
 * muteObserver, which syncMuteState registers and onDestroy removes, and is reverted whenever a
 * change request fails. Group creation runs through openContactSelect, then onActivityResult, then
 * createTeam, then onTeamCreated. It either opens a one-to-one chat or creates an advanced team,
 * stores it on the server through GroupModel and opens MainActivity with the new team id.
 */
package com.bradeno.transfarmobileoa.module.nim.session;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.event.SessionEvent;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.bradeno.corelib.util.ListJoiner;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.im.common.util.IMErrorToastUtil;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.group.model.GroupModel;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TFp2pSessionInfoActivity extends UI {
    /**
     * Checked means do-not-disturb is on for the peer.
     */
    private SwitchButton muteSwitch;
    private String account;
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_info_activity);

        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.message_info;
        options.navigateId = R.drawable.actionbar_dark_back_icon;
        setToolBar(R.id.toolbar, options);
        // Peer account that the avatar, name, mute state, history clearing and group creation all
        // rely on.
        account = getIntent().getStringExtra("EXTRA_ACCOUNT");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the state on every resume picks up changes made while this screen was hidden,
        // and it also (re)registers muteObserver.
        syncMuteState();
    }

    private void initViews() {
        //对方头像
        HeadImageView iv = (HeadImageView) findViewById(R.id.user_layout).findViewById(R.id.imageViewHeader);
        //对方名字
        nameText = (TextView) findViewById(R.id.user_layout).findViewById(R.id.textViewName);
        iv.loadBuddyAvatar(account);
        nameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactDetail();
            }
        });
        //创建群聊
        ((TextView) findViewById(R.id.create_team_layout).findViewById(R.id.textViewName)).setText(R.string.create_normal_team);
        HeadImageView iv1 = (HeadImageView) findViewById(R.id.create_team_layout).findViewById(R.id.imageViewHeader);
        iv1.setBackgroundResource(R.drawable.nim_team_member_add_selector);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactSelect();
            }
        });

        ((TextView) findViewById(R.id.toggle_layout).findViewById(R.id.user_profile_title)).setText(R.string.msg_notice);


        muteSwitch = ((SwitchButton) findViewById(R.id.toggle_layout).findViewById(R.id.user_profile_toggle));

        muteSwitch.setOnChangedListener(muteChangeListener);

        // 清空聊天记录
        findViewById(R.id.layout_message_clear).setOnClickListener(clearHistoryListener);
    }


    /**
     * Called after the user flips the switch, with checkState as the new position. Each path that
     * does not confirm the change sets the switch back to !checkState.
     */
    private SwitchButton.OnChangedListener muteChangeListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {

            // Without a network no request is sent, so the toggle is undone at once.
            if (!NetworkUtil.isNetAvailable(TFp2pSessionInfoActivity.this)) {
                Toast.makeText(TFp2pSessionInfoActivity.this, R.string.network_is_not_available,
                        Toast.LENGTH_SHORT).show();
                muteSwitch.setCheck(!checkState);
                return;
            }

            final TFp2pSessionInfoActivity activity = TFp2pSessionInfoActivity.this;
            // Notifications are wanted exactly when do-not-disturb is off, hence the negation. For
            // example, checking the switch sends false.
            NIMClient.getService(FriendService.class).setMessageNotify(account, !checkState)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Toast.makeText(activity,
                                    (checkState ? "免打扰已开启" : "免打扰已取消"),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onFailed(int code) {
                            // A timeout is reported as a network problem, and any other code is
                            // shown as a raw number.
                            if (code == ResponseCode.RES_ETIMEOUT) {
                                Toast.makeText(activity, R.string.network_is_not_available,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "on failed:" + code, Toast.LENGTH_SHORT)
                                        .show();
                            }

                            muteSwitch.setCheck(!checkState);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            muteSwitch.setCheck(!checkState);
                        }
                    });
        }
    };

    // 免打扰状态变化的监听，注册与注销使用同一个实例
    private Observer<MuteListChangedNotify> muteObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            handleMuteChanged(notify);
        }
    };

    /**
     * 同步免打扰状态
     */
    private void syncMuteState() {
        // 当前状态
        final boolean mute = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // isNeedMessageNotify is true when notifications are wanted, so the switch, which shows
        // do-not-disturb, takes its inverse.
        muteSwitch.setCheck(!mute);
        // 监听免打扰状态变化
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteObserver, true);
    }

    private void handleMuteChanged(MuteListChangedNotify notify) {
        //handle 'mute' events
        if (account.equals(notify.getAccount())) {
            muteSwitch.setCheck(notify.isMute());
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the same observer instance that syncMuteState registered, so no callback reaches
        // the destroyed activity.
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteObserver, false);
        super.onDestroy();
    }

    // 聊天记录
    private View.OnClickListener clearHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showClearHistoryDialog();
        }
    };

    /**
     * 清空聊天记录
     */
    private void showClearHistoryDialog() {
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                // Clears this P2P session's history in the SDK, then tells MessageListPanelHelper
                // that this account's messages were cleared.
                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                MessageListPanelHelper.getInstance().notifyClearMessages(account);
            }
        };

        EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                "确定要清空吗？", true, listener).show();
    }

    /**
     * 显示联系人详情
     */
    private void openContactDetail() {
        ContactsDetailActivity.start(this, account);
    }

    /**
     * 填充数据，创建群聊
     */
    private void openContactSelect() {
        ContactEntity entity = new ContactEntity();
        // Pre-selects the peer in the shared selection manager, using the upper-cased account as
        // its number, so the picker opens with the peer already chosen.
        entity.setFdNo(account.toUpperCase());
        SelectedContactsManager.getInstance().addContact(entity);
        // The 101 here matches the request code that onActivityResult handles.
        IMContactSelectActivity.startSelectWithMin(this, 0, "2", 101, 200, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact picker started with 101 is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    ArrayList<String> selectedAccount = data.getStringArrayListExtra("RESULT_DATA");
                    if (selectedAccount != null) {
                        // The peer always belongs to the result even if the user deselected them,
                        // and the user's own account is removed next. For example, a picker result
                        // of [me, B] becomes [B, peer].
                        if (!selectedAccount.contains(account)) {
                            selectedAccount.add(account);
                        }
                        selectedAccount.remove(UserSession.getUser().getAccid());
                        String selectedNames = data.getStringExtra("RESULT_SIMPLE_NAME");
                        //去掉自己的名字和对方账号
                        if (!TextUtils.isEmpty(selectedNames)) {
                            // Entries equal to the user's or the peer's name are dropped and the
                            // rest are joined with "、" again. For example, "张三、李四" with own
                            // name 张三 becomes "李四".
                            StringBuilder namesBuilder = new StringBuilder();
                            for (String part : selectedNames.split("、")) {
                                if (!part.equals(UserSession.getUser().getName()) && !part.equals(nameText.getText().toString())) {
                                    if (namesBuilder.length() > 0) namesBuilder.append("、");
                                    namesBuilder.append(part);
                                }
                            }
                            selectedNames = namesBuilder.toString();
                        } else {
                            selectedNames = "";
                        }

                        // One remaining account means just one other person, so a one-to-one chat
                        // opens instead of a group. For example, [peer] opens the chat with the
                        // peer.
                        if (!selectedAccount.isEmpty()) {
                            if (selectedAccount.size() == 1){
                                P2PMessageActivity.start(TFp2pSessionInfoActivity.this, selectedAccount.get(0), SessionHelper.getP2pCustomization(), null);
                            }else {
                                DialogUtil.show(this, "正在创建群组...");
                                String userName = UserSession.getUser().getName();
                                NimUserInfoCache.getInstance().getUserDisplayName(account);
                                // Builds the group name from the user's name, the peer's displayed
                                // name and the remaining names. For example, 张三, 李四 and "王五" give
                                // "张三、李四、王五".
                                String defaultName = userName + "、" + nameText.getText() + "、" + selectedNames;
                                // The user's own account is put first so that the member list
                                // given to createTeam and later stored with the team includes the
                                // creator.
                                selectedAccount.add(0, UserSession.getUser().getAccid());
                                Logger.log("TAG", "选择人员列表" + selectedAccount.toString());
                                createTeam(selectedAccount, defaultName);
                            }

                        } else {
                            ToastUtil.show(this, "没有选人或者只选了自己");
                        }
                    }
                    // The shared selection is cleared whenever a non-null result arrives, so the
                    // next picker session starts empty.
                    SelectedContactsManager.getInstance().clear();
                }
            }
        }
    }

   /**
    * Creates an advanced team with the given members and name, then reports through the progress
    * dialog and toasts.
    */
   private void createTeam(final ArrayList<String> accounts, String defaultName) {
        if (accounts == null) {
            return;
        }

        // An empty member list returns without making any request.
        if (accounts.size() < 1) {
            return;
        }
        // Names longer than 12 characters are cut to 12 and get "..." added. For example,
        // "张三、李四、王五、赵六、孙七" (14 characters) becomes "张三、李四、王五、赵六、...".
        if (!TextUtils.isEmpty(defaultName) && defaultName.length() > 12) {
            defaultName = defaultName.substring(0, 12) + "...";
        } else if (TextUtils.isEmpty(defaultName)) {
            defaultName = "";
        }

        // 创建群组
        final TeamTypeEnum type = TeamTypeEnum.Advanced;
        // The team settings, as the SDK enums name them, are an empty introduction, Free
        // verification, invite mode All and be-invite mode NoAuth.
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, defaultName);
        fields.put(TeamFieldEnum.Introduce, "");
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {

                        // Each of the three callbacks dismisses the progress dialog that
                        // onActivityResult opened before calling here.
                        DialogUtil.dismiss();
                        onTeamCreated(result,accounts);

                    }

                    @Override
                    public void onFailed(int code) {
                        DialogUtil.dismiss();
                        IMErrorToastUtil.error(TFp2pSessionInfoActivity.this, code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogUtil.dismiss();
                        ToastUtil.show(TFp2pSessionInfoActivity.this, "创建群组失败");
                    }
                });
    }

    /**
     * Stores the new team on the server, announces it through a SessionEvent and hands the team id
     * to MainActivity.
     */
    private void onTeamCreated(CreateTeamResult result, ArrayList<String> accounts) {
        final String tid = result.getTeam().getId();
        String sessionToken = UserSession.getUser().getSessionToken();
        // accounts still holds the creator first, so the stored member list includes the user.
        String user_list = ListJoiner.join(accounts);
        //保存群信息
        createGroupInfo(sessionToken,tid,user_list);
        EventBus.getDefault().post(new SessionEvent(tid));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_team_id",tid);
        startActivity(intent);
        // Finishing this screen keeps back navigation from returning to the old P2P info after the
        // team opens.
        finish();
    }

    /**
     * 保存群组信息
     */
    private void createGroupInfo(String sessionToken, String tid, String user_list) {
        GroupModel model = new GroupModel();
        // The outcome is only logged and never shown to the user, so a failure here does not undo
        // the team already created.
        model.saveTeamInfo(sessionToken, tid, user_list, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                String msg ="";
                if (response.isSuccessful()){
                    CommonResponseJson responseJson = response.body();
                    // Success needs both an HTTP success and a body code of "200". A null body or
                    // any other code logs the server's message and returns early.
                    if(responseJson != null && "200".equals(responseJson.getCode())){
                        msg = "创建群组信息成功";
                    }else {
                        String errMsg = responseJson != null ?responseJson.getMsg():"null";
                        Logger.log("TAG",  "创建群组信息失败,原因："+errMsg);
                        return;
                    }
                }else {
                     msg ="创建群组信息失败";
                }
                Logger.log("TAG",msg);
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Logger.log("TAG", "创建群组信息失败");
            }
        });
    }
}
