/*
 * Looks up the QR code screen's four views in a given root view and stores them in the activity's
 * fields, then sets those fields back to null on unbind. Each lookup is required, so the
 * constructor fails if an id is missing from the layout or belongs to a view of another type.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class VisitorQRCodeActivity_ViewBinding implements Unbinder {
  private VisitorQRCodeActivity target;

  @UiThread
  public VisitorQRCodeActivity_ViewBinding(VisitorQRCodeActivity target, View source) {
    this.target = target;

    // The quoted text names the field and is used only in the error message when this lookup
    // fails.
    target.mTvVisitorCode = Utils.findRequiredViewAsType(source, R.id.tv_visitor_code, "field 'mTvVisitorCode'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvEnableDate = Utils.findRequiredViewAsType(source, R.id.tv_enable_date, "field 'mTvEnableDate'", TextView.class);
    target.mLlayoutQr = Utils.findRequiredViewAsType(source, R.id.llayout_qr, "field 'mLlayoutQr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorQRCodeActivity target = this.target;
    // The target is cleared just below, so a second call to unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitorCode = null;
    target.mIvQrCode = null;
    target.mTvEnableDate = null;
    target.mLlayoutQr = null;
  }
}
