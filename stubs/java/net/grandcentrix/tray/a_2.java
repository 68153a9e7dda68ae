/*
 * Stand-in for grandcentrix's Tray preferences (not served by Maven Central), named as the callers
 * name it: one module's key-value store, kept in the app's SharedPreferences under the module name.
 * b(key, value) puts, a(key, default) reads.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    private final SharedPreferences preferences;

    public a_2(Context context, String module, int version) {
        preferences = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
    }

    public boolean b(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean b(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean b(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean b(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }


    public String a(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int a(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long a(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean a(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

}
