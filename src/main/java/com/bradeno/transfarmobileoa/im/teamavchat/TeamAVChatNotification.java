/*
 * Shows and removes the ongoing notification for a background team call. init looks up the team
 * name once and should run before the notification is shown, otherwise the title falls back to
 * 多人通话. activeCallingNotification then posts or cancels one notification under a fixed id, so
 * repeated calls replace it rather than stacking.
 */
package com.bradeno.transfarmobileoa.im.teamavchat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * The ongoing status-bar notification of a team call that is running in the background; tapping
 * it brings the call screen back.
 */
public class TeamAVChatNotification {
    private static final String CHANNEL_ID = "team_avchat";
    private static final int CALLING_NOTIFY_ID = 112;

    private final Context context;
    private final NotificationManager notificationManager;
    private String teamName;

    public TeamAVChatNotification(Context context) {
        // Uses the application context, so this object keeps no reference to the activity passed
        // in.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void init(String teamId) {
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        // A team missing from the cache falls back to its id as the title.
        teamName = team != null ? team.getName() : teamId;
    }

    /**
     * Shows the notification while active, removes it otherwise.
     */
    public void activeCallingNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        // From API 26 a notification needs an existing channel; the channel is created once, with
        // low importance, so the ongoing notice makes no sound.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "多人通话",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, TeamAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The request code and the notification id share the value 112. FLAG_UPDATE_CURRENT
        // refreshes an existing intent, and FLAG_IMMUTABLE, added only from API 23, stops the
        // intent from being filled in by others.
        PendingIntent pending = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(teamName == null ? "多人通话" : teamName)
                .setContentText("正在进行多人通话，点击返回")
                .setContentIntent(pending)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(CALLING_NOTIFY_ID, builder.build());
    }
}
