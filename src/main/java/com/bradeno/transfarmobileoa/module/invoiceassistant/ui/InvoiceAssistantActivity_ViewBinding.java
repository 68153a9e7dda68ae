/*
 * Connects InvoiceAssistantActivity's annotated fields and its tab click handler to views found
 * under a source view, and releases them again on unbind. The constructor looks up each view by id
 * and fails with the quoted field description when one is missing. It keeps the two clickable
 * views so their listeners can be removed later.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class InvoiceAssistantActivity_ViewBinding implements Unbinder {
  private InvoiceAssistantActivity target;

  private View viewTvCommon;

  private View viewTvAll;

  @UiThread
  public InvoiceAssistantActivity_ViewBinding(final InvoiceAssistantActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_common, "field 'mTvCommon' and method 'onViewClicked'");
    target.mTvCommon = Utils.castView(view, R.id.tv_common, "field 'mTvCommon'", TextView.class);
    viewTvCommon = view;
    // Both tab listeners forward to the same onViewClicked, which tells the tabs apart by view id;
    // the debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVCommon = Utils.findRequiredView(source, R.id.v_common, "field 'mVCommon'");
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVAll = Utils.findRequiredView(source, R.id.v_all, "field 'mVAll'");
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAssistantActivity target = this.target;
    // A second unbind throws, because target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommon = null;
    target.mVCommon = null;
    target.mTvAll = null;
    target.mVAll = null;
    target.mVpContent = null;

    // Removing the listeners drops the activity references held by the anonymous click classes.
    viewTvCommon.setOnClickListener(null);
    viewTvCommon = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
  }
}
