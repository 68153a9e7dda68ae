/*
 * Binds SelectCompanyContactsActivity by finding rlayout_search and flayout_content in the given
 * root view and assigning them to the activity's fields; unbind clears both fields and may run
 * once per binder.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SelectCompanyContactsActivity_ViewBinding implements Unbinder {
    private SelectCompanyContactsActivity target;

    @UiThread
    public SelectCompanyContactsActivity_ViewBinding(SelectCompanyContactsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the field is never left null.
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
        target.mFlayoutContent = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'mFlayoutContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCompanyContactsActivity target = this.target;
        // Once target has been cleared, a second unbind fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlayoutSearch = null;
        target.mFlayoutContent = null;
    }
}
