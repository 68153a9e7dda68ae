/*
 * Connects BindInfoActivity's phone field and Next view to its layout and sends Next clicks to the
 * no-argument onViewClicked(), which starts the phone check. unbind clears both fields and the
 * listener, and throws if called a second time.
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

public class BindInfoActivity_ViewBinding implements Unbinder {
  private BindInfoActivity target;

  /**
   * Keeps the Next view so unbind can remove its click listener.
   */
  private View view2131755203;

  @UiThread
  public BindInfoActivity_ViewBinding(final BindInfoActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755203 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.tvNext = null;

    view2131755203.setOnClickListener(null);
    view2131755203 = null;
  }
}
