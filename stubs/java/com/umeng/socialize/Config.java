/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize), a sign-in/share service that can't be had:
 * its settings are kept and nothing is sent.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
