/*
 * Runs one multi-party voice or video call in a team room, either as the callee, which first shows
 * a ringing invitation screen with accept and refuse buttons, or as the caller, which goes
 * straight to the call grid. Accepting or calling leads to showSurfaceLayout, which builds the
 * member grid from the account list, checks permissions and then calls startRtc, which registers
 * state and control observers and joins the room by name. The shared data list holds one tile per
 * member, with the local account at index 0, and is updated both by RTC callbacks and by EventBus
 * events that carry custom notifications exchanged with other members (agree/refuse, ensure-enter,
 * video switch). Timers and main-handler tasks drive the call clock, the ringing timeouts and the
 * removal of members who never joined. hangup followed by finish ends the call, and destroyRTC
 * keeps hangup from running twice.
 */
package com.bradeno.transfarmobileoa.im.teamavchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.permission.MPermission;
import com.netease.nim.uikit.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.network.NetworkUtil;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.DemoCache;
import com.bradeno.transfarmobileoa.im.avchat.AVChatSoundPlayer;
import com.bradeno.transfarmobileoa.im.team.TeamAVChatHelper;
import com.bradeno.transfarmobileoa.im.team.event.AgreeOrRefuseEvent;
import com.bradeno.transfarmobileoa.im.team.event.EnsureEnterEvent;
import com.bradeno.transfarmobileoa.im.team.event.InviteEvent;
import com.bradeno.transfarmobileoa.im.team.event.NotifyVideoAudioSwitchEvent;
import com.bradeno.transfarmobileoa.im.team.event.SelfVideoAudioSwitchEvent;
import com.bradeno.transfarmobileoa.im.teamavchat.TeamAVChatNotification;
import com.bradeno.transfarmobileoa.im.teamavchat.TeamAVChatVoiceMuteDialog;
import com.bradeno.transfarmobileoa.im.teamavchat.adapter.AVChatRoomAdapter;
import com.bradeno.transfarmobileoa.im.teamavchat.adapter.TeamAVChatAdapter;
import com.bradeno.transfarmobileoa.im.teamavchat.holder.TeamAVChatRoomViewHolder;
import com.bradeno.transfarmobileoa.im.teamavchat.module.SimpleAVChatStateObserver;
import com.bradeno.transfarmobileoa.im.teamavchat.module.TeamAVChatItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多人语音/视频通话页面
 */
public class TeamAVChatActivity extends UI implements TAdapterDelegate, TeamAVChatRoomViewHolder.TeamMemberHolderEventListener {
    private static final String TAG = "TeamAVChat";

    // constant
    private static final int AUTO_REJECT_CALL_TIMEOUT = 45000;                                  // 自动挂断超时
    private static final int CHECK_RECEIVED_CALL_TIMEOUT = 15000;                               // 查询在线状态超时
    private static final int RECEIVE_CALL_FAILED_TIMEOUT = 3000;                                // 接收失败超时
    /**
     * Request code passed to MPermission in checkPermission and matched by the annotated grant and
     * deny callbacks at the end of the class.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;                             // 音视频权限
    /**
     * Compared with accounts.size() in the add-person handler; the contact picker only opens while
     * the intent's account list is smaller than this.
     */
    private static final int MAX_INVITE_NUM = 8;                                                //邀请最大量
    /**
     * The contact picker's selection limit is this value minus the current grid size; see
     * getContactSelectOption.
     */
    private static final int MAX_ROOM_NUM = 9;                                                  //房间最大量
    /**
     * When an accepting member is admitted, it is told to enter with video only if the room is a
     * video room and fewer than this many tiles currently show live video.
     */
    private static final int MAX_VIDEO_NUM = 4;                                                 //视频最大量
    /**
     * Caps how many members are listed in the grid on the incoming-call screen.
     */
    private static final int MAX_SUPPORT_ROOM_USERS_COUNT = 9;                                 // 房间中最大会话人数
    /**
     * Intent extra keys written by startActivity and read back by onIntent; both sides must use
     * the same names.
     */
    private static final String KEY_ROOM_NAME = "roomName";
    private static final String KEY_TEAM_ID = "teamid";
    private static final String KEY_CREATOR_ID = "creatorId";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_ROOM_TYPE = "roomtype";
    private static final String KEY_INVITE_ID = "inviteId";
    private static final String KEY_TNAME = "teamName";

    private static final String KEY_RECEIVED_CALL = "call";
    /**
     * Decoded from the room-type extra and defaulting to VIDEO; it chooses the audio or video
     * layout and selects the branch taken in most handlers below.
     */
    private AVChatType mAVChatType;
    // data
    private boolean receivedCall; // 是否是被叫方
    /**
     * Compared with the local account in several places: a match makes this device act as the
     * active caller.
     */
    private String inviteId;//发起者ID
    private String creatorId;
    private String teamId;
    /**
     * Whether the local camera is started on joining the room; set to true for the inviter of a
     * video room, otherwise taken from an ensure-enter reply.
     */
    private boolean initVideo;
    private String roomName;
    private String teamName;
    /**
     * Seeds both the member grid of the incoming-call screen and the tiles of the in-call grid.
     */
    private ArrayList<String> accounts;
    // state
    private boolean destroyRTC = false; // 是否已经释放音视频
    /**
     * Bound to the main looper; every delayed task is posted here, so onDestroy can drop them all
     * with one removeCallbacksAndMessages call.
     */
    private Handler mainHandler;

    // 通知监听
    private AVChatStateObserver stateObserver; // 音视频状态监听
    private Observer<AVChatControlEvent> notificationObserver; // 音视频控制通知监听
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private Observer<StatusCode> userStatusObserver; // 用户登出监听

    // 定时任务
    private Runnable autoRejectTask; // 自动挂断任务
    /**
     * Posted when a video invitation is accepted; fires unless an ensure-enter reply cancels it
     * first.
     */
    private Runnable receiveFailedTask; // 接收失败任务
    // 来电及通话布局
    private View callLayout;
    private View surfaceLayout;
    private View surfaceLayoutAudio;
    // 计时器
    private TextView timerText; // 计时文本
    /**
     * Created in startTimer; runs the call clock and the periodic sweep of members who never
     * joined. Cancelled in onDestroy.
     */
    private Timer timer; // 计时器
    /**
     * Incremented on the Timer thread by timerTask; only the formatted text is passed to the UI
     * thread.
     */
    private int seconds; // 计时值
    private RecyclerView recyclerView; // 显示音/视频用户列表
    // 当前显示的所有数据
    private List<TeamAVChatItem> data;
    // 适配器
    private TeamAVChatAdapter adapter;
    private TeamAVChatNotification notifier;
    /**
     * Room channel id, set when joinRoom2 succeeds and needed by sendControlCommand; it stays zero
     * until then.
     */
    private long channelId;
    /**
     * Its span count is changed by resetAVChatUserLayout whenever tiles are added or removed.
     */
    private GridLayoutManager mGridLayoutManager;

    // 底部按钮
    private RelativeLayout mRl_enable_audio;
    private RelativeLayout mRl_hand_free;
    private RelativeLayout mRl_close_camera;
    private RelativeLayout mRl_switch_camera;
    private RelativeLayout mRl_hang_up;
    private RelativeLayout mRl_add_person;

    private ImageView mIv_hand_free;
    // 来电界面成员列表
    private List<AVChatRoomAdapter.TeamMemberItem> dataSource;
    /**
     * Adapter for the member grid on the incoming-call screen, backed by dataSource.
     */
    private AVChatRoomAdapter mRoomAdapter;
    /**
     * Created lazily the first time video capture starts and reused afterwards, including by the
     * switch-camera button.
     */
    private AVChatCameraCapturer mVideoCapturer;

    /**
     * Accounts whose join callback has arrived in a video room, mapped to their video state at
     * that moment; entries are removed on leave. Video-switch events update the grid only for
     * accounts present here.
     */
    private HashMap<String, Boolean> joinedAccounts;
    /**
     * Video states announced by members whose join callback had not yet arrived;
     * onAVChatUserJoined applies an entry and then removes it.
     */
    private HashMap<String, Boolean> getStateAccounts;

    /**
     * Toggled by the close-camera button; on a successful video-room join it is set to the
     * opposite of initVideo.
     */
    boolean videoMute = false;
    boolean microphoneMute = false;
    /**
     * Starts true to match the setSpeaker(true) call in startRtc; the hand-free button flips it.
     */
    boolean speakerMode = true;


    /**
     * Packs the call parameters into extras that onIntent reads back; roomtype is an AVChatType
     * value. NEW_TASK allows starting from a non-activity context, and SINGLE_TOP reuses an
     * instance that is already on top rather than stacking a second call screen.
     */
    public static void startActivity(Context context, boolean receivedCall, String teamId, String inviteId, String creatorId, String roomName,
                                     ArrayList<String> accounts, String teamName, int roomtype) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, TeamAVChatActivity.class);
        intent.putExtra(KEY_RECEIVED_CALL, receivedCall);
        intent.putExtra(KEY_ROOM_NAME, roomName);
        intent.putExtra(KEY_TEAM_ID, teamId);
        intent.putExtra(KEY_CREATOR_ID, creatorId);
        intent.putExtra(KEY_INVITE_ID, inviteId);
        intent.putExtra(KEY_ACCOUNTS, accounts);
        intent.putExtra(KEY_TNAME, teamName);
        intent.putExtra(KEY_ROOM_TYPE, roomtype);
        context.startActivity(intent);
    }


    /**
     * The order of these calls matters: EventBus registration comes first so events raised during
     * setup are received; onInit creates the handler and lists that showViews needs;
     * initNotification needs the teamId read by onIntent; findLayouts must run before showViews
     * touches the layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        LogUtil.i(TAG, "TeamAVChatActivity onCreate, savedInstanceState=" + savedInstanceState);
        // The window flags are applied before the content view so that an incoming call can appear
        // over the lock screen.
        dismissKeyguard();
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_avchat_activity);

        onInit();
        // A finish() call made inside onIntent does not stop the rest of this method from running.
        onIntent();
        initNotification();
        findLayouts();
        showViews();
        // Marks the shared helper as being in a team call; onDestroy clears the flag.
        setChatting(true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * While the screen is visible the ongoing-call notification is hidden and the display is kept
     * on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activeCallingNotifier(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Once the screen leaves the foreground the ongoing-call notification is shown again, unless
     * RTC has already been destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        activeCallingNotifier(true);
    }

    /**
     * Unregistering from EventBus first means no notification event is handled during teardown.
     * After the observers are removed and the pending handler tasks dropped, the room is left, and
     * then the notification and the helper's agreed and chatting flags are cleared.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtil.i(TAG, "TeamAVChatActivity onDestroy");

        if (timer != null) {
            timer.cancel();
        }
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }

        if (mainHandler != null) {
            // Passing null drops every pending runnable, including the auto-reject,
            // receive-failed, remote-render and end-of-call tasks, so none of them can call finish
            // or hangup after destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // This is a no-op if the hang-up button, a timeout or the user-status observer already
        // left the room.
        hangup();
        activeCallingNotifier(false);
        setAgreed(false);
        setChatting(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "TeamAVChatActivity onSaveInstanceState");
    }

    /**
     * Adds flags that dismiss the keyguard, show the window over the lock screen, wake the display
     * and keep it on.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Creates the main handler and the collections that the event handlers rely on. The status
     * observer ends the call and closes the screen when the SDK reports a status for which
     * wontAutoLogin is true.
     */
    private void onInit() {
        mainHandler = new Handler(getMainLooper());
        dataSource = new ArrayList<>();
        joinedAccounts = new HashMap<>();
        getStateAccounts = new HashMap<>();
        userStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                if (code.wontAutoLogin()) {
                    AVChatSoundPlayer.instance().stop();
                    hangup();
                    finish();
                }
            }
        };

    }

    /**
     * Reads the launch parameters. The inviteId extra must be present, because it is compared with
     * the local account without a null check.
     */
    private void onIntent() {
        Intent intent = getIntent();
        receivedCall = intent.getBooleanExtra(KEY_RECEIVED_CALL, false); // 是否是被叫方
        roomName = intent.getStringExtra(KEY_ROOM_NAME);
        teamId = intent.getStringExtra(KEY_TEAM_ID);
        inviteId = intent.getStringExtra(KEY_INVITE_ID);
        creatorId = intent.getStringExtra(KEY_CREATOR_ID);
        // A missing room type falls back to VIDEO's value.
        int avCaleType = intent.getIntExtra(KEY_ROOM_TYPE, AVChatType.VIDEO.getValue());
        mAVChatType = AVChatType.typeOfValue(avCaleType);
        // Unchecked cast: the extra must have been stored as an ArrayList<String>, which
        // startActivity does.
        accounts = (ArrayList<String>) intent.getSerializableExtra(KEY_ACCOUNTS);
        teamName = intent.getStringExtra(KEY_TNAME);
        //被邀请人成为主动拨打人状态
        if (inviteId.equals(NimUIKit.getAccount())) {
            setAgreed(true);
        }
        // Without a team there is nothing to run, so the activity is closed.
        if (TextUtils.isEmpty(teamId)) {
            finish();
        }
    }

    /**
     * Only one of these three root layouts is made visible: the invitation screen, the video call
     * surface or the audio call surface.
     */
    private void findLayouts() {
        callLayout = findView(R.id.team_avchat_call_layout);
        surfaceLayout = findView(R.id.team_avchat_surface_layout);
        surfaceLayoutAudio = findView(R.id.team_avchat_audio_surface_layout);
    }

    // 初始化通话通知
    private void initNotification() {
        notifier = new TeamAVChatNotification(this);
        if (!TextUtils.isEmpty(teamId)) {
            notifier.init(teamId);
        }
    }

    // 来电/去电 界面显示
    private void showViews() {
        Logger.debug("TAG", "发起者ID：" + inviteId);
        if (receivedCall) {
            showReceivedCallLayout();
        } else {
            showSurfaceLayout();
        }
    }

    private void setChatting(boolean isChatting) {
        TeamAVChatHelper.sharedInstance().setTeamAVChatting(isChatting);
    }

    /**
     * Stored in the shared helper; the event handlers read it with isAgreed to tell whether this
     * device has accepted or is itself the caller.
     */
    private void setAgreed(boolean agreed) {
        TeamAVChatHelper.sharedInstance().setAgreed(agreed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreeOrRefuseEvent agreeOrRefuse) {
        Logger.debug("TeamAVChatActivity", "收到AgreeOrRefuseEvent:accid:" + agreeOrRefuse.getFromAccount());
        // While offline the event is dropped, and no reply is sent.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            return;
        }
        if (agreeOrRefuse != null) {
            int videoNum = 0;
            // Counts the tiles that currently show live video; the result decides whether an
            // accepted member may enter with its camera on.
            for (TeamAVChatItem temp : data) {
                if (temp.videoLive) {
                    videoNum++;
                }
            }
            String teamMemberDispname;
            String toAccount;
            String content;
            if (roomName.equals(agreeOrRefuse.getRoomName())) {
                if (2 == agreeOrRefuse.getOpt()) {//拒绝
                    teamMemberDispname = TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, agreeOrRefuse.getFromAccount());
                    // The toast differs by the local agreed flag: when set, the refusal is
                    // reported as the member possibly having left the call, otherwise as a refusal
                    // from the desktop client.
                    ToastUtil.show(this, (TeamAVChatHelper.sharedInstance().isAgreed() ? (teamMemberDispname + "拒绝了您的邀请,可能当前该用户已退出群视频") : (teamMemberDispname + "在PC端拒绝了您的邀请")));
                    // Removal goes through the normal leave path, so the grid shrinks and
                    // checkAllHangUp may end the call.
                    onAVChatUserLeave(agreeOrRefuse.getFromAccount());
                } else if (1 == agreeOrRefuse.getOpt()) {//同意
                    int index = getItemIndex(agreeOrRefuse.getFromAccount());
                    if (index >= 0) {
                        TeamAVChatItem item = data.get(index);
                        // The member already has a joined tile with live video, which means
                        // another of its clients is in the room; opt 3 tells this client not to
                        // enter.
                        if (item.state == 1
                                && item.videoLive) {//已在房间内,通知对方放弃进入
                            teamId = TeamAVChatActivity.this.teamId;
                            toAccount = agreeOrRefuse.getFromAccount();
                            content = TeamAVChatHelper.sharedInstance().buildEnsureEnterContent(roomName, teamId, 3, false);
                        } else {
                            Logger.debug("TeamAVChatActivity", "当前视频人数:" + videoNum);
                            teamId = TeamAVChatActivity.this.teamId;
                            toAccount = agreeOrRefuse.getFromAccount();
                            // Example: in a video room with 3 live tiles, 3 < 4, so the member
                            // enters with video; with 4 live tiles it is told to enter without
                            // video, and an audio room always sends false.
                            content = TeamAVChatHelper.sharedInstance().buildEnsureEnterContent(roomName, teamId, 1, (mAVChatType == AVChatType.VIDEO && videoNum < MAX_VIDEO_NUM));//若为视频状态且当前人数不足4人 可直开视频
                        }

                    } else {
                        Logger.debug("TeamAVChatActivity", "当前视频人数:" + videoNum);
                        teamId = TeamAVChatActivity.this.teamId;
                        toAccount = agreeOrRefuse.getFromAccount();
                        content = TeamAVChatHelper.sharedInstance().buildEnsureEnterContent(roomName, teamId, 1, (mAVChatType == AVChatType.VIDEO
                                && videoNum < MAX_VIDEO_NUM));//若为视频状态且当前人数不足4人 可直开视频
                    }
                    // Sent as a P2P custom notification to the member who answered.
                    ensureEnter(teamId, toAccount, content);
                }
            } else {
                // The answer names a different room, so the reply is opt 2 (busy) with this room's
                // name.
                teamId = TeamAVChatActivity.this.teamId;
                toAccount = agreeOrRefuse.getFromAccount();
                content = TeamAVChatHelper.sharedInstance().buildEnsureEnterContent(roomName, teamId, 2, false);
                ensureEnter(teamId, toAccount, content);
            }
        }

    }

    // 已同意时，延迟回复邀请方当前正忙
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InviteEvent inviteEvent) {
        // The reply is sent only once the local side has agreed or is the caller. The 2000 ms
        // delay is posted on mainHandler, so it is dropped if the activity is destroyed first.
        Logger.debug("TeamAVChatActivity", "InviteEvent:accid:" + inviteEvent.getFromAccount());
        if (TeamAVChatHelper.sharedInstance().isAgreed()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TeamAVChatActivity.ensureEnter(teamId, inviteEvent.getFromAccount(),
                            TeamAVChatHelper.sharedInstance().buildEnsureEnterContent(roomName, teamId, 2, false));
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnsureEnterEvent ensureEnter) {
        Logger.debug("TeamAVChatActivity", "EnsureEnterEvent:accid:" + ensureEnter.getFromAccount());
        // The display name is looked up before the network check because every branch that shows a
        // toast needs it.
        String teamMemberDispname = TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, ensureEnter.getFromAccount());
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            return;
        }
        if (roomName.equals(ensureEnter.getRoomName())) {
            if (3 == ensureEnter.getOpt()) {//放弃进入
                ToastUtil.show(this, "其他端已进入会话,当前客户端放弃进入");
                AVChatSoundPlayer.instance().stop();
                finish();
            } else if (2 == ensureEnter.getOpt()) {//正忙
                ToastUtil.show(this, teamMemberDispname + "拒绝了您的会话,房间内人数过多");
                AVChatSoundPlayer.instance().stop();
                finish();
            } else if (1 == ensureEnter.getOpt()) {//进入
                if (TeamAVChatHelper.sharedInstance().isAgreed()) {
                    // The inviter decides whether this device starts with its camera on;
                    // onJoinRoomSuccess reads this value.
                    initVideo = ensureEnter.isVideo();
                    // Cancels the 3000 ms receive-failed timeout started when the agreement was
                    // sent, so the screen is not closed.
                    cancelReceiveFailedTask();
                    callLayout.setVisibility(View.GONE);
                    showSurfaceLayout();
                } else {
                    ToastUtil.show(this, "PC端已进入房间,当前客户端放弃进入");
                    AVChatSoundPlayer.instance().stop();
                    finish();
                }
            }
        } else {
            // A busy reply naming another room means the member is in a different call, so this
            // call attempt ends.
            if (2 == ensureEnter.getOpt()) {
                ToastUtil.show(this, teamMemberDispname + "正在进行视频通话");
                AVChatSoundPlayer.instance().stop();
                finish();
            }

        }
    }

    /**
     * 收到其他成员单独发来的视频切换状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyVideoAudioSwitchEvent notifyvideoAudioSwitchEvent) {
        Logger.debug("TeamAVChatActivity", "收到NotifyVideoAudioSwitchEvent:accid:" + notifyvideoAudioSwitchEvent.getFromAccount());
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            return;
        }
        if (inviteId.equals(NimUIKit.getAccount()) || TeamAVChatHelper.sharedInstance().isAgreed()) {
            if (joinedAccounts.get(notifyvideoAudioSwitchEvent.getFromAccount()) != null) {
                if (roomName.equals(notifyvideoAudioSwitchEvent.getRoomName())) {
                    int index = getItemIndex(notifyvideoAudioSwitchEvent.getFromAccount());
                    if (index >= 0) {
                        TeamAVChatItem item = data.get(index);
                        item.state = 1;
                        item.videoLive = notifyvideoAudioSwitchEvent.isVideo();
                        adapter.notifyItemChanged(index);
                        setupRemoteVideoRender(notifyvideoAudioSwitchEvent.getFromAccount(), item);
                    } else {
                        TeamAVChatItem item = new TeamAVChatItem(1, teamId, notifyvideoAudioSwitchEvent.getFromAccount());
                        item.videoLive = notifyvideoAudioSwitchEvent.isVideo();
                        item.state = 1;
                        data.add(item);
                        // The tile was just appended, so the index looked up here is the last
                        // position.
                        adapter.notifyItemInserted(getItemIndex(notifyvideoAudioSwitchEvent.getFromAccount()));
                        setupRemoteVideoRender(notifyvideoAudioSwitchEvent.getFromAccount(), item);
                    }
                }
            }else{
                //尚未加入房间,先记录其视频状态
                getStateAccounts.put(notifyvideoAudioSwitchEvent.getFromAccount(),notifyvideoAudioSwitchEvent.isVideo());
            }

        }
    }

    /**
     * 收到其他群成员的视频改变状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelfVideoAudioSwitchEvent selfVideoAudioSwitch) {
        Logger.debug("TeamAVChatActivity", "收到" + selfVideoAudioSwitch.getFromAccount() + "视频的状态为" + selfVideoAudioSwitch.isVideo());
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            return;
        }
        if (inviteId.equals(NimUIKit.getAccount()) || TeamAVChatHelper.sharedInstance().isAgreed()) {
            if (joinedAccounts.get(selfVideoAudioSwitch.getFromAccount()) != null) {
                if (roomName.equals(selfVideoAudioSwitch.getRoomName())) {
                    int index = getItemIndex(selfVideoAudioSwitch.getFromAccount());
                    if (index >= 0) {
                        TeamAVChatItem item = data.get(index);
                        item.state = 1;
                        item.videoLive = selfVideoAudioSwitch.isVideo();
                        adapter.notifyItemChanged(getItemIndex(selfVideoAudioSwitch.getFromAccount()));
                        setupRemoteVideoRender(selfVideoAudioSwitch.getFromAccount(), item);
                    } else {
                        TeamAVChatItem item = new TeamAVChatItem(1, selfVideoAudioSwitch.getTeamId(), selfVideoAudioSwitch.getFromAccount());
                        item.state = 1;
                        item.videoLive = selfVideoAudioSwitch.isVideo();
                        data.add(item);
                        adapter.notifyItemInserted(getItemIndex(selfVideoAudioSwitch.getFromAccount()));
                        setupRemoteVideoRender(selfVideoAudioSwitch.getFromAccount(), item);
                    }
                }
            }else{
                //尚未加入房间,先记录其视频状态
                getStateAccounts.put(selfVideoAudioSwitch.getFromAccount(),selfVideoAudioSwitch.isVideo());
            }

        }
    }

    // 显示来电父布局
    private void showReceivedCallLayout() {
        callLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(inviteId)) {
            HeadImageView headImageView = (HeadImageView) callLayout.findViewById(R.id.iv_creator);
            headImageView.loadBuddyAvatar(inviteId);
            TextView textView = (TextView) callLayout.findViewById(R.id.tv_creator_name);
            textView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, inviteId));
        }

        TextView invitation = (TextView) callLayout.findViewById(R.id.received_call_tip);
        String tip;
        if (mAVChatType == AVChatType.AUDIO) {
            tip = "邀请你参加语音聊天";
            invitation.setText(tip);
        } else if (mAVChatType == AVChatType.VIDEO) {
            tip = "邀请你参加视频聊天";
            invitation.setText(tip);
        }
        TextView textView = (TextView) callLayout.findViewById(R.id.members_count);
        // The count is the list size minus one, floored at zero; for example 5 accounts show 4
        // members and an empty list shows 0.
        textView.setText(String.format(Locale.CHINA, "参与成员(%d人)", ((accounts.size() - 1) > 0 ? accounts.size() - 1 : 0)));
        TeamInfoGridView teamInfoGridView = (TeamInfoGridView) callLayout.findViewById(R.id.member_grid_view);
        // Empty entries, the inviter and the local account are skipped, and filling stops once the
        // grid holds MAX_SUPPORT_ROOM_USERS_COUNT (9) members.
        for (String account : accounts) {
            if (TextUtils.isEmpty(account)) {
                continue;
            } else if (account.equals(inviteId)) {
                continue;
            } else if (account.equals(NimUIKit.getAccount())) {
                continue;
            } else if (dataSource.size() >= MAX_SUPPORT_ROOM_USERS_COUNT) {
                break;
            } else {
                dataSource.add(new AVChatRoomAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL,
                        teamId, account, null));
            }
        }
        mRoomAdapter = new AVChatRoomAdapter(this, dataSource, this);
        teamInfoGridView.setAdapter(mRoomAdapter);

        // 响铃,并设置接听/拒绝按钮
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);

        // On refuse the ringing stops and the auto-reject task is cancelled. Only a video
        // invitation sends an opt 2 reply to the inviter; an audio invitation just closes.
        callLayout.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 来电拒绝
                AVChatSoundPlayer.instance().stop();
                cancelAutoRejectTask();
                if (mAVChatType == AVChatType.VIDEO) {
                    agreeOrRefuseInvite(inviteId, TeamAVChatHelper.sharedInstance().buildAgreeOrRefuseContent(roomName, teamId, 2));
                }
                finish();
            }
        });

        // On accept the agreed flag is set at once. An audio call joins the room directly. A video
        // call sends an opt 1 agreement and waits up to RECEIVE_CALL_FAILED_TIMEOUT for an
        // ensure-enter reply; for example, if none arrives within 3000 ms, the screen shows
        // "对方已挂断" and closes.
        callLayout.findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 来电接听
                AVChatSoundPlayer.instance().stop();
                setAgreed(true);
                cancelAutoRejectTask();

                if (mAVChatType == AVChatType.AUDIO) {
                    callLayout.setVisibility(View.GONE);
                    showSurfaceLayout();
                } else {
                    startReceiveFailedTask();
                    String ackContent = TeamAVChatHelper.sharedInstance().buildAgreeOrRefuseContent(roomName, teamId, 1);
                    agreeOrRefuseInvite(inviteId, ackContent);//同意会话
                }

            }
        });
        // Unless accept or refuse cancels it, the screen closes 45000 ms after ringing starts.
        startAutoRejectTask();
    }

    /***
     * 被邀请人同意或拒绝
     */
    public void agreeOrRefuseInvite(String account, String content) {
        Logger.debug("TeamAVChatActivity", "向" + account + "发送同意拒绝消息:" + content);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, UserSession.getUser().getAccid());
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(content);
        notification.setApnsText(myDisplayName + getString(R.string.t_avchat_push_content));
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /***
     * 发送确认进入消息
     */
    public static void ensureEnter(String teamId, String account, String content) {
        Logger.debug("TeamAVChat", "向" + account + "发送确认进入消息" + content);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, UserSession.getUser().getAccid());
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(content);
        notification.setApnsText(myDisplayName + MyApplication.getInstance().getString(R.string.t_avchat_push_content));
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /***
     * 向所有群成员发送自己的视频切换状态
     */
    public void notifyTeamVideoAudioSwitch(String teamId, String content) {
        Logger.debug("TeamAVChat", "向所有群成员发送自己的视频切换状态" + content);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, UserSession.getUser().getAccid());
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(teamId);//群聊id
        notification.setSessionType(SessionTypeEnum.Team);
        notification.setConfig(config);
        notification.setContent(content);
        notification.setApnsText(myDisplayName + getString(R.string.t_avchat_push_content));
        notification.setSendToOnlineUserOnly(false);//离线发
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /***
     * 向新入群的人员发送自己的视频切换状态
     */
    public void notifySelfVideoAudioSwitch(String account, String content) {
        Logger.debug("TeamAVChat", "向新入群成员发送自己的视频切换状态" + content);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, UserSession.getUser().getAccid());
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(content);
        notification.setApnsText(myDisplayName + getString(R.string.t_avchat_push_content));
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Shows the call surface that matches the room type. Both layouts use the same child ids, so
     * the two branches wire the buttons the same way. initRecyclerView creates data and the
     * adapter here, so every handler that reads data depends on this method having run.
     */
    private void showSurfaceLayout() {
        if (inviteId.equals(DemoCache.getAccount()) && mAVChatType == AVChatType.VIDEO) {//邀请人为发起者 VideoType = initVideo
            initVideo = true;
        }
        // Audio rooms use their own layout, but the same listener is attached to every button.
        if (mAVChatType == AVChatType.AUDIO) {
            surfaceLayoutAudio.setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) surfaceLayoutAudio.findViewById(R.id.recycler_view);


            initRecyclerView();

            timerText = (TextView) surfaceLayoutAudio.findViewById(R.id.timer_text);


            mRl_enable_audio = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_enable_audio);
            mRl_hand_free = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_hand_free);
            mRl_close_camera = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_close_camera);
            mIv_hand_free = (ImageView) surfaceLayoutAudio.findViewById(R.id.iv_hand_free);
            // The hand-free icon shows the current speakerMode, which is true at the start.
            mIv_hand_free.setBackgroundResource(speakerMode ? R.drawable.icon_team_hand_free : R.drawable.icon_team_hand_free_normal);
            mRl_switch_camera = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_switch_camera);
            mRl_hang_up = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_hang_up);

            mRl_add_person = (RelativeLayout) surfaceLayoutAudio.findViewById(R.id.rl_add_person);
            mRl_enable_audio.setOnClickListener(settingBtnClickListener);
            mRl_hand_free.setOnClickListener(settingBtnClickListener);
            mRl_close_camera.setOnClickListener(settingBtnClickListener);
            mRl_switch_camera.setOnClickListener(settingBtnClickListener);
            mRl_hang_up.setOnClickListener(settingBtnClickListener);
            mRl_add_person.setOnClickListener(settingBtnClickListener);
        } else {
            surfaceLayout.setVisibility(View.VISIBLE);

            recyclerView = (RecyclerView) surfaceLayout.findViewById(R.id.recycler_view);

            initRecyclerView();

            timerText = (TextView) surfaceLayout.findViewById(R.id.timer_text);


            mRl_enable_audio = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_enable_audio);
            mRl_hand_free = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_hand_free);
            mRl_close_camera = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_close_camera);
            mIv_hand_free = (ImageView) surfaceLayout.findViewById(R.id.iv_hand_free);
            mIv_hand_free.setBackgroundResource(speakerMode ? R.drawable.icon_team_hand_free : R.drawable.icon_team_hand_free_normal);
            mRl_switch_camera = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_switch_camera);
            mRl_hang_up = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_hang_up);


            mRl_add_person = (RelativeLayout) surfaceLayout.findViewById(R.id.rl_add_person);
            mRl_enable_audio.setOnClickListener(settingBtnClickListener);
            mRl_hand_free.setOnClickListener(settingBtnClickListener);
            mRl_close_camera.setOnClickListener(settingBtnClickListener);
            mRl_switch_camera.setOnClickListener(settingBtnClickListener);
            mRl_hang_up.setOnClickListener(settingBtnClickListener);
            mRl_add_person.setOnClickListener(settingBtnClickListener);
        }

        // This leads to startRtc either at once or after the permission dialog; a denial still
        // starts RTC.
        checkPermission();
    }





    //房间内点击时间处理
    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avchat_switch_camera:
                    break;
                case R.id.avchat_volume:
                    AVChatManager.getInstance().setSpeaker(speakerMode = !speakerMode);
                    v.setBackgroundResource(speakerMode ? R.drawable.t_avchat_speaker_selector : R.drawable.t_avchat_speaker_mute_selector);
                    break;
                case R.id.rl_enable_audio:
                    // The local microphone is muted through the SDK, and the icon follows the new
                    // state.
                    microphoneMute = !microphoneMute;
                    AVChatManager.getInstance().muteLocalAudio(microphoneMute);
                    ((ImageView) v.findViewById(R.id.iv_enable_audio)).setBackgroundResource(microphoneMute ? R.drawable.icon_team_mute : R.drawable.icon_team_mute_normal);
                    break;
                case R.id.rl_hand_free:
                    // The assignment inside the argument flips speakerMode and passes the new
                    // value in one step.
                    AVChatManager.getInstance().setSpeaker(speakerMode = !speakerMode);
                    ((ImageView) v.findViewById(R.id.iv_hand_free)).setBackgroundResource(speakerMode ? R.drawable.icon_team_hand_free : R.drawable.icon_team_hand_free_normal);
                    break;
                case R.id.rl_close_camera:
                    // When the camera is being turned back on, capture and preview are restarted
                    // before the mute flag is cleared, which also broadcasts video on to the team.
                    if (videoMute) {
                        startLocalVideoCaptureAndPreview();
                    }
                    videoMute = !videoMute;
                    AVChatManager.getInstance().muteLocalVideo(videoMute);
                    //关闭视频发 4, 开启视频发 3
                    byte controlCommand = (byte) (videoMute ? 4 : 3);
                    AVChatManager.getInstance().sendControlCommand(channelId, controlCommand, null);
                    ((ImageView) v.findViewById(R.id.iv_close_camera)).setBackgroundResource(videoMute ? R.drawable.icon_team_close_camera : R.drawable.icon_team_close_camera_normal);
                    updateSelfItemVideoState(!videoMute);
                    //通知其他群成员视频状态切换
                    notifyTeamVideoAudioSwitch(teamId, TeamAVChatHelper.sharedInstance().buildTeamSelfVideoAudioSwitchContent(roomName, teamId,
                            videoMute ? false : true));
                    // Index 0 is always the local tile, because initRecyclerView inserts it there.
                    Logger.debug("TeamAVChatActivity", data.get(0).state + "-----" + data.get(0).videoLive + "----" + data.get(0).type);

                    break;
                case R.id.rl_switch_camera:
                    if (mVideoCapturer != null) {
                        mVideoCapturer.switchCamera();
                    }
                    break;
                case R.id.rl_hang_up:
                    hangup();
                    finish();
                    break;
                case R.id.rl_add_person:
                    // The picker opens only when a team exists and the intent's account list is
                    // smaller than MAX_INVITE_NUM. The grid accounts, the local one included, are
                    // passed to it so they are filtered out. Audio uses request code 48 and video
                    // uses 32, and onActivityResult accepts both.
                    if (!TextUtils.isEmpty(teamId)) {

                        if (accounts != null && accounts.size() < MAX_INVITE_NUM) {
                            String[] selectedAccounts = new String[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                selectedAccounts[i] = data.get(i).account;
                            }
                            if (AVChatType.AUDIO == mAVChatType) {//语音
                                NimUIKit.startContactSelect(TeamAVChatActivity.this, getContactSelectOption(teamId, data.size(), selectedAccounts), 48);
                            } else {
                                NimUIKit.startContactSelect(TeamAVChatActivity.this, getContactSelectOption(teamId, data.size(), selectedAccounts), 32);
                            }
                        } else {
                            ToastUtil.show(MyApplication.getInstance(), "参与通讯人员达到最大限制，无法继续邀请");
                        }
                    }
                    break;
            }
        }
    };


    /**
     * The single entry point after the permission check, reached both when permissions are granted
     * and when they are denied.
     */
    private void onPermissionChecked() {
        startRtc();
    }

    /**
     * Enables RTC and video and sets the speaker on. It then replaces any previously registered
     * state and control observers, removing the old one first so that callbacks are not doubled,
     * sets the room parameters and joins the room by name. A successful join is reported through
     * onJoinedChannel; the joinRoom2 callback only records channelId or routes failures.
     */
    private void startRtc() {
        AVChatManager.getInstance().enableRtc();//启动 RTC 模块
        AVChatManager.getInstance().enableVideo();//启动视频功能
        LogUtil.i("TeamAVChat", "start rtc done");

        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        AVChatManager.getInstance().setSpeaker(true);

        // rtc 状态监听
        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
                // Code 200 is the success result; any other code takes the same failure path as a
                // failed joinRoom2 call.
                if (code == 200) {
                    onJoinRoomSuccess();
                } else {
                    onJoinRoomFailed(code, null);
                }
            }

            @Override
            public void onUserJoined(String account) {
                onAVChatUserJoined(account);
            }

            @Override
            public void onUserLeave(String account, int event) {
                onAVChatUserLeave(account);
            }


            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
                // Receives per-speaker volumes because KEY_AUDIO_REPORT_SPEAKER is enabled below.
                onAudioVolume(speakers);
            }

            @Override
            public void onFirstVideoFrameAvailable(String s) {
                super.onFirstVideoFrameAvailable(s);
            }

            @Override
            public void onFirstVideoFrameRendered(String s) {
                super.onFirstVideoFrameRendered(s);
            }
        };

        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        LogUtil.i("TeamAVChat", "observe rtc state done");

        // 音视频控制通知监听
        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }
        // Control commands come from other members' close-camera button: 3 marks their tile as
        // video on and 4 as video off.
        notificationObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent event) {
                String account = event.getAccount();
                // 3: 对方开启视频, 4: 对方关闭视频
                if (3 == event.getControlCommand()) {
                    onVideoLive(account);
                } else if (4 == event.getControlCommand()) {
                    onVideoLiveEnd(account);
                }
            }
        };
        AVChatManager.getInstance().observeControlNotification(notificationObserver, true);


        // 参数设置
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        // Enables the per-speaker volume reports that feed onReportSpeaker and the volume bars.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);

        // join room
        AVChatManager.getInstance().joinRoom2(roomName, mAVChatType, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Stored for sendControlCommand; until this callback runs, the field is still
                // zero.
                channelId = data.getChatId();
                LogUtil.i("TeamAVChat", "join room success, roomId=" + roomName + ", channelId=" + channelId);
            }

            @Override
            public void onFailed(int code) {
                onJoinRoomFailed(code, null);
                LogUtil.i("TeamAVChat", "join room failed, code=" + code + ", roomId=" + roomName);
            }

            @Override
            public void onException(Throwable e) {
                // An exception is reported with code -1, so it takes the generic toast branch of
                // onJoinRoomFailed.
                onJoinRoomFailed(-1, e);
                LogUtil.i("TeamAVChat", "join room failed, e=" + e.getMessage() + ", roomId=" + roomName);
            }
        });
        LogUtil.i("TeamAVChat", "start join room, roomId=" + roomName);
    }

    /**
     * Creates the camera capturer once and reuses it, attaches it to the SDK and renders it into
     * the local tile. The team is then told that the local camera is on.
     */
    private void startLocalVideoCaptureAndPreview() {
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        }
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        startLocalPreview();

        Logger.debug("TeamAVChatActivity", NimUIKit.getAccount() + "通知全体成员开启了视频");

        //通知其他群成员视频状态切换
        notifyTeamVideoAudioSwitch(teamId, TeamAVChatHelper.sharedInstance().buildTeamSelfVideoAudioSwitchContent(roomName, teamId, true));
    }

    // 加入房间成功后，本地显示采集画面，启动计时器
    private void onJoinRoomSuccess() {
        //是否为语音,是则关闭摄像头
        if (AVChatType.AUDIO == mAVChatType) {
            // A programmatic click runs the close-camera branch: videoMute goes from false to
            // true, local video is muted, command 4 is sent and the team is told video is off.
            mRl_close_camera.callOnClick();
        } else {
            // Example: a callee whose ensure-enter reply carried isVideo false gets videoMute
            // true, and local capture is not started below.
            videoMute = !initVideo;
        }
        // Starts the call clock and the periodic sweep of members who never joined; startTimer
        // expects to run only once per activity, because a TimerTask cannot be scheduled twice.
        startTimer();
        if (initVideo) {
            startLocalVideoCaptureAndPreview();
        }
        //true：旁路观众角色；否则：互动角色。
        AVChatManager.getInstance().enableAudienceRole(false);
        LogUtil.i("TeamAVChat", "team avchat running..., roomName=" + roomName);
        Logger.debug("TeamAVChat", "team avchat running..., roomName=" + roomName);
    }

    /**
     * 404 is reported as the other side having hung up and ends the call. Code 9 is ignored
     * without a message. Any other code shows a toast with the code and the exception message, if
     * there is one.
     */
    private void onJoinRoomFailed(int code, Throwable e) {
        if (code == 404) {
            ToastUtil.show(MyApplication.getInstance(), "对方已挂断");
            hangup();
            finish();
        } else if (code != 9) {
            showToast("join room failed, code=" + code + ", e=" + (e == null ? "" : e.getMessage()));
        }
    }

    // RTS 主动/被动接通后，刷新麦位列表
    public void onAVChatUserJoined(String account) {
        // The ring tone stops as soon as any member's join callback arrives.
        AVChatSoundPlayer.instance().stop();
        Logger.debug("TeamAVChatActivity", account + "加入了房间");
        // In a video room, the joined member's tile is updated or appended using any video state
        // it announced earlier. It is recorded in joinedAccounts, the audio buttons are refreshed,
        // and the newcomer is told the local camera state.
        if (mAVChatType == AVChatType.VIDEO) {//视频
            int index = getItemIndex(account);
            if (index >= 0) {//例：接收其他人进入房间 已经存在
                TeamAVChatItem item = data.get(index);
                // Applies and then drops the video state the member announced before its join
                // callback arrived. Without a parked state, an existing tile keeps its current
                // values except the state, which is set to joined.
                item.state = 1;
                if (getStateAccounts.get(account)!=null){
                    item.videoLive = getStateAccounts.get(account);
                    getStateAccounts.remove(account);
                }
                resetAVChatUserLayout();
                adapter.notifyItemChanged(getItemIndex(account));
                setupRemoteVideoRender(account, item);
            } else {
                // Accounts not invited from this device, such as members invited by someone else,
                // get a new tile here.
                TeamAVChatItem item = new TeamAVChatItem(1, teamId, account);
                //已经存在自己的状态,就同步 若没有则按照默认值
                if (getStateAccounts.get(account)!=null){
                    item.state = 1;
                    item.videoLive = getStateAccounts.get(account);
                    getStateAccounts.remove(account);
                }else{
                    item.videoLive = false;
                    item.state = 1;
                }

                data.add(item);
                resetAVChatUserLayout();
                // After the append, the member's index is the last position.
                adapter.notifyItemInserted(getItemIndex(account));
                setupRemoteVideoRender(account, item);
            }
            // The index is looked up again because one of the branches above may have appended a
            // new tile.
            index = getItemIndex(account);
            if (index >= 0) {
                TeamAVChatItem item = data.get(index);
                joinedAccounts.put(account, item.videoLive);
            }
            //设置声音是否可用
            updateAudioMuteButtonState();

            // The local tile is always at index 0, so its videoLive is the state sent to the
            // newcomer.
            Logger.debug("TeamAVChatActivity", "通知" + account + "自己的状态为:" + data.get(0).videoLive);
            notifySelfVideoAudioSwitch(account, TeamAVChatHelper.sharedInstance()
                    .buildNotifyVideoAudioSwitchContent(roomName, teamId, data != null && data.get(0).videoLive ? true : false));
        } else if (mAVChatType == AVChatType.AUDIO) {//语音
            // In an audio room there is no state exchange: the tile is marked joined with video
            // off, and setupRemoteVideoRender returns at once.
            int index = getItemIndex(account);
            if (index >= 0) {//例：接收其他人进入房间 已经存在
                TeamAVChatItem item = data.get(index);
                item.state = 1;
                item.videoLive = false;
                resetAVChatUserLayout();
                adapter.notifyItemChanged(getItemIndex(account));
                setupRemoteVideoRender(account, item);
            } else {
                TeamAVChatItem item = new TeamAVChatItem(1, teamId, account);
                item.videoLive = false;
                item.state = 1;
                data.add(item);
                resetAVChatUserLayout();
                adapter.notifyItemInserted(getItemIndex(account));
                setupRemoteVideoRender(account, item);
            }
        }
    }

    /**
     * Binds a member's remote video to its tile's SurfaceView; it does nothing outside video
     * rooms. The 1000 ms delay on the main handler gives the RecyclerView time to bind a newly
     * inserted or changed tile.
     */
    public void setupRemoteVideoRender(final String account, final TeamAVChatItem item) {
        if (mAVChatType != AVChatType.VIDEO) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AVChatSurfaceViewRenderer aVChatSurfaceViewRenderer = adapter.getViewHolderSurfaceView(item);
                //加载未成功 若没有返回报空 用循环来赌运气拿到下一次adapter.getViewHolderSurfaceView(item)
                for (int i = 0; (aVChatSurfaceViewRenderer == null) && (i < 40); i++) {
                    aVChatSurfaceViewRenderer = adapter.getViewHolderSurfaceView(item);
                    if (aVChatSurfaceViewRenderer != null) {
                        break;
                    }
                }
                if (aVChatSurfaceViewRenderer != null) {
                    try {
                        // Exceptions from the SDK are printed and swallowed, so a failed binding
                        // leaves the tile without video rather than ending the call.
                        AVChatManager.getInstance().setupRemoteVideoRender(account, aVChatSurfaceViewRenderer, false, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(MyApplication.getInstance(), "未获取到surfaceView");
                }
            }
        }, 1 * 1000);

    }

    /**
     * Used both for RTC leave callbacks and for refusals. The tile is removed at its old index and
     * the grid columns recalculated. The account is always dropped from joinedAccounts, and
     * checkAllHangUp may then end the call.
     */
    public void onAVChatUserLeave(String account) {
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = data.get(index);
            // State 3 and zero volume are set on the item just before it is removed from data.
            item.state = 3;
            item.volume = 0;
            delAVChatUserItem(account);
            resetAVChatUserLayout();
            try {
                // The index was captured before removal, so it is the position the adapter must
                // animate out; any adapter exception is printed and ignored.
                adapter.notifyItemRemoved(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        joinedAccounts.remove(account);
        updateAudioMuteButtonState();
        checkAllHangUp();

    }

    /**
     * Removes every tile for the account through the iterator, which allows removal during
     * iteration without a ConcurrentModificationException.
     */
    private void delAVChatUserItem(String account) {
        Iterator<TeamAVChatItem> iter = data.iterator();
        while (iter.hasNext()) {
            TeamAVChatItem teamAVChatItem = (TeamAVChatItem) iter.next();
            if (teamAVChatItem.account.equals(account)) {
                iter.remove();
            }
        }
    }

    /**
     * UI 管理
     */

    private void resetAVChatUserLayout() {
        if (data.size() < 5) {
            mGridLayoutManager.setSpanCount(2);
        } else {
            mGridLayoutManager.setSpanCount(3);
        }

    }

    // 预览画面
    private void startLocalPreview() {
        if (data.size() <= 0) {
            return;
        }
        if (data.get(0).account.equals(DemoCache.getAccount())) {
            AVChatSurfaceViewRenderer surfaceView = adapter.getViewHolderSurfaceView(data.get(0));
            if (surfaceView != null) {
                AVChatManager.getInstance().setupLocalVideoRender(surfaceView, false, 0);
                AVChatManager.getInstance().startVideoPreview();
                data.get(0).state = 1;
                data.get(0).videoLive = (AVChatType.AUDIO == mAVChatType) ? false : true;
                adapter.notifyItemChanged(0);
            }
        }
    }

    // 视频打开/关闭事件
    private void onVideoLive(String account) {
        // Control commands about the local account are ignored; the local tile is updated by the
        // close-camera handler instead.
        if (account.equals(DemoCache.getAccount())) {
            return;
        }
        notifyVideoLiveChanged(account, initVideo);
    }

    private void onVideoLiveEnd(String account) {
        if (account.equals(DemoCache.getAccount())) {
            return;
        }
        notifyVideoLiveChanged(account, false);
    }

    /**
     * An account without a tile is ignored; otherwise only that tile is rebound.
     */
    private void notifyVideoLiveChanged(String account, boolean videoLive) {
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = data.get(index);
            item.videoLive = videoLive;
            adapter.notifyItemChanged(index);
        }
    }

    // 音量信息回调
    private void onAudioVolume(Map<String, Integer> speakers) {
        for (TeamAVChatItem item : data) {
            if (speakers.containsKey(item.account)) {
                item.volume = speakers.get(item.account);
                adapter.updateVolumeBar(item);
            }
        }
    }

    // 自己的视频状态被改变
    private void updateSelfItemVideoState(boolean videoLive) {
        // The local tile is found by account rather than assumed to be at index 0.
        int index = getItemIndex(DemoCache.getAccount());
        if (index >= 0) {
            data.get(index).videoLive = videoLive;
            adapter.notifyItemChanged(index);
        }
    }

    // 挂断电话
    private void hangup() {
        if (destroyRTC) {
            return;
        }

        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().leaveRoom2(roomName, null);//离开房间
            AVChatManager.getInstance().disableRtc();//关闭rtc模块
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyRTC = true;
        LogUtil.i("TeamAVChat", "destroy rtc & leave room, roomId=" + roomName);
    }

    // 定时任务启动
    private void startTimer() {
        // timerTask ticks every second from now. The sweep first runs after 15 s and then every 15
        // s. Both run on the Timer thread and post their UI work.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        timer.schedule(mRefreshUserListTimerTask, 15 * 1000, 15 * 1000);
        timerText.setText("00:00");
    }

    /**
     * A one-shot version of the 15-second sweep, posted on the main handler, so it runs on the UI
     * thread directly.
     */
    private void startTimerForCheckReceivedCall() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> timeoutUsers = new ArrayList<>();
                for (TeamAVChatItem item : data) {
                    // A type-1 tile still in state 0 has had no join callback since
                    // initRecyclerView; it is marked 2 and collected for removal.
                    if (item.type == 1 && item.state == 0) {
                        item.state = 2;
                        getItemIndex(item.account);
                        timeoutUsers.add(item.account);
                    }
                }
                // Removal happens in a second loop so that data is not modified inside the
                // for-each over it.
                for (String account : timeoutUsers) {
                    int i = getItemIndex(account);
                    delAVChatUserItem(account);
                    adapter.notifyItemRemoved(i);
                }
                resetAVChatUserLayout();
                checkAllHangUp();
            }
        }, 15 * 1000);
    }

    // 启动自动挂断任务
    private void startAutoRejectTask() {
        // The runnable is created once and then reused, so cancelAutoRejectTask can remove exactly
        // the posted instance.
        if (autoRejectTask == null) {
            autoRejectTask = new Runnable() {
                @Override
                public void run() {
                    AVChatSoundPlayer.instance().stop();
                    finish();
                }
            };
        }
        mainHandler.postDelayed(autoRejectTask, AUTO_REJECT_CALL_TIMEOUT);
    }

    // 停止自动挂断任务
    private void cancelAutoRejectTask() {
        // A null task means ringing never started, and there is nothing to remove.
        if (autoRejectTask != null) {
            mainHandler.removeCallbacks(autoRejectTask);
        }
    }

    // 接收失败任务
    private void startReceiveFailedTask() {
        // Like the auto-reject task, it is kept in a field so that cancelReceiveFailedTask can
        // remove it when the ensure-enter reply arrives.
        if (receiveFailedTask == null) {
            receiveFailedTask = new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(MyApplication.getInstance(), "对方已挂断");
                    AVChatSoundPlayer.instance().stop();
                    finish();
                }
            };
        }
        mainHandler.postDelayed(receiveFailedTask, RECEIVE_CALL_FAILED_TIMEOUT);
    }

    // 停止接收失败任务
    private void cancelReceiveFailedTask() {
        if (receiveFailedTask != null) {
            mainHandler.removeCallbacks(receiveFailedTask);
        }
    }

    // 定时任务
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds++;

            int minute = seconds / 60;
            int second = seconds % 60;
            final String timeString = String.format(Locale.CHINA, "%02d:%02d", minute, second);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timerText.setText(timeString);
                }
            });
        }
    };

    /**
     * 无正常挂断多于15秒直接踢除
     */
    private TimerTask mRefreshUserListTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The whole sweep runs on the UI thread, because it changes data and the adapter,
            // which the RTC callbacks also use there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> timeoutUsers = new ArrayList<>();
                    // Example: a member invited at the start who never answers still has state 0
                    // at the first run, 15 s after the join, so its tile is marked 2 and removed.
                    for (TeamAVChatItem item : data) {
                        if (item.type == 1 && item.state == 0) {
                            item.state = 2;
                            getItemIndex(item.account);
                            timeoutUsers.add(item.account);
                        }
                    }
                    for (String account : timeoutUsers) {
                        int i = getItemIndex(account);
                        delAVChatUserItem(account);
                        adapter.notifyItemRemoved(i);
                    }
                    resetAVChatUserLayout();
                    checkAllHangUp();
                }
            });
        }
    };

    // 检查自己以外的人都挂断了没
    private void checkAllHangUp() {
        // Starts as true and is cleared by the first remote tile whose state is not 2. Tiles
        // removed from data no longer count, so if only the local tile is left the loop finds
        // nothing and the call ends.
        boolean allHangUp = true;
        for (TeamAVChatItem item : data) {
            if (item.account == null) {
                continue;
            } else if (item.account.equals(DemoCache.getAccount())) {
                continue;
            } else if (item.state != 2) {
                allHangUp = false;
                break;
            }
        }
        if (allHangUp) {
            // Toast, hang-up and finish run 200 ms later on the main handler, which onDestroy can
            // still cancel.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(MyApplication.getInstance(), "会话结束");
                    hangup();
                    finish();
                }
            }, 200);

        }
    }

    /**
     * Once RTC has been destroyed, the notification is always deactivated, whatever the caller
     * asks for.
     */
    private void activeCallingNotifier(boolean activeNotifier) {
        if (notifier != null) {
            notifier.activeCallingNotification(destroyRTC ? false : activeNotifier);
        }
    }

    /**
     * The back key does nothing, so the call can only be left through the hang-up button, a
     * timeout or a remote end.
     */
    @Override
    public void onBackPressed() {
        // disable back pressed
    }

    @Override
    public void onHeadImageViewClick(String account) {

    }


    // 邀请联系人
    private static ContactSelectActivity.Option getContactSelectOption(String teamId, int currentSize, final String[] selectedAccounts) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = teamId;

        int max = MAX_ROOM_NUM - currentSize;
        option.maxSelectNum = (max <= 0) ? 0 : max;

        option.maxSelectNumVisible = true;
        option.title = NimUIKit.getContext().getString(R.string.invite_member);
        option.searchVisible = false;
        option.maxSelectedTip = NimUIKit.getContext().getString(R.string.reach_capacity);

        // 过滤掉已经在room里面的人
        option.itemFilter = new ContactItemFilter() {
            // Returning true hides a contact, so every account already in the grid, including the
            // local one, is left out of the picker. Each item is cast to ContactItem.
            @Override
            public boolean filter(AbsContactItem item) {
                IContact contact = ((ContactItem) item).getContact();
                if (selectedAccounts != null && selectedAccounts.length > 0) {
                    for (int i = 0; i < selectedAccounts.length; i++) {
                        if (contact.getContactId().equals(selectedAccounts[i])) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        return option;
    }

    // 有成员已进入时，声音按钮可用
    private void updateAudioMuteButtonState() {
        // The hand-free and mute buttons become clickable when any tile has state 1 and
        // unclickable when none does.
        boolean isAnyEnter = false;
        for (TeamAVChatItem item : data) {
            if (item.state == 1) {
                isAnyEnter = true;
                break;
            }
        }
        mRl_hand_free.setClickable(isAnyEnter);
        mRl_enable_audio.setClickable(isAnyEnter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to MPermission, which calls the method annotated for the matching
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Lists each joined remote member with its current remote-audio mute state, shows the mute
     * dialog, and applies the states the dialog returns through muteRemoteAudio.
     */
    private void disableUserAudio() {
        List<Pair<String, Boolean>> users = new ArrayList<>();
        for (TeamAVChatItem item : data) {
            if (item.state == 1 && !DemoCache.getAccount().equals(item.account)) {
                users.add(new Pair<>(item.account, AVChatManager.getInstance().isRemoteAudioMuted(item.account)));
            }
        }

        TeamAVChatVoiceMuteDialog dialog = new TeamAVChatVoiceMuteDialog(this, teamId, users);
        dialog.setTeamVoiceMuteListener(new TeamAVChatVoiceMuteDialog.TeamVoiceMuteListener() {
            @Override
            public void onVoiceMuteChange(List<Pair<String, Boolean>> users) {
                if (users != null) {
                    for (Pair<String, Boolean> user : users) {
                        AVChatManager.getInstance().muteRemoteAudio(user.first, user.second);
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent parameter shadows the tile list, which is why the list is reached through
        // this.data. Request codes 32 and 48 are the ones used by the add-person button.
        if ((requestCode == 32 || requestCode == 48) && resultCode == RESULT_OK) {
            List<String> accountList = new ArrayList<>();
            ArrayList<String> selectedAccounts = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
            // accountList starts from the current grid accounts, the local one excluded, so the
            // invitation below names both existing and newly picked members.
            for (TeamAVChatItem temp : this.data) {
                if (temp.account.equals(NimUIKit.getAccount())) {
                    continue;
                }
                accountList.add(temp.account);
            }

            for (String account : selectedAccounts) {
                //如果新加入人不是自己并且本地不存在
                if (!account.equals(NimUIKit.getAccount()) && !accountList.contains(account)) {
                    accountList.add(account);
                    TeamAVChatActivity.this.data.add(new TeamAVChatItem(1, teamId, account));
                    resetAVChatUserLayout();
                    adapter.notifyItemInserted(getItemIndex(account));
                }
            }

            // This only warns: the invitations below are still sent.
            if (accountList.size() > MAX_ROOM_NUM) {
                ToastUtil.show(this, "邀请人数最高不能超过8人");
            }

            String content = TeamAVChatHelper.sharedInstance().buildInviteContent
                    (roomName, teamId, creatorId, accountList, teamName, mAVChatType.getValue());

            CustomNotificationConfig config = new CustomNotificationConfig();
            // Unlike the other notifications, invitations enable push so that offline invitees are
            // alerted.
            config.enablePush = true;
            config.enablePushNick = false;
            config.enableUnreadCount = false;
            String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, NimUIKit.getAccount());

            // Every picked account receives the same invitation content, including any that were
            // already listed and so got no new tile.
            for (String account : selectedAccounts) {
                CustomNotification notification = new CustomNotification();
                notification.setSessionId(account);
                notification.setSessionType(SessionTypeEnum.P2P);
                notification.setConfig(config);
                notification.setContent(content);
                notification.setApnsText(myDisplayName + getString(R.string.t_avchat_push_content));
                notification.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
            }
        }
    }

    /**
     * Every grid item uses the same view holder type, and no item is enabled for clicks through
     * this delegate.
     */
    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamAVChatRoomViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear search returning the index of the first tile with the account, or -1 if there is
     * none; for example, with tiles [self, a, b], "b" gives 2 and "c" gives -1.
     */
    private int getItemIndex(String account) {
        boolean isFound = false;
        int i = 0;
        for (TeamAVChatItem item : data) {
            if (item.account.equals(account)) {
                isFound = true;
                break;
            }
            i++;
        }
        return isFound ? i : -1;
    }

    /**
     * Builds a new tile list from the intent's accounts: each other account starts in state 0 with
     * video off, and the local account is inserted at index 0 in state 1. Code throughout reads
     * index 0 as the local tile. The capacity leaves room for the local tile.
     */
    private void initRecyclerView() {
        data = new ArrayList<>(accounts.size() + 1);
        for (String acc : accounts) {
            if (acc.equals(DemoCache.getAccount())) {
                continue;
            }
            TeamAVChatItem item = new TeamAVChatItem(1, teamId, acc);
            item.state = 0;
            item.videoLive = false;
            data.add(item);
        }
        TeamAVChatItem item = new TeamAVChatItem(1, teamId, DemoCache.getAccount());
        item.state = 1;
        item.videoLive = false;
        data.add(0, item);

        // init recycler view
        adapter = new TeamAVChatAdapter(recyclerView, data);
        recyclerView.setAdapter(adapter);
        // Created with 3 spans and then corrected by resetAVChatUserLayout for the actual number
        // of tiles.
        mGridLayoutManager = new GridLayoutManager(TeamAVChatActivity.this, 3);
        resetAVChatUserLayout();
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(1), ScreenUtil.dip2px(1), true));
    }


    // 权限检查
    private void checkPermission() {
        // The SDK returns the permissions it still lacks. If none are missing, RTC starts at once;
        // otherwise MPermission requests them and reports back through the annotated methods
        // below.
        List<String> lackPermissions = AVChatManager.checkPermission(this);
        if (lackPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] permissions = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permissions[i] = lackPermissions.get(i);
            }

            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    /**
     * Both denial and "never ask again" show a warning and still start RTC, so the call runs with
     * whatever features the granted permissions allow.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        onPermissionChecked();
    }

}
