// Stand-in for the NetEase IM SDK: the app's handling of a tapped vendor-push notification.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** true = the app handled the tap itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** true = the app cleared the notifications itself. */
    boolean cleanMixPushNotifications(int pushType);
}
