/*
 * Looks up the view fields of VisitorListAdapter.ViewHolder in an inflated item view by resource
 * id and later clears them. The constructor assigns all fourteen fields through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type. unbind
 * nulls the same fields and the stored target so the holder stops referencing its views.
 */
package com.bradeno.transfarmobileoa.module.visitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class VisitorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private VisitorListAdapter.ViewHolder target;

  @UiThread
  public VisitorListAdapter$ViewHolder_ViewBinding(VisitorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error message when the lookup fails, for example
    // field 'mTvVisitorTimeHint' if tv_visitor_time_hint is absent from the layout.
    target.mTvVisitorTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time_hint, "field 'mTvVisitorTimeHint'", TextView.class);
    target.mTvVisitorTime = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'mTvVisitorTime'", TextView.class);
    target.mTvVisitorNameHint = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name_hint, "field 'mTvVisitorNameHint'", TextView.class);
    target.mTvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'mTvVisitorName'", TextView.class);
    target.mTvVisitorPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_visitor_phone_hint, "field 'mTvVisitorPhoneHint'", TextView.class);
    target.mTvVisitorPhone = Utils.findRequiredViewAsType(source, R.id.tv_visitor_phone, "field 'mTvVisitorPhone'", TextView.class);
    target.mTvVisitorTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_visitor_type_hint, "field 'mTvVisitorTypeHint'", TextView.class);
    target.mTvVisitorType = Utils.findRequiredViewAsType(source, R.id.tv_visitor_type, "field 'mTvVisitorType'", TextView.class);
    target.mTvVisitorStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_visitor_status_hint, "field 'mTvVisitorStatusHint'", TextView.class);
    target.mTvVisitorStatus = Utils.findRequiredViewAsType(source, R.id.tv_visitor_status, "field 'mTvVisitorStatus'", TextView.class);
    target.mTvArriveTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time_hint, "field 'mTvArriveTimeHint'", TextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
    target.mLlayoutArriveTime = Utils.findRequiredViewAsType(source, R.id.llayout_arrive_time, "field 'mLlayoutArriveTime'", LinearLayout.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorListAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, because the reference is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitorTimeHint = null;
    target.mTvVisitorTime = null;
    target.mTvVisitorNameHint = null;
    target.mTvVisitorName = null;
    target.mTvVisitorPhoneHint = null;
    target.mTvVisitorPhone = null;
    target.mTvVisitorTypeHint = null;
    target.mTvVisitorType = null;
    target.mTvVisitorStatusHint = null;
    target.mTvVisitorStatus = null;
    target.mTvArriveTimeHint = null;
    target.mTvArriveTime = null;
    target.mLlayoutArriveTime = null;
    target.mRvItem = null;
  }
}
