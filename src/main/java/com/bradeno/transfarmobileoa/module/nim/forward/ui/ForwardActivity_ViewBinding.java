/*
 * ButterKnife binding for ForwardActivity: the constructor finds rlayout_search and rv_recent in
 * the source view, assigns them to the activity's fields and gives the search row a debouncing
 * click listener that calls startSearch. unbind undoes this once, clearing the fields and the
 * listener; a second call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View searchClickView;

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlayout_search, "field 'rlayoutSearch' and method 'startSearch'");
    target.rlayoutSearch = Utils.castView(view, R.id.rlayout_search, "field 'rlayoutSearch'", RelativeLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearch();
      }
    });
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayoutSearch = null;
    target.rvRecent = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
