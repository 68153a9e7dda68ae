/*
 * Receives push intents, matches the action against six action strings, and logs each message in
 * the batch carried in the "data" extra. For single pushes it also turns each message's UTF-8
 * content into a system notification. sendNotification parses that content into a NoticeMessage,
 * applies the user's notice, sound and vibration toggles, and posts the notification.
 * getDefalutIntent builds what a tap opens. The static mockID serves as both the notification id
 * and the PendingIntent request code, and it advances after each post.
 */
package com.bradeno.transfarmobileoa.module.message.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import protocol.PushProtocol;

import com.business.util.Logger;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.other.GsonUtil;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.message.bean.NoticeMessage;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.setting.bean.SettingNoticeToggle;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingNoticeActivity;

public class MessageBroadCast extends BroadcastReceiver {
    /**
     * Shared by every receiver instance and starts at 0. Successive posts get ids 0, 1, 2 and so
     * on, so a new notification never replaces an earlier one.
     */
    static int mockID;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Intent actions are interned, so identity comparison with literals works here
        if ("tf_push_personal_action" == action) {
            // Precondition: the sender must attach a MessageBatch under "data". Without it,
            // pushData is null and the loop throws.
            PushProtocol.MessageBatch pushData = (PushProtocol.MessageBatch) intent.getSerializableExtra("data");

            for (PushProtocol.Message push : pushData.getMessageList()) {
                // Types 2000 and 2001 only choose the log label. Every personal message is logged,
                // and none of them becomes a notification.
                int pushType = push.getType();
                if (pushType == 2000) {
                    Logger.log("receiver|personal|Chat: " + push.getContent().toStringUtf8());

                } else if (pushType == 2001) {
                    Logger.log("receiver|personal|FileTransfer: " + push.getContent().toStringUtf8());

                } else {
                    Logger.log("receiver|personal|UnKnow: " + push.getContent().toStringUtf8());

                }
            }
        } else if ("tf_push_single_action" == action) {

            PushProtocol.MessageBatch pushData = (PushProtocol.MessageBatch) intent.getSerializableExtra("data");
            for (PushProtocol.Message push : pushData.getMessageList()) {
                Logger.log("receiver|single: " + push.getContent().toStringUtf8());
                // Each message goes to sendNotification on its own, so a batch of three yields up
                // to three notifications with successive mockID values.
                sendNotification(push.getContent().toStringUtf8());
            }

        } else if ("tf_push_offline_action" == action) {
            // The offline, online and kickout actions read no extra and are only logged.
            Logger.log("receiver|system: disconnected");


        } else if ("tf_push_online_action" == action) {
            Logger.log("receiver|system: connected");

        } else if ("tf_push_kickout_action" == action) {
            Logger.log("receiver|system: kickOut");

        } else if ("tf_push_broadcast_action" == action) {
            // Broadcast batches are logged but never shown to the user.
            PushProtocol.MessageBatch pushData = (PushProtocol.MessageBatch) intent.getSerializableExtra("data");
            for (PushProtocol.Message push : pushData.getMessageList()) {
                Logger.log("receiver|broadcast: " + push.getContent().toStringUtf8());

            }
        }
    }

    /**
     * Returns without posting when the text is empty, does not parse into a NoticeMessage, or
     * lacks an id or content. A parse exception is logged and not rethrown.
     */
    public void sendNotification(String detail) {
        if (TextUtils.isEmpty(detail)) {
            return;
        }
        NoticeMessage noticeMessage = null;
        try {
            noticeMessage = GsonUtil.fromJson(detail, NoticeMessage.class);
        } catch (Exception e) {
            com.bradeno.corelib.util.log.Logger.error("MessageBroadCast", "", e);
        }
        if (noticeMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(noticeMessage.getFdId())) {
            return;
        }
        if (TextUtils.isEmpty(noticeMessage.getContent())) {
            return;
        }

        // All three switches default to on, so a user with no saved toggle gets notifications with
        // sound and vibration.
        boolean isNoticeSet = true, isSound = true, isVibrator = true;
        if (SettingNoticeActivity.loadToggle() != null) {
            SettingNoticeToggle settingNoticeToggle = SettingNoticeActivity.loadToggle();
            isNoticeSet = settingNoticeToggle.isNoticePush();
            isSound = settingNoticeToggle.isSound();
            isVibrator = settingNoticeToggle.isVibrator();
        }
        // With push notices switched off, nothing is built or posted and mockID does not advance.
        if (!isNoticeSet) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later drop notifications whose channel does not exist. The same channel id
        // is registered on every post, and the builder below must name that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("bradenoNotification", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The content intent is built here, before notify, so it reads the same mockID that the
        // notification is posted under.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApplication.getInstance(), "bradenoNotification");
        //创建通知
        mBuilder.setContentTitle(noticeMessage.getTitle())
                .setContentText(noticeMessage.getContent())
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, noticeMessage.getFdId(), noticeMessage.getFdType(), noticeMessage.getFdUrl()))
                .setNumber(5)//显示数量
                .setTicker(noticeMessage.getContent())//通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.drawable.ic_launcher);
        //控制振动、震动、LED
        Notification notification = mBuilder.build();
        // On Android O and later, the channel settings control lights, sound and vibration. These
        // fields and the defaults below take effect on older versions.
        notification.ledARGB = Color.GREEN;//灯光颜色
        notification.ledOnMS = 1000;//亮的时间
        notification.ledOffMS = 1000;//灭的时间
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // defaults selects the system sound and/or vibration, and clearing the other field keeps a
        // disabled one off. For example, sound on with vibration off gives DEFAULT_SOUND with
        // vibrate set to null.
        if (isSound && isVibrator) {
            notification.defaults = Notification.DEFAULT_ALL;
        } else if (isSound && !isVibrator) {
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.vibrate = null;
        } else if (!isSound && isVibrator) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
            notification.sound = null;
        } else if (!isSound && isVibrator) {
            notification.vibrate = null;
            notification.sound = null;
        }


        // Post under the current counter value, then advance it so the next notification and its
        // PendingIntent use a new number.
        mNotificationManager.notify(mockID, notification);
        mockID++;
    }

    public PendingIntent getDefalutIntent(int flags, String fdId, String fdType, String fdUrl) {
        PendingIntent pendingIntent;
        Intent intent;
        if (TextUtils.isEmpty(fdType)
                || !fdType.equals("TODO")
                || TextUtils.isEmpty(fdUrl)) {
            intent = new Intent(MyApplication.getInstance(), MessageSortActivity.class);
            intent.putExtra("KEY_NOTICE_SSS", fdId);
            // Using mockID as the request code keeps each notification's PendingIntent distinct.
            // With a shared code, FLAG_UPDATE_CURRENT would overwrite older extras, and every
            // earlier notification would open the newest id.
            pendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), mockID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = new Intent(MyApplication.getInstance(), CommonWebViewActivity.class);
            // The token is joined with "&" when the URL already has a query: "a?x=1" becomes
            // "a?x=1&token=T", while "a" becomes "a?token=T".
            intent.putExtra("url", fdUrl.contains("?") ? fdUrl + "&token=" + UserSession.getUser().getSessionToken()
                    : fdUrl + "?token=" + UserSession.getUser().getSessionToken());
            pendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), mockID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
