/*
 * Connects an AllInvoicesAdapter.ViewHolder to the views of one inflated row and later detaches
 * it. The constructor looks up four children of the source view by resource id and stores each in
 * the matching holder field; unbind nulls those fields and drops its own reference, so each
 * binding can be cleared only once.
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

public class AllInvoicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllInvoicesAdapter.ViewHolder target;

  @UiThread
  public AllInvoicesAdapter$ViewHolder_ViewBinding(AllInvoicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another class, so the row layout must contain all four ids.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvInvoiceNumHint = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num_hint, "field 'mTvInvoiceNumHint'", TextView.class);
    target.mTvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'mTvInvoiceNum'", TextView.class);
    target.mRlInvoiceItem = Utils.findRequiredViewAsType(source, R.id.rl_invoice_item, "field 'mRlInvoiceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllInvoicesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.mTvInvoiceNumHint = null;
    target.mTvInvoiceNum = null;
    target.mRlInvoiceItem = null;
  }
}
