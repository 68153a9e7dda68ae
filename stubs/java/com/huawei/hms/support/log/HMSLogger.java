// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the HMS logger, over android.util.Log.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLogger {
    private final String module;
    private LogLevel level = LogLevel.INFO;

    private HMSLogger(String module) {
        this.module = module;
    }

    public static HMSLogger getLogger(String module) {
        return new HMSLogger(module);
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public boolean isLoggable(LogLevel l) {
        return l.ordinal() >= level.ordinal();
    }

    public void v(String tag, String msg) {
        if (isLoggable(LogLevel.VERBOSE)) {
            Log.v(module + "/" + tag, msg);
        }
    }

    public void v(String tag, String msg, Throwable tr) {
        if (isLoggable(LogLevel.VERBOSE)) {
            Log.v(module + "/" + tag, msg, tr);
        }
    }

    public void d(String tag, String msg) {
        if (isLoggable(LogLevel.DEBUG)) {
            Log.d(module + "/" + tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (isLoggable(LogLevel.INFO)) {
            Log.i(module + "/" + tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (isLoggable(LogLevel.WARN)) {
            Log.w(module + "/" + tag, msg);
        }
    }
}
