/*
 * Connects BindInfo2Activity's annotated fields to views in its layout and sends clicks on the
 * resend and Next views to its onViewClicked(View). The constructor finds each view by id, failing
 * if a view is absent or of another type, and records the two clickable views. unbind undoes this
 * and may be called only once.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.corelib.customerui.SeparatedEditText.SeparatedEditText;
import com.bradeno.transfarmobileoa.R;

public class BindInfo2Activity_ViewBinding implements Unbinder {
  private BindInfo2Activity target;

  /**
   * Holds the resend view so unbind can remove its click listener.
   */
  private View view2131755208;

  /**
   * Holds the Next view for the same reason.
   */
  private View view2131755203;

  @UiThread
  public BindInfo2Activity_ViewBinding(final BindInfo2Activity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.editValidCode = Utils.findRequiredViewAsType(source, R.id.edit_valid_code, "field 'editValidCode'", SeparatedEditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reget_sms, "field 'tvRegetSms' and method 'onViewClicked'");
    target.tvRegetSms = Utils.castView(view, R.id.tv_reget_sms, "field 'tvRegetSms'", TextView.class);
    view2131755208 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to the
    // activity, which switches on its id.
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
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInfo2Activity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.editValidCode = null;
    target.tvTime = null;
    target.tvRegetSms = null;
    target.tvNext = null;
    target.tvTag = null;

    // The listeners are cleared so the views no longer refer to the activity.
    view2131755208.setOnClickListener(null);
    view2131755208 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
  }
}
