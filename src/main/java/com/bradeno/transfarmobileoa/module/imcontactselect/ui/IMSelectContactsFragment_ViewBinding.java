/*
 * Assigns the contact-selection fragment's search bar and content container from its inflated
 * view, and clears them on unbind.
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

public class IMSelectContactsFragment_ViewBinding implements Unbinder {
    private IMSelectContactsFragment target;

    @UiThread
    public IMSelectContactsFragment_ViewBinding(IMSelectContactsFragment target, View source) {
        this.target = target;

        // The lookup throws if either view is missing from the fragment layout or has another
        // type.
        target.mRlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
        target.mContactContent = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mContactContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMSelectContactsFragment target = this.target;
        // The bindings may be cleared only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlayoutSearch = null;
        target.mContactContent = null;
    }
}
