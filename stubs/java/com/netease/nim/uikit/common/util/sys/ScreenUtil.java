// Stand-in for the NetEase IM UIKit: screen metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {
    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density() + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
