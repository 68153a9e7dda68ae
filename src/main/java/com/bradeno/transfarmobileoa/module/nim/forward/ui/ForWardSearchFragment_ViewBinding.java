/*
 * Assigns the search tab's result list and its empty-state layout from the inflated view to the
 * fragment's fields. unbind nulls both fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.transfarmobileoa.R;

public class ForWardSearchFragment_ViewBinding implements Unbinder {
    private ForWardSearchFragment target;

    @UiThread
    public ForWardSearchFragment_ViewBinding(ForWardSearchFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from fragment_tfsearch or the view has the wrong type.
        target.rvSearchData = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'rvSearchData'", PullLoadMoreRecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForWardSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind is caught by the check above.
        this.target = null;

        target.rvSearchData = null;
        target.layoutEmpty = null;
    }
}
