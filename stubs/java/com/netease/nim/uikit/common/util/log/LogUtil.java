// Stand-in for the NetEase IM UIKit: log facade over android.util.Log, also appending to a file once
// init gives it a directory.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    private static String logDir;
    private static int level = Log.VERBOSE;

    public static void init(String dir, int minLevel) {
        logDir = dir;
        level = minLevel;
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void ui(String msg) {
        write(Log.INFO, "ui", msg);
    }

    private static synchronized void write(int priority, String tag, String msg) {
        if (priority < level) {
            return;
        }
        Log.println(priority, tag == null ? "nim" : tag, msg == null ? "null" : msg);
        if (logDir == null) {
            return;
        }
        try {
            File dir = new File(logDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            FileWriter w = new FileWriter(new File(dir, "nim_uikit.log"), true);
            try {
                w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
            } finally {
                w.close();
            }
        } catch (Exception ignored) {
            // the log file is best effort
        }
    }
}
