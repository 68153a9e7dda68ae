/*
 * GridLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled.
 */
package com.bradeno.transfarmobileoa.module.main.other;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * @Description 主界面功能列表，可禁止纵向滑动
 */
public class MainFunctionListGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public MainFunctionListGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * Both the flag and the base answer must be true, so a false flag blocks vertical scrolling,
     * but a true flag cannot force it.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }
}
