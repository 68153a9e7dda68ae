/*
 * Connects the two views of the company contacts screen to the activity's fields, and clears them
 * again on unbind.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class CompanyContactsActivity_ViewBinding implements Unbinder {
    private CompanyContactsActivity target;

    @UiThread
    public CompanyContactsActivity_ViewBinding(CompanyContactsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view has another type,
        // so a layout change shows up at bind time instead of as a later null.
        target.mFlayoutContent = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'mFlayoutContent'", FrameLayout.class);
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyContactsActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlayoutContent = null;
        target.mRlayoutSearch = null;
    }
}
