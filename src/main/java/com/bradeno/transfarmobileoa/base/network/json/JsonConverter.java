package com.bradeno.transfarmobileoa.base.network.json;

import com.google.gson.Gson;

/**
 * Re-reads a reply's data as the given bean: Gson leaves an untyped field as maps and lists.
 */
public class JsonConverter {
    private static final Gson gson = new Gson();

    public static <T> T convert(Object src, Class<T> cls) {
        return gson.fromJson(gson.toJson(src), cls);
    }
}
