/*
 * Binds SearchCompanyActivity's cancel TextView and search EditText to the views with ids
 * txt_cancel_search and edit_search_contacts, and nulls both fields on unbind.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SearchCompanyActivity_ViewBinding implements Unbinder {
	private SearchCompanyActivity target;

	@UiThread
	public SearchCompanyActivity_ViewBinding(SearchCompanyActivity target, View source) {
		this.target = target;

		// Each lookup fails at bind time if the layout lacks the id or the view has a different
		// type.
		target.txtCancelSearch = Utils.findRequiredViewAsType(source, R.id.txt_cancel_search, "field 'txtCancelSearch'", TextView.class);
		target.editSearchContacts = Utils.findRequiredViewAsType(source, R.id.edit_search_contacts, "field 'editSearchContacts'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchCompanyActivity target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtCancelSearch = null;
		target.editSearchContacts = null;
	}
}
