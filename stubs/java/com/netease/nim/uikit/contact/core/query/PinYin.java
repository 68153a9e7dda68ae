// Stand-in for the NetEase IM UIKit: the pinyin table used to sort and search contacts. The stand-in sorts by
// the platform's Chinese collation, so there is no table to load.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

import java.text.Collator;
import java.util.Locale;

public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    public static boolean validate() {
        return ready;
    }

    public static int compare(String a, String b) {
        return Collator.getInstance(Locale.CHINA).compare(a == null ? "" : a, b == null ? "" : b);
    }
}
