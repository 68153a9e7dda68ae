package com.bradeno.corelib.customerui.address;

import android.content.Context;

import java.io.InputStream;

import cn.qqtheme.framework.c.a_2;
import cn.qqtheme.framework.c.b_2;

/**
 * assets 文件读取工具
 */
public class AssetsUtils {

    /**
     * Never throws. Any failure to open or read is logged and gives an empty string, which callers
     * must handle.
     */
    public static String readText(Context context, String assetsFileName) {
        b_2.a("read assets file as text: " + assetsFileName);
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            return a_2.a(is);
        } catch (Exception e) {
            b_2.a(e);
        }
        return "";
    }

}
