// Stand-in for the NetEase IM UIKit: its entry point (init, login, the logged-in account, caches, providers,
// and starting the chat and contact-selector screens).
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.standin.ImServer;

public class NimUIKit {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static SessionEventListener sessionListener;
    private static ContactEventListener contactEventListener;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        SDKOptions options = ImServer.get().getOptions();
        StorageUtil.init(context, options == null ? null : options.sdkStorageRootPath);
        userInfoProvider = options != null && options.userInfoProvider != null ? options.userInfoProvider : new DefaultUserInfoProvider(context);
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
        TeamDataCache.getInstance().clearObservers();
        UserInfoHelper.getObservable().clear();
        NimUserInfoCache.getInstance().registerObservers(true);
        TeamDataCache.getInstance().registerObservers(true);
        account = ImServer.get().currentAccount();
        if (account != null) {
            TeamDataCache.getInstance().buildCache();
        }
    }

    /** Logs in to the IM service; on success the account becomes the UIKit's account and the caches load. */
    public static AbortableFuture<LoginInfo> doLogin(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                TeamDataCache.getInstance().buildCache();
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return future;
    }

    /** Forgets the account and the cached data (the IM logout itself is AuthService.logout). */
    public static void logout() {
        account = null;
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /** The UIKit's account: the one set or logged in through it, else the IM service's logged-in account. */
    public static String getAccount() {
        // Falling back to the IM service's logged-in account is this stub's own; the UIKit's
        // getAccount gives back only the stored account, which is null until one is set.
        if (!TextUtils.isEmpty(account)) {
            return account;
        }
        return ImServer.get().currentAccount();
    }

    public static Context getContext() {
        return context;
    }

    public static UserInfoProvider getUserInfoProvider() {
        // This stub makes a DefaultUserInfoProvider when none is held, while the UIKit returns the
        // field as it stands.
        if (userInfoProvider == null) {
            userInfoProvider = new DefaultUserInfoProvider(context);
        }
        return userInfoProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, null, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        TeamMessageActivity.start(context, teamId, null, null, null);
    }

    /** Opens the contact selector; the picked accounts come back as ContactSelectActivity.RESULT_DATA. */
    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(ContactSelectActivity.EXTRA_DATA, option);
        // Unlike the UIKit, which casts the context to Activity, this stub also accepts a context
        // that is not an Activity. In that case it starts the selector as a new task, so no result
        // comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
