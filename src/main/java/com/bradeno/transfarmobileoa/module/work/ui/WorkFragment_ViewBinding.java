/*
 * Fills and clears the six bound view fields of WorkFragment. The constructor looks up each view
 * by id in the inflated source and casts it to the field's type. unbind nulls them again.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    @UiThread
    public WorkFragment_ViewBinding(WorkFragment target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type fails here, and the error names the field in
        // its message.
        target.mRvMineAppsExpand = Utils.findRequiredViewAsType(source, R.id.rv_mine_apps_expand, "field 'mRvMineAppsExpand'", RecyclerView.class);
        target.mLlayoutHomepageAppEdit = Utils.findRequiredViewAsType(source, R.id.llayout_homepage_app_edit, "field 'mLlayoutHomepageAppEdit'", LinearLayout.class);
        target.mRvMineAppListMini = Utils.findRequiredViewAsType(source, R.id.rv_mine_app_list_mini, "field 'mRvMineAppListMini'", RecyclerView.class);
        target.mLlayoutHomepageAppNormal = Utils.findRequiredViewAsType(source, R.id.llayout_homepage_app_normal, "field 'mLlayoutHomepageAppNormal'", LinearLayout.class);
        target.mRvAllAppList = Utils.findRequiredViewAsType(source, R.id.rv_all_app_list, "field 'mRvAllAppList'", RecyclerView.class);
        target.mTvSetEditable = Utils.findRequiredViewAsType(source, R.id.tv_set_editable, "field 'mTvSetEditable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkFragment target = this.target;
        // A second unbind throws. The target is cleared before the fields, so a later call fails
        // at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMineAppsExpand = null;
        target.mLlayoutHomepageAppEdit = null;
        target.mRvMineAppListMini = null;
        target.mLlayoutHomepageAppNormal = null;
        target.mRvAllAppList = null;
        target.mTvSetEditable = null;
    }
}
