/*
 * Adds no behaviour of its own to AppCompatEditText. Its three constructors, for code, for XML
 * inflation and for a default style attribute, pass their arguments straight to the parent.
 */
package com.bradeno.corelib.customerui.SeparatedEditText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The box that a verification code is typed into.
 */
public class SeparatedEditText extends AppCompatEditText {

    public SeparatedEditText(Context context) {
        super(context);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
