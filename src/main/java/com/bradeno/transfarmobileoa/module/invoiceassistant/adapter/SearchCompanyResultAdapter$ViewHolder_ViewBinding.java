/*
 * Binds a SearchCompanyResultAdapter.ViewHolder to the four views of a result row and unbinds it
 * later. The constructor finds each view by id in source and writes it into the holder; unbind
 * sets those fields to null and forgets the holder, so a second unbind is rejected.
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

public class SearchCompanyResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCompanyResultAdapter.ViewHolder target;

  @UiThread
  public SearchCompanyResultAdapter$ViewHolder_ViewBinding(SearchCompanyResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvInvoiceNumHint = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num_hint, "field 'mTvInvoiceNumHint'", TextView.class);
    target.mTvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'mTvInvoiceNum'", TextView.class);
    target.mRlInvoiceItem = Utils.findRequiredViewAsType(source, R.id.rl_invoice_item, "field 'mRlInvoiceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyResultAdapter.ViewHolder target = this.target;
    // Guards against double unbinding: target became null on the first call, so the second throws
    // instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.mTvInvoiceNumHint = null;
    target.mTvInvoiceNum = null;
    target.mRlInvoiceItem = null;
  }
}
