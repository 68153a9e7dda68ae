/*
 * Colours every match of a keyword in a text. After each match the search resumes at that match's
 * end, so matches never overlap: "aa" in "aaaa" colours 0–2 and 2–4. A null text gives an empty
 * span.
 */
package com.bradeno.corelib.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightUtil {

    /**
     * The text with every occurrence of the keyword in the colour.
     */
    public static SpannableString highlight(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }
}
