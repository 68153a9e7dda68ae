/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the app key the share service would use.
 */
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String APPKEY;
}
