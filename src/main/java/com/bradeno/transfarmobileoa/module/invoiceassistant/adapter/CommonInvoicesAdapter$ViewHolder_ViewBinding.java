/*
 * Attaches a CommonInvoicesAdapter.ViewHolder to the views of one row and releases it again. The
 * constructor resolves four ids inside source and assigns each to a holder field; unbind clears
 * them and its own target reference, which makes unbinding a one-time operation.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class CommonInvoicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonInvoicesAdapter.ViewHolder target;

  @UiThread
  public CommonInvoicesAdapter$ViewHolder_ViewBinding(CommonInvoicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is not in the row or
    // the view has a different class.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvInvoiceNumHint = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num_hint, "field 'mTvInvoiceNumHint'", TextView.class);
    target.mTvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'mTvInvoiceNum'", TextView.class);
    target.mRlInvoiceItem = Utils.findRequiredViewAsType(source, R.id.rl_invoice_item, "field 'mRlInvoiceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonInvoicesAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.mTvInvoiceNumHint = null;
    target.mTvInvoiceNum = null;
    target.mRlInvoiceItem = null;
  }
}
