/*
 * Supplies the hint shown under the highlighted invoice-assistant icon. It is a white 15sp
 * TextView placed below the target, centred on it and shifted down by 10.
 */
package com.bradeno.transfarmobileoa.module.guide.component;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.bradeno.transfarmobileoa.R;

/**
 * @Description 发票助手功能引导：高亮的发票助手图标下方的提示文字
 */
public class GuideComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new TextView is built on each call, so the guide owns the view it gets.
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.text_invoice_guide);
        hint.setTextColor(0xFFFFFFFF);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return hint;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // A positive offset moves the hint further below the anchor.
        return 10;
    }
}
