// Stand-in for the NetEase IM UIKit: an on/off switch that reports changes made by the user.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

public class SwitchButton extends SwitchCompat {
    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    private OnChangedListener listener;
    private boolean settingByCode;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingByCode && listener != null) {
                    listener.OnChanged(SwitchButton.this, isChecked);
                }
            }
        });
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setCheck(boolean check) {
        settingByCode = true;
        setChecked(check);
        settingByCode = false;
    }
}
