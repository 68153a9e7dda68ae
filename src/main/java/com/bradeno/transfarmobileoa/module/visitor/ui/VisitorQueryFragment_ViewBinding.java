/*
 * Looks up the query fragment's two spinners and its pull-to-refresh list in the fragment's root
 * view, and sets those fields back to null on unbind. Every lookup is required and fails on a
 * missing id or a view of the wrong type.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class VisitorQueryFragment_ViewBinding implements Unbinder {
  private VisitorQueryFragment target;

  @UiThread
  public VisitorQueryFragment_ViewBinding(VisitorQueryFragment target, View source) {
    this.target = target;

    target.mSpinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'mSpinnerStatus'", Spinner.class);
    target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'mSpinnerType'", Spinner.class);
    target.mRvVisitorList = Utils.findRequiredViewAsType(source, R.id.rv_visitor_list, "field 'mRvVisitorList'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorQueryFragment target = this.target;
    // This exception means unbind was already called once, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment keeps this object as its unbinder and calls it from onDestroyView.
    this.target = null;

    target.mSpinnerStatus = null;
    target.mSpinnerType = null;
    target.mRvVisitorList = null;
  }
}
