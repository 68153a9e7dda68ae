/*
 * Binds the forward search screen's cancel text, search box, tab strip and pager to the activity's
 * fields, and routes clicks on the cancel view to onClickCancel. unbind clears the fields, removes
 * the click listener and drops the stored view. It works once per binding; a second call throws
 * IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ForWardSearchActivity_ViewBinding implements Unbinder {
    private ForWardSearchActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View cancelView;

    @UiThread
    public ForWardSearchActivity_ViewBinding(ForWardSearchActivity target, View source) {
        this.target = target;
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClickCancel'");
        target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a fast double tap does not call onClickCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForWardSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCancel = null;
        target.editSearch = null;
        target.tabLayout = null;
        target.viewpager = null;

        // Detaching the listener releases the reference to the activity that its anonymous class
        // holds.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
