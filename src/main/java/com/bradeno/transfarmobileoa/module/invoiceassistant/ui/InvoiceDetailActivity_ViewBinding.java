/*
 * Connects the detail activity's six display TextViews and its copy TextView to the views with
 * matching ids in source, and routes clicks on the copy view to onViewClicked. unbind reverses
 * this: it nulls every bound field, removes the click listener and drops its own references.
 * Calling unbind a second time throws instead of running again. Each lookup fails at bind time if
 * the layout lacks the id or the view has a different type.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
	private InvoiceDetailActivity target;

	/**
	 * Kept so that unbind can remove the listener from the same view after the activity's mTvCopy
	 * field has been nulled.
	 */
	private View copyView;

	@UiThread
	public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
		this.target = target;

		View view;
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'mTvInvoiceNum'", TextView.class);
		target.mTvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'mTvCompanyLocation'", TextView.class);
		target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
		target.mTvDepositBank = Utils.findRequiredViewAsType(source, R.id.tv_deposit_bank, "field 'mTvDepositBank'", TextView.class);
		target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
		// Looked up once as a plain View, because it serves both the mTvCopy field and the click
		// binding.
		view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
		target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
		copyView = view;
		// DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
		// it calls the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InvoiceDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvName = null;
		target.mTvInvoiceNum = null;
		target.mTvCompanyLocation = null;
		target.mTvPhoneNum = null;
		target.mTvDepositBank = null;
		target.mTvBankAccount = null;
		target.mTvCopy = null;

		copyView.setOnClickListener(null);
		copyView = null;
	}
}
