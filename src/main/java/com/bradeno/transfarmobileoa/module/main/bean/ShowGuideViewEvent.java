/*
 * Event carrying the view that a feature guide should point at; the view is stored as given and
 * can be replaced through the setter.
 */
package com.bradeno.transfarmobileoa.module.main.bean;

import android.view.View;

/**
 * @Description 功能引导内容
 */

public class ShowGuideViewEvent {

    private View targetView;//功能引导当前位置view

    public ShowGuideViewEvent(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
