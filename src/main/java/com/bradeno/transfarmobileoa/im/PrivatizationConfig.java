package com.bradeno.transfarmobileoa.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * A private IM deployment's app key and servers, kept in the "nim_privatization" preferences. With
 * nothing stored the SDK's defaults apply.
 */
public class PrivatizationConfig {
    private static final String PREFS = "nim_privatization";
    private static final String KEY_APP_KEY = "appkey";

    /**
     * The stored app key, or null when none is stored.
     */
    public static String getAppKey() {
        Context context = DemoCache.getContext();
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_APP_KEY, null);
    }

    /**
     * Server addresses of a private deployment. This app talks to the default servers, so there
     * are none.
     */
    public static ServerAddresses getServerAddresses() {
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
