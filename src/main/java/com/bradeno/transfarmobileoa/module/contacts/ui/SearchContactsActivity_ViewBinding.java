/*
 * Looks up the cancel text view and the search field by id in the given root view and assigns them
 * to the activity's fields. The lookup fails if either view is missing or has the wrong type.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SearchContactsActivity_ViewBinding implements Unbinder {
    private SearchContactsActivity target;

    @UiThread
    public SearchContactsActivity_ViewBinding(SearchContactsActivity target, View source) {
        this.target = target;

        target.txtCancelSearch = Utils.findRequiredViewAsType(source, R.id.txt_cancel_search, "field 'txtCancelSearch'", TextView.class);
        target.editSearchContacts = Utils.findRequiredViewAsType(source, R.id.edit_search_contacts, "field 'editSearchContacts'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchContactsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.txtCancelSearch = null;
        target.editSearchContacts = null;
    }
}
