/*
 * Assigns the company-contacts activity's search bar and content container from its layout, and
 * clears them on unbind.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class IMSelectCompanyContactsActivity_ViewBinding implements Unbinder {
    private IMSelectCompanyContactsActivity target;

    @UiThread
    public IMSelectCompanyContactsActivity_ViewBinding(IMSelectCompanyContactsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has a different type, so the activity never
        // ends up with a null or mistyped field.
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
        target.mFlayoutContent = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'mFlayoutContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMSelectCompanyContactsActivity target = this.target;
        // A second unbind call throws once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlayoutSearch = null;
        target.mFlayoutContent = null;
    }
}
