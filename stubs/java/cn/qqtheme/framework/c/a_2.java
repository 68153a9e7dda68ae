/*
 * Stand-in for AndroidPicker's conversion helper (cn.qqtheme.framework, not served by Maven Central),
 * named as its caller names it: a(InputStream) reads the whole stream as UTF-8 text.
 */
package cn.qqtheme.framework.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {

    public static String a(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        is.close();
        return out.toString("UTF-8");
    }
}
