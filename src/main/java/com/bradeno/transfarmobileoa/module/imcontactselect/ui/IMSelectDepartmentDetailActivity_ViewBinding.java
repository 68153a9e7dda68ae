/*
 * Connects the activity's six package-visible view fields to views found by id in the given root
 * view. findRequiredViewAsType looks up each view and casts it to the field's type. The string it
 * receives names the field for the error reported when the view is missing or has the wrong type.
 * unbind nulls the same six fields and clears its own reference to the target, so it can run only
 * once.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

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

public class IMSelectDepartmentDetailActivity_ViewBinding implements Unbinder {
  private IMSelectDepartmentDetailActivity target;

  @UiThread
  public IMSelectDepartmentDetailActivity_ViewBinding(IMSelectDepartmentDetailActivity target,
      View source) {
    this.target = target;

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
    IMSelectDepartmentDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which is why any later call hits the check
    // above.
    this.target = null;

    target.mRvContactRecord = null;
    target.mRvContactDetailList = null;
    target.mTvSelectedCounts = null;
    target.mTvSelectedConfirm = null;
    target.mLlayoutSelectStatus = null;
    target.mRlayoutSearch = null;
  }
}
