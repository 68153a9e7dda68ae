/*
 * Binds SelectDepartmentDetailActivity's six views from the given root: the breadcrumb and detail
 * RecyclerViews, the count and confirm texts, the selection status bar and the search bar. unbind
 * clears all six fields and works only once.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SelectDepartmentDetailActivity_ViewBinding implements Unbinder {
    private SelectDepartmentDetailActivity target;

    @UiThread
    public SelectDepartmentDetailActivity_ViewBinding(SelectDepartmentDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view type, so the layout must
        // carry all six ids with exactly these types.
        target.mRvContactRecord = Utils.findRequiredViewAsType(source, R.id.rv_contact_record, "field 'mRvContactRecord'", RecyclerView.class);
        target.mRvContactDetailList = Utils.findRequiredViewAsType(source, R.id.rv_contact_detail_list, "field 'mRvContactDetailList'", RecyclerView.class);
        target.mTvSelectedCounts = Utils.findRequiredViewAsType(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts'", TextView.class);
        target.mTvSelectedConfirm = Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'", TextView.class);
        target.mLlayoutSelectStatus = Utils.findRequiredViewAsType(source, R.id.llayout_select_status, "field 'mLlayoutSelectStatus'", LinearLayout.class);
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDepartmentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the null check above and
        // throws instead of clearing the fields again.
        this.target = null;

        target.mRvContactRecord = null;
        target.mRvContactDetailList = null;
        target.mTvSelectedCounts = null;
        target.mTvSelectedConfirm = null;
        target.mLlayoutSelectStatus = null;
        target.mRlayoutSearch = null;
    }
}
