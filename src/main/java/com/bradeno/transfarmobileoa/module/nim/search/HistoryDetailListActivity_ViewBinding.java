/*
 * Links HistoryDetailListActivity to its layout: the constructor looks up the R.id.recyclerview
 * view, checks its type and stores it in the activity's field, and unbind clears that field again.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class HistoryDetailListActivity_ViewBinding implements Unbinder {
  private HistoryDetailListActivity target;

  @UiThread
  public HistoryDetailListActivity_ViewBinding(HistoryDetailListActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailListActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
