package com.bradeno.transfarmobileoa.module.visitor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.corelib.util.DisplayUtil;
import com.bradeno.transfarmobileoa.R;

/**
 * One labelled row of the visitor forms: the title (attribute vci_title) on the left and the value
 * on the right, with an optional hint (vci_hint) and first value (vci_value). The value is read
 * only here; VisitorCommonEditItem makes it typeable.
 */
public class VisitorCommonTextItem extends LinearLayout {

    private TextView mTitleView;
    protected TextView mValueView;

    public VisitorCommonTextItem(Context context) {
        this(context, null);
    }

    public VisitorCommonTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DisplayUtil.dip2px(context, 48));
        int padding = DisplayUtil.dip2px(context, 15);
        setPadding(padding, 0, padding, 0);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_gray_666666));
        addView(mTitleView, new LayoutParams(DisplayUtil.dip2px(context, 100), LayoutParams.WRAP_CONTENT));

        mValueView = createValueView(context);
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValueView.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
        mValueView.setHintTextColor(ContextCompat.getColor(context, R.color.text_a3a3a3));
        mValueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(mValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VisitorCommonTextItem);
        mTitleView.setText(a.getString(R.styleable.VisitorCommonTextItem_vci_title));
        mValueView.setHint(a.getString(R.styleable.VisitorCommonTextItem_vci_hint));
        mValueView.setText(a.getString(R.styleable.VisitorCommonTextItem_vci_value));
        a.recycle();
    }

    /**
     * The view that shows the value; called once from the constructor.
     */
    protected TextView createValueView(Context context) {
        return new TextView(context);
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }

    /**
     * Same as setValue; the detail screen uses this name.
     */
    public void setContentText(String text) {
        setValue(text);
    }

    public String getValue() {
        return mValueView.getText().toString();
    }
}
