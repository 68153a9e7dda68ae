/*
 * Reads a whole asset file into a string.
 */
package com.bradeno.corelib.customerui.address;

import android.content.Context;

import java.io.InputStream;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;

/**
 * assets 文件读取工具
 */
public class AssetsUtils {

    public static String readText(Context context, String assetsFileName) {
        LogUtils.debug("read assets file as text: " + assetsFileName);
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            return ConvertUtils.toString(is);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        // Any failure is logged and yields an empty string, so callers cannot tell a missing file
        // from an empty one.
        return "";
    }

}
