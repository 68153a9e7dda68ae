// Stand-in for the NetEase IM UIKit: the shared main-thread handler.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Handlers {
    public static Handler sharedHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }
}
