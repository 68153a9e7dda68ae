/*
 * Binds the register-and-query activity's six views from a root view and routes taps on both tab
 * texts to onViewClicked. It keeps its own references to the two clickable views, apart from the
 * activity's fields, so unbind can still remove their listeners after those fields are nulled.
 * Each lookup is required and fails if an id is missing or the view has the wrong type.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class VisitorRegisterAndQueryActivity_ViewBinding implements Unbinder {
  private VisitorRegisterAndQueryActivity target;

  private View mStReisterView;

  private View mQueryView;

  @UiThread
  public VisitorRegisterAndQueryActivity_ViewBinding(final VisitorRegisterAndQueryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up as a plain View and then cast, because the same view is both a field and a click
    // source. The message names both uses for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.tv_visitor_register, "field 'mTvVisitorRegister' and method 'onViewClicked'");
    target.mTvVisitorRegister = Utils.castView(view, R.id.tv_visitor_register, "field 'mTvVisitorRegister'", TextView.class);
    mStReisterView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVVisitorRegister = Utils.findRequiredView(source, R.id.v_visitor_register, "field 'mVVisitorRegister'");
    view = Utils.findRequiredView(source, R.id.tv_visitor_query, "field 'mTvVisitorQuery' and method 'onViewClicked'");
    target.mTvVisitorQuery = Utils.castView(view, R.id.tv_visitor_query, "field 'mTvVisitorQuery'", TextView.class);
    mQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVVisitorQuery = Utils.findRequiredView(source, R.id.v_visitor_query, "field 'mVVisitorQuery'");
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorRegisterAndQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind stops at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvVisitorRegister = null;
    target.mVVisitorRegister = null;
    target.mTvVisitorQuery = null;
    target.mVVisitorQuery = null;
    target.mVpContent = null;

    // Listeners are removed through the saved views, because the activity's fields were set to
    // null just above.
    mStReisterView.setOnClickListener(null);
    mStReisterView = null;
    mQueryView.setOnClickListener(null);
    mQueryView = null;
  }
}
