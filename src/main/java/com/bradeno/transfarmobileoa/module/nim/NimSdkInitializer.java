/*
 * Sets up the NIM messaging SDK from a given context. init registers push channels, then starts
 * NIMClient with saved login details and with options built here. Only in the main process does it
 * also set up pinyin, the UI kit, the message filter, notification toggling, the call, whiteboard
 * and team-call observers, locale updates and online-state events. buildSdkOptions merges the
 * user's stored status bar settings with freshly built defaults and applies any private app key
 * and server addresses. The two anonymous objects held in fields are created with the instance,
 * before init can run.
 */
package com.bradeno.transfarmobileoa.module.nim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.bradeno.corelib.util.network.NetworkUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.DemoCache;
import com.bradeno.transfarmobileoa.im.PrivatizationConfig;
import com.bradeno.transfarmobileoa.im.avchat.AVChatProfile;
import com.bradeno.transfarmobileoa.im.avchat.receiver.PhoneCallStateObserver;
import com.bradeno.transfarmobileoa.im.config.ExtraOptions;
import com.bradeno.transfarmobileoa.im.config.preference.Preferences;
import com.bradeno.transfarmobileoa.im.config.preference.UserPreferences;
import com.bradeno.transfarmobileoa.im.contact.ContactHelper;
import com.bradeno.transfarmobileoa.im.event.DemoOnlineStateContentProvider;
import com.bradeno.transfarmobileoa.im.event.OnlineStateEventManager;
import com.bradeno.transfarmobileoa.im.mixpush.DemoMixPushMessageHandler;
import com.bradeno.transfarmobileoa.im.rts.activity.RTSActivity;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.im.team.TeamAVChatHelper;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

import java.util.Map;

public class NimSdkInitializer {
    /**
     * This context supplies resources, the storage path and the locale receiver's registration for
     * the whole setup.
     */
    private Context context;

    public NimSdkInitializer(Context context) {
        this.context = context;
    }

    /**
     * Push channels are registered before NIMClient.init. Everything inside the isMainProcess
     * check runs only in the main process, so other processes get the SDK without the UI kit,
     * observers or receiver.
     */
    public void init() {
        DemoCache.setContext(context);
        // 注册小米推送
        NIMPushClient.registerMiPush(context, "xiaomi", "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        // 注册华为推送
        NIMPushClient.registerHWPush(context, "huawei");
        // 注册自定义推送消息处理，这个是可选项
        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());

        // The login info is null unless a saved account and a saved token both exist.
        NIMClient.init(context, buildLoginInfo(), buildSdkOptions());

        ExtraOptions.provide();
        if (NetworkUtil.isMainProcess(context)) {
            PinYin.init(context);
            PinYin.validate();
            initUiKit();
            // 注册通知消息过滤器
            registerMessageFilter();
            // 初始化消息提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 注册网络通话来电
            registerCallObserver(true);
            // Both observer methods pass true straight through as the register argument of the
            // SDK's observe call.
            registerRtsObserver(true);
            // 注册多人音视频邀请
            TeamAVChatHelper.sharedInstance().registerObserver(true);

            // 注册语言变化监听
            registerLocaleReceiver(true);

            OnlineStateEventManager.init();
        }

    }

    /**
     * The result is null when either saved value is empty. The cache gets the account in lower
     * case, so "AbC" is cached as "abc", while LoginInfo keeps the original case.
     */
    private LoginInfo buildLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }

        return loginInfo;
    }

    /**
     * A saved user config wins except for its entrance, folding and color, which always come from
     * the freshly built config. The merged result is saved back and given to the SDK, so a first
     * run with nothing saved stores the built defaults.
     */
    private void setStatusBarConfig(SDKOptions sdkOptions) {
        StatusBarNotificationConfig statusBarNotificationConfig = buildStatusBarConfig();
        // load 用户的 statusBar 配置
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        if (userConfig == null) {
            userConfig = statusBarNotificationConfig;
        } else {
            userConfig.notificationEntrance = statusBarNotificationConfig.notificationEntrance; // 以decode的配置为准
            userConfig.notificationFolded = statusBarNotificationConfig.notificationFolded; // 以decode的配置为准
            userConfig.notificationColor = statusBarNotificationConfig.notificationColor;
        }
        // apply 配置，优先使用用户配置
        UserPreferences.setStatusConfig(userConfig);
        sdkOptions.statusBarNotificationConfig = userConfig;
    }

    private SDKOptions buildSdkOptions() {
        // Status bar settings are applied first and the private config last, so a non-empty app
        // key or server list overrides the defaults. The storage root comes out as the external
        // storage directory plus "/", the package name and "/nim".
        SDKOptions sdkOptions = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        setStatusBarConfig(sdkOptions);

        // 配置保存图片，文件，log等数据的目录
        sdkOptions.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        // 配置数据库加密秘钥
        sdkOptions.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        // 配置是否需要预下载附件缩略图
        sdkOptions.preloadAttach = true;

        // 配置附件缩略图的尺寸
        sdkOptions.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        sdkOptions.userInfoProvider = new DefaultUserInfoProvider(context);

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        sdkOptions.messageNotifierCustomization = notifierCustomization;

        // 在线多端同步未读数
        sdkOptions.sessionReadAck = true;

        // 配置私有化的appKey和服务器地址
        applyPrivatizationConfig(sdkOptions);
        return sdkOptions;
    }

    /**
     * A new config is built on every call, and it is also stored in DemoCache as a side effect.
     * The sound uri names the raw resource msg in this package. The LED is set to stay on for 1000
     * ms and off for 1500 ms.
     */
    private StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.ic_launcher;
        config.notificationColor = context.getResources().getColor(R.color.color_blue_3a9efb);
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.bradeno.transfarmobileoa/raw/msg";
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.ring = true; // 收到消息是否响铃
        DemoCache.setNotificationConfig(config);

        return config;
    }

    /**
     * The field is set when the instance is built, so buildSdkOptions never reads it as null.
     */
    private MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }
    };

    /**
     * Each value replaces the SDKOptions default only when it is present: a non-empty key or a
     * non-null address set.
     */
    private void applyPrivatizationConfig(SDKOptions config) {
        String appKey = PrivatizationConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            config.appKey = appKey;
        }

        ServerAddresses serverConfig = PrivatizationConfig.getServerAddresses();
        if (serverConfig != null) {
            config.serverConfig = serverConfig;
        }
    }

    // 通知消息过滤器（如果过滤则该消息不存储不上报）
    private void registerMessageFilter() {
        // A message is dropped only when the ignore preference is on and the message has an
        // attachment. Team updates are dropped only if ICON is among the updated fields, every AV
        // chat attachment is dropped, and all other messages are kept.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (UserPreferences.getMsgIgnore() && message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                        for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
                            if (field.getKey() == TeamFieldEnum.ICON) {
                                return true;
                            }
                        }
                    } else if (message.getAttachment() instanceof AVChatAttachment) {
                        return true;
                    }
                }
                return false;
            }
        });
    }


    // 注册音视频通话来电
    private void registerCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                handleIncomingCall(data);
            }

            public void handleIncomingCall(AVChatData data) {
                // Any one of four busy states causes a rejection: a phone that isn't idle, an
                // ongoing one-to-one call, an ongoing team call, or a non-zero current chat id.
                Log.e("Extra", "Extra Message->" + data.getExtra());

                // 本地不空闲时拒绝来电，否则打开通话界面
                if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                        || AVChatProfile.getInstance().isAVChatting()
                        || TeamAVChatHelper.sharedInstance().isTeamAVChatting() || AVChatManager.getInstance().getCurrentChatId() != 0) {
                    LogUtil.i("IM msg", "reject incoming call data =" + data.toString() + " as local phone is not idle");
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                } else {
                    // The chatting flag is set before the call screen launches, so the
                    // isAVChatting check turns away a second call that arrives while this one
                    // opens.
                    AVChatProfile.getInstance().setAVChatting(true);
                    AVChatProfile.getInstance().launchActivity(data, 0);

                }
            }
        }, register);
    }

    // 注册白板会话
    private void registerRtsObserver(boolean register) {
        RTSManager.getInstance().observeIncomingSession(new Observer<RTSData>() {
            @Override
            public void onEvent(RTSData rtsData) {
                handleIncomingSession(rtsData);
            }

            public void handleIncomingSession(RTSData data) {
                // The session screen opens with the context that DemoCache received at the start
                // of init, not with the context field here.
                RTSActivity.incomingSession(DemoCache.getContext(), data, 0);
            }
        }, register);
    }

    /**
     * When the system locale changes this receiver pushes new notification strings. It is a single
     * object, so register and unregister act on the same receiver.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateNimStrings();
            }
        }
    };

    /**
     * Registering first sends the strings for the current locale, so they are correct before any
     * change broadcast arrives. The unregister branch needs an earlier register call.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            updateNimStrings();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            context.registerReceiver(statusReceiver, filter);
        } else {
            context.unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Builds a full NimStrings set from this app's resources, read in the context's current
     * locale, and gives the whole set to the SDK each time.
     */
    private void updateNimStrings() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = getStringRes(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = getStringRes(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = getStringRes(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = getStringRes(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = getStringRes(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = getStringRes(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = getStringRes(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = getStringRes(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = getStringRes(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = getStringRes(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = getStringRes(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    private String getStringRes(int id) {
        return context.getString(id);
    }

    /**
     * ****************************************** 云信UI组件 ******************************************
     */

    private void initUiKit() {
        // 初始化
        NimUIKit.init(context);

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 通讯录窗口的定制初始化
        ContactHelper.init();

        // The UI kit is initialized first, then the session and contact setup run, and the
        // online-state provider is attached last.
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

}
