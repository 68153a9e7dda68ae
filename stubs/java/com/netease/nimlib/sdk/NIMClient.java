// Stand-in for the NetEase IM SDK: the entry point. init starts the in-process IM service for this app
// process (and logs in with the given account and token, as the SDK's automatic login does); getService
// hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.standin.ImServer;
import com.netease.nimlib.standin.ObserverHub;
import com.netease.nimlib.standin.ServiceRegistry;

public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // a new app process: observers of an earlier one are gone
        ObserverHub.get().clear();
        AVChatManager.getInstance().reset();
        ImServer.get().init(context, info, options == null ? new SDKOptions() : options);
    }

    public static <T> T getService(Class<T> clazz) {
        return ServiceRegistry.get(clazz);
    }

    public static StatusCode getStatus() {
        return ImServer.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        ImServer.get().setNotificationToggle(on);
    }

    public static void updateStrings(NimStrings strings) {
        ImServer.get().setStrings(strings);
    }
}
