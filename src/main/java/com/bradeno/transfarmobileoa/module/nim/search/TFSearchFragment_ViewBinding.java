/*
 * Links TFSearchFragment to its inflated view: the constructor finds the result list and the empty
 * layout by id, checks their types and stores them, and unbind sets both fields to null, once.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.transfarmobileoa.R;

public class TFSearchFragment_ViewBinding implements Unbinder {
  private TFSearchFragment target;

  @UiThread
  public TFSearchFragment_ViewBinding(TFSearchFragment target, View source) {
    this.target = target;

    target.rvSearchData = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'rvSearchData'", PullLoadMoreRecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TFSearchFragment target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchData = null;
    target.layoutEmpty = null;
  }
}
