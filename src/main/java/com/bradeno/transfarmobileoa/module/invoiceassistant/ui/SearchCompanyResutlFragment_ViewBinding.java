/*
 * ButterKnife binding for the fragment. The constructor looks up the required list view and stores
 * it in the fragment's field. unbind clears both that field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchCompanyResutlFragment_ViewBinding implements Unbinder {
  private SearchCompanyResutlFragment target;

  @UiThread
  public SearchCompanyResutlFragment_ViewBinding(SearchCompanyResutlFragment target, View source) {
    this.target = target;

    target.mRecyclewView = Utils.findRequiredViewAsType(source, R.id.rv_often_invoices, "field 'mRecyclewView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyResutlFragment target = this.target;
    // Clearing target right after this check is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclewView = null;
  }
}
