package com.bradeno.corelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bradeno.corelib.util.prefs.ModulePreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * SharedPreferences工具类
 */
public class TrayPrefs {

    /**
     * Every call that takes no explicit name shares this name, so set it before the first read or
     * write.
     */
    public static String prefsName = "";

    public static void setPrefsName(String pn) {
        prefsName = pn;
    }


    /**
     * A new ModulePreferences instance is created on every call, and none is cached.
     */
    public static net.grandcentrix.tray.a_2 getTray(Context context) {
        net.grandcentrix.tray.a_2 tray = new ModulePreferences(context, prefsName);
        return tray;
    }

    public static net.grandcentrix.tray.a_2 getTray(Context context, String prefsName) {
        net.grandcentrix.tray.a_2 tray = new ModulePreferences(context, prefsName);
        return tray;
    }

    @Deprecated
    private static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp;
    }

    public static boolean putString(Context context, String key, String value) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        boolean b = tray.b(key, value);
        return b;
    }

    public static String getString(Context context, String key) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        // A missing key yields "", so an absent value cannot be told apart from a stored empty
        // string.
        String ret = tray.a(key, "");
        return ret;
    }

    public static String getString(Context context, String key, String defaultValue) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        String ret = tray.a(key, defaultValue);
        return ret;
    }

    public static boolean putInt(Context context, String key, int value) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        boolean b = tray.b(key, value);
        return b;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        int ret = tray.a(key, defaultValue);
        return ret;
    }

    public static boolean putLong(Context context, String key, long value) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        boolean b = tray.b(key, value);
        return b;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        long ret = tray.a(key, defaultValue);
        return ret;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        boolean b = tray.b(key, value);
        return b;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        net.grandcentrix.tray.a_2 tray = getTray(context);
        boolean ret = tray.a(key, defaultValue);
        return ret;
    }

    /**
     * This writes to plain SharedPreferences, not to the tray store, so the tray getters cannot
     * see these values.
     */
    @Deprecated
    public static void putObject(Context context, String key, Serializable value) {
        SharedPreferences sp = getSharedPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        // A null value is stored as "". The null path uses apply, which is asynchronous, while the
        // normal path uses commit, which is synchronous.
        if (value == null) {
            editor.putString(key, "");
            editor.apply();
            return;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = null;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(value);
            byte[] objectVal = bo.toByteArray();
            // Base64.DEFAULT inserts line breaks, and decoding in getObject uses the same flag.
            String base64 = new String(Base64.encode(objectVal, Base64.DEFAULT));
            editor.putString(key, base64);
            editor.commit();
        } catch (IOException e) {
            // On a serialization failure nothing is stored and the caller is not told.
            e.printStackTrace();
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
                if (oo != null) {
                    oo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when context is null, when the key is absent, or when deserialization fails. A
     * stored "" decodes to no bytes, which throws EOFException and so also gives null.
     */
    public static <T> T getObject(Context context, String key, Class<T> value) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = getSharedPrefs(context);
        if (sp.contains(key)) {
            String base64 = sp.getString(key, null);
            byte[] base64Bytes = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            T v = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked and the class argument is not used. A type mismatch
                // surfaces as a ClassCastException at the caller.
                v = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return v;
        }
        return null;
    }

}
