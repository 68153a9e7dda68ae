/*
 * Fills the activity's four view fields from the given root and sends clicks on the close icon to
 * onViewClicked; unbind reverses this. Each lookup is required, so a missing id or a wrong view
 * type throws during binding instead of leaving a null field. The close view is kept in a field so
 * its listener can be removed on unbind.
 */
package com.bradeno.transfarmobileoa.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  private View view2131756406;

  @UiThread
  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mFlayoutWebview = Utils.findRequiredViewAsType(source, R.id.flayout_webview, "field 'mFlayoutWebview'", FrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Kept so unbind can detach the click listener from this exact view.
    view2131756406 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlayoutWebview = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvClose = null;

    // Removing the listener drops its reference to the activity held through target.
    view2131756406.setOnClickListener(null);
    view2131756406 = null;
  }
}
