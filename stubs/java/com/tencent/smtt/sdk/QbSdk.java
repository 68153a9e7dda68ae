/*
 * Stand-in for the Tencent X5 (TBS) SDK's QbSdk: the X5 core is a renderer that can't be had, so its
 * set-up does nothing and reports that no X5 core is loaded; web pages render with android.webkit.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5);

        void onCoreInitFinished();
    }
}
