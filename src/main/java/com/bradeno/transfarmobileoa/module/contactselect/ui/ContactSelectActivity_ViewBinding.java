/*
 * Binds ContactSelectActivity's three views by id and wires the count label to onClickSelected;
 * unbind clears all of them again. The constructor fails through Utils when a required view is
 * missing or has the wrong type. unbind may run only once and throws IllegalStateException on a
 * second call.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ContactSelectActivity_ViewBinding implements Unbinder {
    private ContactSelectActivity target;

    @UiThread
    public ContactSelectActivity_ViewBinding(final ContactSelectActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts' and method 'onClickSelected'");
        target.mTvSelectedCounts = Utils.castView(view, R.id.tv_selected_counts, "field 'mTvSelectedCounts'", TextView.class);
        // Kept so unbind can remove the click listener set on the count label.
        countsView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
        // opens DelSelectedContactActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelected();
            }
        });
        target.mTvSelectedConfirm = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'", TextView.class);
        target.mLlSelected = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLlSelected'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSelectedCounts = null;
        target.mTvSelectedConfirm = null;
        target.mLlSelected = null;

        countsView.setOnClickListener(null);
        countsView = null;
    }

    private View countsView;
}
