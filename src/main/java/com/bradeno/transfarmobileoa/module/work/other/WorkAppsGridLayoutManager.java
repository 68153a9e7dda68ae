/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime; setScrollEnabled
 * sets a flag that canScrollVertically combines with the parent's answer.
 */
package com.bradeno.transfarmobileoa.module.work.other;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * @描述: 应用的gridlayout的layoutmanager
 */
public class WorkAppsGridLayoutManager extends GridLayoutManager {
    /**
     * 标记是否能滑动
     */
    private boolean scrollEnabled = true;

    public WorkAppsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WorkAppsGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WorkAppsGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置滚动
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both parts must be true: disabling blocks vertical scrolling, but enabling cannot turn
        // it on for a horizontal grid, where the parent returns false.
        return scrollEnabled && super.canScrollVertically();
    }
}
