/*
 * Makes the row's value typeable: createValueView, which the parent constructor calls before it
 * styles the value and applies the vci_ attributes, returns a single-line EditText, and
 * setInputType passes the keyboard type on to it.
 */
package com.bradeno.transfarmobileoa.module.visitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A VisitorCommonTextItem whose value the user types.
 */
public class VisitorCommonEditItem extends VisitorCommonTextItem {

    public VisitorCommonEditItem(Context context) {
        super(context);
    }

    public VisitorCommonEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createValueView(Context context) {
        EditText editText = new EditText(context);
        // Drops the EditText's own background and padding so the field looks like the read-only
        // rows.
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine(true);
        return editText;
    }

    public void setInputType(int type) {
        mValueView.setInputType(type);
    }
}
