// Stand-in for the NetEase IM SDK: vendor push (Xiaomi, Huawei) registration. There is no vendor push
// service in-process, so every registration is a no-op.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public class NIMPushClient {
    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }

    public static void registerHWPush(Context context, String certificateName) {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
