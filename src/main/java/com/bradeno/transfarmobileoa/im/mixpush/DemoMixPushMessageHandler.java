/*
 * Handles taps on vendor push notifications and their clearing. A tap starts the notification
 * entrance Activity from the config cached in DemoCache and copies every payload pair into the
 * intent extras. Clearing cancels all of the app's notifications.
 */
package com.bradeno.transfarmobileoa.im.mixpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradeno.transfarmobileoa.im.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * Handles the vendor push (Xiaomi, Huawei) notifications of IM messages: a tap opens the app's
 * notification entrance with the push payload as extras.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        StatusBarNotificationConfig config = DemoCache.getNotificationConfig();
        Class<? extends Activity> entrance = config == null ? null : config.notificationEntrance;
        // With no saved config or no entrance, nothing is started and false reports that the tap
        // was not handled here.
        if (entrance == null) {
            return false;
        }
        Intent intent = new Intent(context, entrance);
        if (payload != null) {
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP brings an
        // existing entrance forward instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        Context context = DemoCache.getContext();
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification of the app; pushType plays no part in what is
            // cleared.
            manager.cancelAll();
        }
        return true;
    }
}
