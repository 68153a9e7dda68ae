/*
 * Shows the user's recent conversations. It embeds a TFRecentContactsFragment, sends a tap on a
 * row to a team or one-to-one chat screen, and shows bars for connection status and for logins on
 * other devices, both fed by NIM SDK observers. The top-right popup menu starts either a QR scan
 * or contact selection. A selection comes back through onActivityResult and either opens a
 * one-to-one chat or creates an advanced team, registers it with the app server and builds its
 * icon. EventBus events for dissolved teams and for sessions to open are only stored on arrival
 * and acted on in the next onResume.
 */
package com.bradeno.transfarmobileoa.module.nim.session;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.event.SessionEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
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
import com.bradeno.transfarmobileoa.im.common.util.GroupHeaderHelper;
import com.bradeno.transfarmobileoa.im.common.util.IMErrorToastUtil;
import com.bradeno.transfarmobileoa.im.config.preference.Preferences;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.im.main.activity.MultiportActivity;
import com.bradeno.transfarmobileoa.im.main.reminder.ReminderManager;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.im.session.extension.GuessAttachment;
import com.bradeno.transfarmobileoa.im.session.extension.RTSAttachment;
import com.bradeno.transfarmobileoa.im.session.extension.RedPacketAttachment;
import com.bradeno.transfarmobileoa.im.session.extension.RedPacketOpenedAttachment;
import com.bradeno.transfarmobileoa.im.session.extension.SnapChatAttachment;
import com.bradeno.transfarmobileoa.im.session.extension.StickerAttachment;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.group.model.GroupModel;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.nim.DialogActivity;
import com.bradeno.transfarmobileoa.module.nim.NimLoginHelper;
import com.bradeno.transfarmobileoa.module.nim.event.DissolutionTeamEvent;
import com.bradeno.transfarmobileoa.module.nim.search.TFSearchActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.bradeno.transfarmobileoa.module.qrcode.QrScanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 最近联系人列表界面
 */
public class TFSessionListFragment extends Fragment {

    /**
     * Request code passed to IMContactSelectActivity by openContactSelect and matched again in
     * onActivityResult to recognise the returned selection.
     */
    private static final int SELECT_CONTACT_REQUEST_CODE = 321;

    // 外部存储
    public final static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    // 状态布局
    private View statusNotifyBar;
    private View multiportNotifyBar;
    private TextView statusDescLabel;

    // 多端登录
    private List<OnlineClient> onlineClients;

    // 解散群界面事件
    private String pendingDissolvedTeamId;

    /**
     * Holds only the newest SessionEvent; a second event arriving before onResume replaces the
     * first, so only one team chat is opened.
     */
    private SessionEvent pendingSessionEvent;

    /**
     * Stays null until initRecentContacts runs, which is why onResume and refreshRecentContacts
     * check for null before using it.
     */
    private TFRecentContactsFragment recentContactsFragment = null;
    @BindView(R.id.rlayout_search) RelativeLayout rlayoutSearch;
    @BindView(R.id.tv_bar_right) TextView tvBarRight;
    Unbinder butterKnifeUnbinder;

    /**
     * Static, so it is shared by every instance of this fragment; built lazily by
     * getWorkCustomization.
     */
    private static SessionCustomization workCustomization;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_session_list_oa, container, false);
        // The @BindView fields are only valid after this call and until onDestroyView releases the
        // binding.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up here rather than in onCreateView because findStatusViews looks them up
        // in the host activity's view tree, which must already exist.
        initSessionViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, not just while resumed, so events that
        // arrive while the fragment is paused are still stored in the pending fields.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDissolutionTeamEvent(DissolutionTeamEvent event) {
        // Only the id is stored; the recent list is updated in onResume. Another event before then
        // overwrites the stored id.
        pendingDissolvedTeamId = event.getTeamId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSessionEvent(SessionEvent event) {
        // Only the event is stored; onResume opens the team chat and then clears this field.
        pendingSessionEvent = event;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result with this request code and non-null data is
        // processed.
        if (requestCode == SELECT_CONTACT_REQUEST_CODE && data != null) {
            ArrayList<String> selectData = data.getStringArrayListExtra("RESULT_DATA");
            if(selectData != null){
                // The current user's own account is dropped from the selection. Selecting only
                // oneself therefore leaves an empty list and reaches the toast below.
                selectData.remove(UserSession.getUser().getAccid());
                //开始创建群组
                String selectedName = data.getStringExtra("RESULT_SIMPLE_NAME");

                if(!TextUtils.isEmpty(selectedName)){
                    // Entries equal to the user's name are dropped and the rest are joined with
                    // the separator again: with a selected string of "Me、A、B" this gives "A、B".
                    StringBuilder namesBuilder = new StringBuilder();
                    for (String part : selectedName.split("、")) {
                        if (!part.equals(UserSession.getUser().getName())) {
                            if (namesBuilder.length() > 0) namesBuilder.append("、");
                            namesBuilder.append(part);
                        }
                    }
                    selectedName = namesBuilder.toString();
                }else{
                    // A missing name yields an empty string, so the group name below becomes the
                    // user's name followed by the separator.
                    selectedName = "";
                }
                if(!selectData.isEmpty()){
                    // With exactly one other person, a direct chat opens with the standard P2P
                    // customization and no team is created.
                    if(selectData.size() == 1){
                        String account = selectData.get(0);
                        P2PMessageActivity.start(getContext(), account, SessionHelper.getP2pCustomization(), null);
                    }else{
                        DialogUtil.showProgress(getActivity(), "正在创建群组...");
                        // The user's name is put first. With user "Me" and remaining names
                        // "Alice、Bob" this gives "Me、Alice、Bob". createGroupChat later cuts the
                        // name to 12 characters.
                        String groupName = UserSession.getUser().getName() + "、" + selectedName;
                        // The creator's account is put back at index 0. Both createTeam and the
                        // joined string sent to createGroupInfo therefore list the creator first.
                        selectData.add(0, UserSession.getUser().getAccid());
                        createGroupChat(selectData, groupName);
                    }
                }else{
                    ToastUtil.show(getActivity(), "没有选人或者只选了自己");
                }
                // The shared selection state is cleared after every processed selection, whether a
                // chat opened or the empty-selection toast showed.
                SelectedContactsManager.getInstance().clear();
            }else{
                ToastUtil.show(getContext(), "没有选人");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While this list is in front, the chatting account is set to "all". onPause sets it back,
        // and onHiddenChanged does the same when the fragment is hidden or shown.
        setChattingAccount(false);

        // 解散群事件
        if (recentContactsFragment != null && !recentContactsFragment.isVisible()) {
            // If the child list had been hidden it is shown again. The commit runs asynchronously,
            // so the visibility check below may still see it as not visible on this pass.
            getFragmentManager().beginTransaction().show(recentContactsFragment).commit();
        }
        if (recentContactsFragment != null && recentContactsFragment.isVisible()) {
            // The pending team is handed to the list only when the list is visible. The id is then
            // cleared so the same team is not handled again on a later resume.
            if (pendingDissolvedTeamId != null) {
                recentContactsFragment.onTeamDissolved(pendingDissolvedTeamId);
                pendingDissolvedTeamId = null;
            }
        }

        // 进入待打开的群聊界面
        if (pendingSessionEvent != null) {
            // The stored session id is treated as a team id. The team chat opens, and its icon is
            // generated so the list refreshes with it.
            String id = pendingSessionEvent.getSessionId();
            TFTeamMessageActivity.start(getActivity(), id, SessionHelper.getTeamCustomization(), null, null);
            pendingSessionEvent = null;
            createTeamIcon(id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes true, so the chatting account becomes the SDK's none constant while the screen is
        // not in front.
        setChattingAccount(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same observer instances that initSessionViews registered, so they stop
        // touching views after destruction.
        observeLoginState(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    protected void initSessionViews() {
        // findStatusViews must run before observeLoginState, because both observers write to the
        // bars and the label that it looks up.
        findStatusViews();
        observeLoginState(true);
        initRecentContacts();
    }

    /**
     * 监听登录及状态变更
     */
    private void observeLoginState(boolean observe) {
        // One flag drives both observers, so they are always registered or removed together.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, observe);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, observe);
    }

    /**
     * 找到状态view，设置监听
     */
    private void findStatusViews() {
        // The bars come from the host activity's layout, not this fragment's root view, so the
        // host must contain these ids. Both start hidden until an observer reports a state.
        statusNotifyBar = getActivity().findViewById(R.id.status_notify_bar);
        statusDescLabel = (TextView) getActivity().findViewById(R.id.status_desc_label);
        statusNotifyBar.setVisibility(View.GONE);
        multiportNotifyBar = getActivity().findViewById(R.id.multiport_notify_bar);
        multiportNotifyBar.setVisibility(View.GONE);

        multiportNotifyBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes the latest list stored by otherClientsObserver, which is null if no event
                // has arrived yet.
                MultiportActivity.startActivity(getActivity(), onlineClients);
            }
        });
    }

    @OnClick(R.id.rlayout_search)
    public void search() {
        startActivity(new Intent(getContext(), TFSearchActivity.class));
    }

    private PopupWindow moreMenuPopup;  // 菜单SPINNER

    @OnClick(R.id.tv_bar_right)
    public void clickRightMeau(){
        // The popup is built on the first click only and then reused; its item listeners dismiss
        // it through this same field.
        if(moreMenuPopup == null){
            moreMenuPopup = new PopupWindow(getContext());
            moreMenuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            moreMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View moreMenuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_menu_home_list, null);
            View createGroupSession = moreMenuView.findViewById(R.id.layout_create_group_session);
            View scan = moreMenuView.findViewById(R.id.layout_scan);

            moreMenuPopup.setContentView(moreMenuView);
            moreMenuPopup.setBackgroundDrawable(new ColorDrawable());
            moreMenuPopup.setOutsideTouchable(false);
            moreMenuPopup.setFocusable(true);
            moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Full opacity is restored whenever the popup closes, whether through a menu
                    // item, a second click on the bar button, or loss of focus.
                    setWindowAlpha(1.0f);
                }
            });
            createGroupSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发起群聊
                    openContactSelect();
                    moreMenuPopup.dismiss();
                }
            });
            scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 扫一扫
                    startActivity(new Intent(getContext(), QrScanActivity.class));
                    moreMenuPopup.dismiss();
                }
            });
        }
        // A click while the menu is open closes it, so the bar button toggles the menu.
        if(moreMenuPopup.isShowing()){
            moreMenuPopup.dismiss();
        }else{
            moreMenuPopup.showAsDropDown(tvBarRight);
            // The host window is dimmed to half alpha while the menu shows; the dismiss listener
            // undoes this.
            setWindowAlpha(0.5f);
        }
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha){
        // Only exactly 1.0f clears the dim flag; any other value sets it. The alpha applies to the
        // whole host window.
        if(alpha == 1.0f){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 设置与当前聊天的消息提醒
     */
    private void setChattingAccount(boolean stopChattingNotify) {
        // false maps to "all" and true to MsgService.MSG_CHATTING_ACCOUNT_NONE, always with
        // SessionTypeEnum.None.
        String account = !stopChattingNotify ? "all" : MsgService.MSG_CHATTING_ACCOUNT_NONE;
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.None);
    }

    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // For statuses where the SDK will not log in again by itself, handleLoginFailure sets
            // the label text and may leave the screen. The bar is then shown.
            if (status.wontAutoLogin()) {
                handleLoginFailure(status);
                statusNotifyBar.setVisibility(View.VISIBLE);
            } else {
                if (status == StatusCode.NET_BROKEN) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.net_broken);
                } else if (status == StatusCode.UNLOGIN) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_unlogin);

                    // On UNLOGIN, a new login is started with no callback while the bar shows the
                    // unlogged text.
                    NimLoginHelper.login(null);
                } else if (status == StatusCode.CONNECTING) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_connecting);
                } else if (status == StatusCode.LOGINING) {
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_logining);
                } else {
                    // Any other status hides the bar, including statuses not listed here.
                    statusNotifyBar.setVisibility(View.GONE);
                }
            }
        }
    };

    Observer<List<OnlineClient>> otherClientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> clients) {
            handleOnlineClients(clients);
        }

        private void handleOnlineClients(List<OnlineClient> clients) {
            // The list is stored even when null or empty, so MultiportActivity always gets what
            // was last reported.
            onlineClients = clients;
            if (clients == null || clients.size() == 0) {
                multiportNotifyBar.setVisibility(View.GONE);
            } else {
                multiportNotifyBar.setVisibility(View.VISIBLE);
                TextView textView = (TextView) multiportNotifyBar.findViewById(R.id.multiport_desc_label);
                // Only the first client sets the label. Types 4 and 64 show the computer text, 16
                // the web text, and 1 and 2 the mobile text. Any other type hides the bar, though
                // onlineClients still keeps the list.
                switch (clients.get(0).getClientType()) {
                    case 4:
                    case 64:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                        break;
                    case 16:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    case 1:
                    case 2:
                        textView.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version));
                        break;
                    default:
                        multiportNotifyBar.setVisibility(View.GONE);
                }
            }
        }
    };

    private void handleLoginFailure(StatusCode code) {
        // The saved token is cleared for every status routed here, before the branch is chosen.
        Preferences.saveUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(getActivity(), R.string.login_failed, Toast.LENGTH_SHORT).show();
            statusDescLabel.setText(R.string.login_failed);
            // Only a password error clears the user session and returns to the login screen. The
            // other branches open DialogActivity and keep the session.
            logoutToLogin();
        } else if (code == StatusCode.KICK_BY_OTHER_CLIENT || code == StatusCode.KICKOUT) {
            LogUtil.i("Auth", "Kicked!");
            startActivity(new Intent(getContext(), DialogActivity.class));
            statusDescLabel.setText(R.string.nim_status_kickout);
        } else {
            startActivity(new Intent(getContext(), DialogActivity.class));
            statusDescLabel.setText(R.string.nim_status_forbidden);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden gives the none account and shown gives "all", mirroring onPause and onResume for
        // tab-style switching.
        setChattingAccount(hidden);
    }

    private void logoutToLogin() {
        // Clears the stored user, starts LoginActivity, logs out of NIM, then finishes the host
        // activity.
        UserSession.clearUser();
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        LogoutHelper.logout();
        getActivity().finish();

    }

    /**
     * 初始化消息列表
     */
    private void initRecentContacts() {
        recentContactsFragment = new TFRecentContactsFragment();
        // Container for the child's own message content; a different id from the slot it is placed
        // into below.
        recentContactsFragment.setContainerId(R.id.messages_fragment);

        // The child is added through the activity's fragment manager, not this fragment's child
        // manager, replacing whatever occupies fragment_session_2.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_session_2, recentContactsFragment)
                .commit();

        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Each unread-count change from the list goes straight to ReminderManager.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Team rows open the team chat and P2P rows open a one-to-one chat; rows of any
                // other session type do nothing.
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    TFTeamMessageActivity.start(getContext(), recent.getContactId(), SessionHelper.getTeamCustomization(), null, null);
                }else if(recent.getSessionType() == SessionTypeEnum.P2P){
                    // 工作号特殊处理
                    if(UserSession.getUser().getWorkNum().equals(recent.getContactId())){
                        // A contact equal to the user's work number uses the work customization,
                        // with stickers and no extra actions; any other P2P contact uses the
                        // standard one.
                        P2PMessageActivity.start(getActivity(), recent.getContactId(), getWorkCustomization(), null);
                    }else{
                        P2PMessageActivity.start(getActivity(), recent.getContactId(), SessionHelper.getP2pCustomization(), null);
                    }
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Custom attachment classes map to fixed bracketed labels. A guess uses its
                // value's description, and an opened red packet builds text from the session type
                // and contact. Any other attachment returns null.
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(), recentContact.getContactId());
                }

                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                // A blocking query by the single uuid of the latest message runs on the calling
                // thread.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // Returns the "content" entry of the message's remote extension cast to
                        // String. The result is null if the message is missing, has no extension,
                        // or lacks that key.
                        return (String) content.get("content");
                    }
                }

                return null;
            }
        });
    }


    /**
     * Lazily builds the shared work customization on first use; later calls return the same
     * object.
     */
    private static SessionCustomization getWorkCustomization() {
        if (workCustomization == null) {
            workCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            // 定制+按钮后栏的action
            ArrayList<BaseAction> actions = new ArrayList<>();
            // The action list is empty, so work-number chats get no extra actions in the plus
            // panel, while stickers stay enabled below.
            workCustomization.actions = actions;

            workCustomization.withSticker = true;
        }
        return workCustomization;
    }

    /**
     * 选择人员 创建群组
     */
    private void openContactSelect(){
        //开始选人
        IMContactSelectActivity.startSelect(getActivity(), 0, "2", SELECT_CONTACT_REQUEST_CODE, 500);
    }

    /**
     * 创建群组
     *
     * @param members 列表
     * @param name    群名称
     */
    private void createGroupChat(final ArrayList<String> members, String name) {
        // Returns silently on null or empty input; onActivityResult only calls it with at least
        // two members.
        if (members == null || members.size() < 1) {
            return;
        }
        // Names longer than 12 characters keep their first 12 plus "...". For example,
        // "Me、Alice、Bob、Carol" (18 characters) becomes "Me、Alice、Bob...". A null name becomes an
        // empty string.
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            name = name.substring(0, 12) + "...";
        } else if (TextUtils.isEmpty(name)) {
            name = "";
        }
        TeamTypeEnum teamType = TeamTypeEnum.Advanced;
        final HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.Introduce, "");
        // The team is created without join verification; anyone may invite, and invitees join
        // without consent.
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free); //无需身份验证
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All); //所有人都可以邀请人
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth); //所有人都可以被邀请
        // Team creation is asynchronous; the progress dialog opened in onActivityResult stays up
        // until one of the callbacks below runs.
        NIMClient.getService(TeamService.class).createTeam(fields, teamType, "", members)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult param) {
                        handleTeamCreated(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Both failure paths dismiss the progress dialog; this one shows an IM
                        // error toast for the code.
                        DialogUtil.dismissProgress();
                        IMErrorToastUtil.error(getContext(), code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        DialogUtil.dismissProgress();
                        ToastUtil.show(getContext(), "err");
                    }

                    private void handleTeamCreated(CreateTeamResult result) {
                        // Follow-up steps run only when the result carries a team with a non-empty
                        // id.
                        if (result != null && result.getTeam() != null && !TextUtils.isEmpty(result.getTeam().getId())) {
                            //创建群组信息
                            createGroupInfo(UserSession.getUser().getSessionToken(), result.getTeam().getId(), ListJoiner.join(members));
                            // The server registration above is asynchronous and not awaited, so
                            // the chat opens whatever its outcome.
                            DialogUtil.dismissProgress();
                            String id = result.getTeam().getId();
                            TFTeamMessageActivity.start(getContext(), id, SessionHelper.getTeamCustomization(), null, null);
                            createTeamIcon(id);
                        }
                    }
                });
    }

    /**
     * 保存群成员信息
     *
     * @param token      token
     * @param teamId     创建的群teamId
     * @param accidGroup 群成员accid串
     */
    public void createGroupInfo(String token, String teamId, String accidGroup) {
        GroupModel groupModel = new GroupModel();
        // The response is only logged, so a failure here does not affect the team or the opened
        // chat.
        groupModel.saveTeamInfo(token, teamId, accidGroup, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                if (response.isSuccessful()) {
                    CommonResponseJson body = response.body();
                    // Success needs both an HTTP success and a body whose code is the string
                    // "200"; a null body logs "null" as the reason.
                    if (body != null && "200".equals(body.getCode())) {
                        Logger.log("TAG", "创建群组信息成功");
                    } else {
                        Logger.log("TAG", "创建群组信息失败,原因：" + (body != null ? body.getMsg() : "null"));
                    }
                } else {
                    Logger.log("TAG", "创建群组信息失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Logger.log("TAG", "创建群组信息失败 ");
            }
        });
    }

    /**
     * 生成群头像文件，完成后刷新会话列表
     * @param teamId
     */
    private void createTeamIcon(String teamId){
        // When the icon file is ready, the callback refreshes the recent list through the child
        // fragment field so the new icon appears.
        new GroupHeaderHelper(getContext(), new GroupHeaderHelper.UpdataHeaderFileCallBack() {
            @Override
            public void onUpdateDone() {
                recentContactsFragment.refreshMessages();
            }
        }).createTeamIconFile(teamId);
    }

    /**
     * 刷新会话
     */
    public void refreshRecentContacts(){
        // Null-safe, so it can be called before initRecentContacts has created the list.
        if(recentContactsFragment != null) recentContactsFragment.refreshMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        butterKnifeUnbinder.unbind();
    }
}
