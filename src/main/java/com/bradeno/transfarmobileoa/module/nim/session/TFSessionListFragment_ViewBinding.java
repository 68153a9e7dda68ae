/*
 * Connects two views of a TFSessionListFragment's layout to its fields and sends their clicks to
 * the fragment. The constructor finds each required view by id in source, casts it onto the target
 * field and attaches a debouncing click listener that calls clickRightMeau or search. unbind
 * undoes all of it and may run only once per binding.
 */
package com.bradeno.transfarmobileoa.module.nim.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class TFSessionListFragment_ViewBinding implements Unbinder {
  private TFSessionListFragment target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * field has been nulled.
   */
  private View tvBarRightView;

  private View rlayoutSearchView;

  @UiThread
  public TFSessionListFragment_ViewBinding(final TFSessionListFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the binding in the error raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'clickRightMeau'");
    target.tvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    tvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightMeau();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_search, "field 'rlayoutSearch' and method 'search'");
    target.rlayoutSearch = Utils.castView(view, R.id.rlayout_search, "field 'rlayoutSearch'", RelativeLayout.class);
    rlayoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TFSessionListFragment target = this.target;
    // A second unbind finds target already null and throws instead of failing later on the cleared
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarRight = null;
    target.rlayoutSearch = null;

    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
    rlayoutSearchView.setOnClickListener(null);
    rlayoutSearchView = null;
  }
}
