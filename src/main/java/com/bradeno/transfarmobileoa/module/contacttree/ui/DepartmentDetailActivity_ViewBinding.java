/*
 * Connects DepartmentDetailActivity's three ButterKnife fields to views found under a source view,
 * and clears them again on unbind.
 */
package com.bradeno.transfarmobileoa.module.contacttree.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class DepartmentDetailActivity_ViewBinding implements Unbinder {
    private com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity target;

    @UiThread
    public DepartmentDetailActivity_ViewBinding(com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity target, View source) {
        this.target = target;
        target.mRvContactRecord = Utils.findRequiredViewAsType(source, R.id.rv_contact_record, "field 'mRvContactRecord'", RecyclerView.class);
        target.mRvContactDetailList = Utils.findRequiredViewAsType(source, R.id.rv_contact_detail_list, "field 'mRvContactDetailList'", RecyclerView.class);
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local and nulls the field first, so a second unbind hits the null
        // check and throws.
        com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvContactRecord = null;
        target.mRvContactDetailList = null;
        target.mRlayoutSearch = null;
    }
}
