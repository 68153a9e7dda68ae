/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the WeChat app id and secret are kept; nothing
 * is sent.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
