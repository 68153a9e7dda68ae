/*
 * Connects the fragment's mRvOftenInvoices field to the view with id rv_often_invoices inside the
 * given root, and clears that field again on unbind.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class InvoiceAssistantCommonFragment_ViewBinding implements Unbinder {
	private InvoiceAssistantCommonFragment target;

	@UiThread
	public InvoiceAssistantCommonFragment_ViewBinding(InvoiceAssistantCommonFragment target, View source) {
		this.target = target;

		target.mRvOftenInvoices = Utils.findRequiredViewAsType(source, R.id.rv_often_invoices, "field 'mRvOftenInvoices'", PullLoadMoreRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InvoiceAssistantCommonFragment target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvOftenInvoices = null;
	}
}
