/*
 * Builds one row of a contact detail screen by inflating a fixed layout into this LinearLayout and
 * setting it up from XML attributes. The constructor inflates the layout, finds the child views,
 * then reads six styled attributes. Those attributes set the label and value text and decide
 * whether the two icons, the icon container and the trailing divider are shown. The public setters
 * later change the value text, the icon visibility and the icon click listeners, using the child
 * views found during construction.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;

/**
 * 联系人详情item组合控件
 */

public class ContactsDetailItemLayout extends LinearLayout {
    private ImageView msgIcon;
    private ImageView telIcon;
    private TextView valueText;
    private View blankLine;

    /**
     * This is the only constructor and it takes an AttributeSet. All child lookups happen inside
     * it, so the setters below can be used as soon as it returns.
     */
    public ContactsDetailItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById calls below depend on.
        inflater.inflate(R.layout.contacts_detail_item_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactsDetailItemLayout);

        TextView nameText = (TextView) findViewById(R.id.txt_name);
        valueText = (TextView) findViewById(R.id.txt_value);
        msgIcon = (ImageView) findViewById(R.id.img_msg);
        telIcon = (ImageView) findViewById(R.id.img_tel);
        blankLine = findViewById(R.id.v_blank_line);
        LinearLayout includeImg = (LinearLayout) findViewById(R.id.layout_include_img);

        if (typedArray != null) {
            // styleable indices of the ContactsDetailItemLayout attributes
            String nameTxt = typedArray.getString(1);
            String valueTxt = typedArray.getString(0);
            boolean isMsgVisible = typedArray.getBoolean(3, true);
            boolean isTelVisible = typedArray.getBoolean(2, true);
            boolean isVisible = typedArray.getBoolean(4, true);
            boolean isFinalShow = typedArray.getBoolean(5, false);

            // Recycling before the values are applied is fine, because every value has already
            // been copied into locals.
            typedArray.recycle();

            // Empty or missing text leaves whatever the inflated layout already shows.
            if (!TextUtils.isEmpty(nameTxt)) nameText.setText(nameTxt);
            if (!TextUtils.isEmpty(valueTxt)) valueText.setText(valueTxt);
            if (isMsgVisible) {
                msgIcon.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space so rows stay aligned. The container below uses
                // GONE and frees its space instead.
                msgIcon.setVisibility(INVISIBLE);
            }

            if (isTelVisible) {
                telIcon.setVisibility(VISIBLE);
            } else {
                telIcon.setVisibility(INVISIBLE);
            }

            if (isVisible) {
                includeImg.setVisibility(VISIBLE);
            } else {
                includeImg.setVisibility(GONE);
            }
            if (isFinalShow){
                blankLine.setVisibility(VISIBLE);
            }else {
                blankLine.setVisibility(GONE);
            }
        }
    }

    public void setTelVisible(boolean visible) {
        telIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMsgVisible(boolean visible) {
        msgIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setValue(String value) {
        valueText.setText(value);
    }

    public void setMsgClick(OnClickListener onClickListener){
        msgIcon.setOnClickListener(onClickListener);
    }

    public void setTelClick(OnClickListener onClickListener){
        telIcon.setOnClickListener(onClickListener);
    }
}
