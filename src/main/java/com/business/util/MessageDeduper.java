package com.business.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The ids of the last messages delivered, so that a message the broker sends twice is shown once.
 */
public class MessageDeduper {
    private static final int MAX_IDS = 200;

    private static final Set<String> ids = Collections.newSetFromMap(
            Collections.synchronizedMap(new LinkedHashMap<String, Boolean>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
                    return size() > MAX_IDS;
                }
            }));

    public static boolean contains(String msgId) {
        return ids.contains(msgId);
    }

    public static void add(String msgId) {
        ids.add(msgId);
    }
}
