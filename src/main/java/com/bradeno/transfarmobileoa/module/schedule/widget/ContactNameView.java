/*
 * Shows a contact's name in a TextView whose background and text colour switch between two styles
 * chosen by a boolean flag. Every constructor inflates the layout into this RelativeLayout. The
 * constructors that take XML attributes also read the name, the text size and the flag from them,
 * then apply them through setText, setMale and the TextView's size. The one-argument constructor
 * only inflates. setMale reads both nameView and context, so both must be set before it runs.
 */
package com.bradeno.transfarmobileoa.module.schedule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;

public class ContactNameView extends RelativeLayout {
    private TextView nameView;
    private boolean male = true;
    private Context context;

    /**
     * Used from code, this constructor only inflates, so nameView keeps the layout's own text,
     * size and colours until the setters are called.
     */
    public ContactNameView( Context context ) {
        super(context);
        initView(context);
    }

    public ContactNameView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ContactNameView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        nameView = (TextView) View.inflate(getContext(), R.layout.view_contactname, this)
                                  .findViewById(R.id.tv_contact_name);
    }

    /**
     * Inflates the layout, then reads the title, text size and flag from the attributes. The text
     * size falls back to 13sp converted to pixels, so with a scaled density of 2 it becomes 26px.
     */
    private void initAttributes( Context context, AttributeSet attrs ) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_contactname, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserNameAvatarViewLayout);
        nameView = (TextView) findViewById(R.id.tv_contact_name);

        if (ta != null) {
            // attribute indices within UserNameAvatarViewLayout
            String text = ta.getString(R.styleable.UserNameAvatarViewLayout_title);
            float textSize = ta.getDimension(R.styleable.UserNameAvatarViewLayout_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    context.getResources().getDisplayMetrics()));
            boolean male = ta.getBoolean(2, true);

            ta.recycle();

            setText(text);
            setMale(male);
            // The pixel unit is needed because getDimension already returned pixels; setTextSize
            // below would treat the value as sp and scale it a second time.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setMale( boolean male ) {
        this.male = male;
        if (male) {
            nameView.setBackgroundResource(R.drawable.shape_contact_name_male);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_blue_4d7deb));
        } else {
            nameView.setBackgroundResource(R.drawable.shape_contact_name_female);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.bg_yellow_f78c65));
        }
    }

    /**
     * Null or empty text leaves the current name in place instead of clearing it.
     */
    public void setText( String text ) {
        if (!TextUtils.isEmpty(text)) {
            nameView.setText(text);
        }
    }

    public void setTextSize( float textSize ) {
        nameView.setTextSize(textSize);
    }
}
