/*
 * Holds one shared Gson instance, created when the class loads, and uses it to turn objects into
 * JSON strings and JSON back into instances of a given class.
 */
package com.bradeno.transfarmobileoa.common.other;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtil {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将对象转成json格式
     *
     * @param object
     * @return String
     */
    public static String toJson(Object object) {
        // Gson itself writes a null object as the string "null"; this method returns null only
        // when the shared instance is absent.
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json转换成bean对象
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, cls);
        }
        return t;
    }
}
