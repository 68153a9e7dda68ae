package com.bradeno.transfarmobileoa.im.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradeno.transfarmobileoa.im.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM settings of the device's user: the status-bar notification config, whether notifications
 * are on, and whether team-icon updates and call records are filtered out of the chats.
 */
public class UserPreferences {
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    private static final String KEY_NOTIFICATION_TOGGLE = "KEY_NOTIFICATION_TOGGLE";
    private static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";

    /**
     * On unless the user turned notifications off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * Off unless the user chose to hide team-icon changes and call records.
     */
    public static boolean getMsgIgnore() {
        return getSharedPreferences().getBoolean(KEY_MSG_IGNORE, false);
    }

    /**
     * The saved config, or null when none was saved (or it cannot be read back).
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            String entrance = o.optString("notificationEntrance", null);
            if (!TextUtils.isEmpty(entrance)) {
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
            config.notificationFolded = o.getBoolean("notificationFolded");
            config.notificationColor = o.getInt("notificationColor");
            config.notificationSmallIconId = o.getInt("notificationSmallIconId");
            config.notificationSound = o.optString("notificationSound", null);
            config.ledARGB = o.getInt("ledARGB");
            config.ledOnMs = o.getInt("ledOnMs");
            config.ledOffMs = o.getInt("ledOffMs");
            config.ring = o.getBoolean("ring");
            return config;
        } catch (JSONException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject o = new JSONObject();
        try {
            if (config.notificationEntrance != null) {
                o.put("notificationEntrance", config.notificationEntrance.getName());
            }
            o.put("notificationFolded", config.notificationFolded);
            o.put("notificationColor", config.notificationColor);
            o.put("notificationSmallIconId", config.notificationSmallIconId);
            if (config.notificationSound != null) {
                o.put("notificationSound", config.notificationSound);
            }
            o.put("ledARGB", config.ledARGB);
            o.put("ledOnMs", config.ledOnMs);
            o.put("ledOffMs", config.ledOffMs);
            o.put("ring", config.ring);
        } catch (JSONException e) {
            return;
        }
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, o.toString()).apply();
    }

    /**
     * One preferences file per IM account, so each user keeps their own settings.
     */
    private static SharedPreferences getSharedPreferences() {
        String account = DemoCache.getAccount();
        return DemoCache.getContext().getSharedPreferences("nim_user." + (account == null ? "" : account),
                Context.MODE_PRIVATE);
    }
}
