/*
 * LinearLayoutManager that gates vertical scrolling on a flag starting true; canScrollVertically
 * answers true only when both that flag and the base manager allow it.
 */
package com.bradeno.transfarmobileoa.module.main.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * @Description 主界面功能列表，可禁止纵向滑动
 */
public class MainFunctionListLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public MainFunctionListLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }
}
