/*
 * Binds SelectContactsFragment's search bar and contact_content frame from the fragment's root
 * view; unbind sets both fields back to null and can run only once.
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

public class SelectContactsFragment_ViewBinding implements Unbinder {
    private SelectContactsFragment target;

    @UiThread
    public SelectContactsFragment_ViewBinding(SelectContactsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another view type, so the layout must
        // contain both ids with these types.
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
        target.mContactContent = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mContactContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectContactsFragment target = this.target;
        // Because target is cleared on the first call, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlayoutSearch = null;
        target.mContactContent = null;
    }
}
