/*
 * Stores and reads back the IM login account and token as strings in a private preferences file
 * named "nim_login", reached through the context held by DemoCache. Each save goes through
 * saveString, and each read returns null until a value has been saved.
 */
package com.bradeno.transfarmobileoa.im.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradeno.transfarmobileoa.im.DemoCache;

/**
 * The IM account and token of the last successful IM login, used to log in again automatically
 * when the app starts.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * apply() writes to disk in the background, but the new value is in memory at once, so a
     * getString right after a save already sees it.
     */
    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_login", Context.MODE_PRIVATE);
    }
}
