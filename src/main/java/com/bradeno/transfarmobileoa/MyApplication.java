/*
 * Boots the app process: onCreate records the static instance, puts a logging crash handler in
 * front of the previous default one, turns debug logging and the test server environment off, then
 * sets up the media picker, QR scanner, Umeng analytics and sharing, the X5 web engine with Bugly
 * crash reports, the MQTT push connection, ARouter and NIM, in that order. AppInfo, StoragePaths
 * and UserSession read getInstance when their classes load. Push setup reads the saved user from
 * UserSession and opens the connection only when one exists.
 */
package com.bradeno.transfarmobileoa;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.business.api.MqttConnection2;
import com.business.push.AppType;
import com.business.push.PushType;
import com.business.push.Subscription;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.other.GlideImageLoader;
import com.bradeno.transfarmobileoa.common.other.UCropHelper;
import com.bradeno.transfarmobileoa.module.login.bean.User;
import com.bradeno.transfarmobileoa.module.message.broadcast.MessageBroadCast;
import com.bradeno.transfarmobileoa.module.nim.NimSdkInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyApplication extends Application {
/**
 * Written only by the X5 pre-init callback. It stays false until that callback reports an X5 core.
 */
private static boolean x5Loaded = false;




    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, right after super, so classes in secondary dex files can
        // load before onCreate and before any static initializer that needs them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because UserSession and AppInfo copy getInstance() into static fields when
        // their classes load, and initBusinessConnection loads UserSession; a later assignment
        // would leave those fields null.
        instance = this;
        // Installed before the SDK setups so that an exception thrown by any of them is logged.
        setupCrashHandler();
        //关闭debug日志
        Logger.debugEnabled = false;
        //设置服务端地址
        ServerConfig.getInstance().setTestEnv(false);
        LogUtil.init(StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG), Log.DEBUG);

        // The image picker, QR scanner, Umeng and the X5 web engine are set up at every launch.
        initBoxing();
        ZXingLibrary.initDisplayOpinion(this);
        initUmeng();
        // false means the Bugly crash reporter is set up along with X5.
        initWebEngine(getApplicationContext(), false);
        initBusinessSdk();
        //ARouter初始化
        initArouter();
        initNim();

    }
    private void initArouter(){
        ARouter.init(this);

    }



    private void initBoxing() {
        // Glide loads the Boxing picker's images and UCropHelper handles its crop step; both are
        // registered on process-wide singletons.
        GlideImageLoader imagePresenter = new GlideImageLoader();
        BoxingMediaLoader.getInstance().init(imagePresenter);
        BoxingCrop.getInstance().init(new UCropHelper());


    }

    private void initUmeng() {
        // The same app key goes both to the share SDK constants and to the analytics config below.
        com.umeng.socialize.common.SocializeConstants.APPKEY="YOUR_UMENG_APPKEY";
        Config.DEBUG = false;
        MobclickAgent.UMAnalyticsConfig mobclickAgentConfig= new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY",
                "default", MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(mobclickAgentConfig);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(false);
        // 统计页面时，关闭自动模式
        MobclickAgent.openActivityDurationTrack(false);
        // Registers the Weixin app id and secret for sharing; UMShareAPI.get then creates the
        // share API bound to this application.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMShareAPI.get(this);
    }

    private void initNim(){
        NimSdkInitializer nimSdkInitializer = new NimSdkInitializer(this) ;
        nimSdkInitializer.init();
    }

    /**
     * Static and public; with forcedUpdate true it skips the Bugly block and only reruns the X5
     * environment init and the TBS listener.
     */
    public static void initWebEngine(final Context context, final boolean forcedUpdate) {
        // Allows the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback qbCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                // isX5 is false when the system WebView is used instead of the X5 core.
                x5Loaded = isX5;
                Logger.info("TAG", "X5内核初始化结果：" + isX5);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.info("TAG", " tbs init finish");
            }
        };

            if (!forcedUpdate) {
                //腾讯X5包
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
                // Bugly calls this while handling a crash; the X5 crash message is attached under
                // the key x5crashInfo so web-engine crashes can be told apart.
                strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                    @Override
                    public Map onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                        LinkedHashMap x5CrashInfo = new LinkedHashMap();
                        x5CrashInfo.put("x5crashInfo", WebView.getCrashExtraMessage(getInstance()));
                        return x5CrashInfo;
                    }

                    @Override
                    public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                        try {
                            return "Extra data.".getBytes("UTF-8");
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });

                // The third argument false turns Bugly debug mode off.
                CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
            }
        // Loading runs asynchronously and results arrive later in qbCallback, so x5Loaded stays
        // false until then.
        QbSdk.initX5Environment(context, qbCallback);

        // Registered after init for logging only; each int is the SDK's result or progress code,
        // logged as is.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.debug("TAG", "tbs内核下载完成:" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.debug("TAG", "tbs内核安装完成:" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.debug("TAG", "tbs内核下载进度：" + i);
            }
        });
    }


    private static MyApplication instance;

    /**
     * Returns null before onCreate has run.
     */
    public static Application getInstance() {
        return instance;
    }

    private void setupCrashHandler() {
        //设置全局异常拦截器
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.error("MyApplication", "", e);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    //初始化传信sdk
    private void initBusinessSdk() {
        // start runs before the server and subscriptions are set, and connect comes last.
        MqttConnection2.getInstance().start(this);
        initBusinessConnection();
    }

    //初始化传信服务器
    private void initBusinessConnection() {

        // Runs after setTestEnv(false) in onCreate, so ServerConfig is read with the test
        // environment off.
        MqttConnection2.getInstance().setServer(ServerConfig.getInstance().getMessagingHost(), 8993);
        Subscription broadcastSub = new Subscription(PushType.BROADCAST);
        Subscription singleSub = new Subscription(PushType.SINGLE);
        MqttConnection2.getInstance().setSubscriptions(singleSub, broadcastSub);
        // The receiver is registered even when no user is stored, ahead of the early return below.
        registerMessageReceiver();
        User user = UserSession.getUser();
        // With no saved login the connection is configured but not opened; nothing here tries
        // again later.
        if (user == null) {
            return;
        }
        // Connects as the user's work number; success is ignored and failures are only logged.
        MqttConnection2.getInstance().connect(UserSession.getUser().getWorkNum(), "zsch", "zsch", AppType.CHZL_ZSYD, new org.fusesource.mqtt.client.Callback() {
            @Override
            public void onSuccess(Object value) {
            }

            @Override
            public void onFailure(Throwable value) {
                Logger.error("message","",value);
            }
        });
    }


    /**
     * Reflects the latest onViewInitFinished result, and is false while X5 init is still running.
     */
    public static boolean isX5Loaded() {
        return x5Loaded;
    }

    private void registerMessageReceiver() {
        MessageBroadCast mMessageReceiver = new MessageBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tf_push_broadcast_action");
        filter.addAction("tf_push_kickout_action");
        filter.addAction("tf_push_offline_action");
        filter.addAction("tf_push_online_action");
        filter.addAction("tf_push_personal_action");
        filter.addAction("tf_push_single_action");
        // LocalBroadcastManager delivers only intents sent inside this process, for any of the six
        // push actions above.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

}
