// Stand-in for the NetEase IM SDK (internal): the status-bar notification of an incoming message, built from
// SDKOptions.statusBarNotificationConfig (the entrance Activity gets the messages under the SDK's extra key).
package com.netease.nimlib.standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;

final class StatusBarNotifier {
    static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";
    private static NimStrings strings = new NimStrings();

    private StatusBarNotifier() {
    }

    static void setStrings(NimStrings s) {
        if (s != null) {
            strings = s;
        }
    }

    static void notify(Context context, SDKOptions options, IMMessage message) {
        if (context == null || options == null || options.statusBarNotificationConfig == null) {
            return;
        }
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        if (config.notificationEntrance == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String nick = message.getFromNick();
        if (options.userInfoProvider != null) {
            UserInfo u = options.userInfoProvider.getUserInfo(message.getFromAccount());
            if (u != null && u.getName() != null) {
                nick = u.getName();
            }
        }
        if (nick == null) {
            nick = message.getFromAccount();
        }
        String content = null;
        if (options.messageNotifierCustomization != null) {
            content = options.messageNotifierCustomization.makeNotifyContent(nick, message);
        }
        if (content == null) {
            content = config.hideContent ? strings.status_bar_hidden_message_content : nick + ": " + describe(message);
        }
        Intent intent = new Intent(context, config.notificationEntrance);
        ArrayList<IMMessage> list = new ArrayList<>();
        list.add(message);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, list);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, flags);
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        b.setContentTitle(message.getSessionType() == SessionTypeEnum.Team ? strings.status_bar_ticker_text : nick)
                .setContentText(content)
                .setTicker(strings.status_bar_ticker_text)
                .setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setWhen(message.getTime());
        if (config.notificationColor != 0 && Build.VERSION.SDK_INT >= 21) {
            b.setColor(config.notificationColor);
        }
        int id = config.notificationFolded ? 0 : message.getSessionId().hashCode();
        nm.notify("nim", id, b.build());
    }

    private static String describe(IMMessage m) {
        MsgTypeEnum t = m.getMsgType();
        if (t == MsgTypeEnum.text) {
            return m.getContent();
        } else if (t == MsgTypeEnum.image) {
            return strings.status_bar_image_message;
        } else if (t == MsgTypeEnum.audio) {
            return strings.status_bar_audio_message;
        } else if (t == MsgTypeEnum.video) {
            return strings.status_bar_video_message;
        } else if (t == MsgTypeEnum.file) {
            return strings.status_bar_file_message;
        } else if (t == MsgTypeEnum.location) {
            return strings.status_bar_location_message;
        } else if (t == MsgTypeEnum.custom) {
            return strings.status_bar_custom_message;
        }
        return strings.status_bar_unsupported_message;
    }
}
