/*
 * Binds MainFragment's views from its inflated layout and routes clicks on the search bar and scan
 * area to the fragment's onViewClicked, in the ButterKnife Unbinder pattern. The views that get
 * listeners are also kept here, so unbind can detach those listeners before dropping the
 * references.
 */
package com.bradeno.transfarmobileoa.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import ezy.ui.view.BannerView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View searchView;

  private View scanView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mRvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'mRvFunctionList'", RecyclerView.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mMainXbanner = Utils.findRequiredViewAsType(source, R.id.main_xbanner, "field 'mMainXbanner'", BannerView.class);
    // Found as a plain View first, so the same reference can be cast for the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    searchView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'mRlScan' and method 'onViewClicked'");
    target.mRlScan = Utils.castView(view, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFunctionList = null;
    target.mRvMsgList = null;
    target.mMainXbanner = null;
    target.mLlSearch = null;
    target.mRlScan = null;

    // Detaching the listeners also drops their hold on target, along with the views.
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
