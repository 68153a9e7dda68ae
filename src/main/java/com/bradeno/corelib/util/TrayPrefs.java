/*
 * Static helpers that store primitives in a Tray preferences store, and Java-serialized objects as
 * Base64 strings in a SharedPreferences file. Both stores are opened under the static prefsName
 * unless the caller passes a name, and each call reads the field at that moment, so setPrefsName
 * should run before the other methods. Each call builds a new ModulePreferences instead of caching
 * one. putObject serializes with ObjectOutputStream and then encodes as Base64, and getObject
 * decodes and deserializes in reverse.
 */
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
     * Shared by every caller, so changing it redirects all later calls that do not pass their own
     * name.
     */
    public static String prefsName = "";

    public static void setPrefsName(String pn) {
        prefsName = pn;
    }


    public static net.grandcentrix.tray.TrayPreferences getTray(Context context) {
        return new ModulePreferences(context, prefsName);
    }

    /**
     * The parameter shadows the static field, so only the given name is used here.
     */
    public static net.grandcentrix.tray.TrayPreferences getTray(Context context, String prefsName) {
        return new ModulePreferences(context, prefsName);
    }

    @Deprecated
    private static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp;
    }

    public static boolean putString(Context context, String key, String value) {
        return getTray(context).put(key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string.
        return getTray(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getTray(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getTray(context).put(key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getTray(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getTray(context).put(key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getTray(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getTray(context).put(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getTray(context).getBoolean(key, defaultValue);
    }

    @Deprecated
    public static void putObject(Context context, String key, Serializable value) {
        SharedPreferences sp = getSharedPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        // A null value is stored as an empty string. getObject then finds no stream header in the
        // decoded bytes and returns null.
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
            // Base64.DEFAULT inserts line breaks, which the DEFAULT decode in getObject accepts.
            String base64 = new String(Base64.encode(objectVal, Base64.DEFAULT));
            editor.putString(key, base64);
            // This path writes synchronously with commit, while the null path uses the
            // asynchronous apply.
            editor.commit();
        } catch (IOException e) {
            // If serialization fails, putString has not yet run, so nothing is stored and the
            // error is only printed.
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

    public static <T> T getObject(Context context, String key, Class<T> value) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = getSharedPrefs(context);
        // An absent key returns null without attempting to decode anything.
        if (sp.contains(key)) {
            String base64 = sp.getString(key, null);
            byte[] base64Bytes = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            T v = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a stored object of another type fails with
                // ClassCastException at the caller's assignment, not here.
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
