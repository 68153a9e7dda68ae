/*
 * Connects BindInfo3Activity's annotated fields to layout views and sends clicks from four of them
 * to its handlers. The office field, Next and Skip go to onViewClicked(View), which switches on
 * the id. The choose-city view goes to the no-argument onViewClicked(), which opens the address
 * dialog. Each view is looked up as required and cast to its field's type; unbind clears the
 * fields and listeners and throws if called twice.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class BindInfo3Activity_ViewBinding implements Unbinder {
  private BindInfo3Activity target;

  /**
   * Each of the four view fields here keeps a clickable view so unbind can remove its listener.
   */
  private View view2131755210;

  private View view2131755203;

  private View view2131755211;

  private View view2131755209;

  @UiThread
  public BindInfo3Activity_ViewBinding(final BindInfo3Activity target, View source) {
    this.target = target;

    View view;
    // The office field gets a click listener as well as its field binding, although the activity's
    // switch has no case for it.
    view = Utils.findRequiredView(source, R.id.edt_office, "field 'edtOffice' and method 'onViewClicked'");
    target.edtOffice = Utils.castView(view, R.id.edt_office, "field 'edtOffice'", EditText.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    view2131755211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_city, "field 'tvChooseCity' and method 'onViewClicked'");
    target.tvChooseCity = Utils.castView(view, R.id.tv_choose_city, "field 'tvChooseCity'", TextView.class);
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInfo3Activity target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOffice = null;
    target.tvNext = null;
    target.tvPass = null;
    target.tvChooseCity = null;

    // Removing the listeners drops their references to the activity.
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
    view2131755211.setOnClickListener(null);
    view2131755211 = null;
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
  }
}
