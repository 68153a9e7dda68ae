/*
 * Wires the picker activity's fields to its layout views and connects the selected-count label to
 * onClickSelected. unbind undoes both and may run only once.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class IMContactSelectActivity_ViewBinding implements Unbinder {
    private IMContactSelectActivity target;

    private View selectedCountsView;

    @UiThread
    public IMContactSelectActivity_ViewBinding(final IMContactSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks tv_selected_counts; the message names both
        // the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts' and method 'onClickSelected'");
        target.mTvSelectedCounts = Utils.castView(view, R.id.tv_selected_counts, "field 'mTvSelectedCounts'", TextView.class);
        selectedCountsView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open
        // DelSelectedContactActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelected();
            }
        });
        target.mTvSelectedConfirm = Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'", TextView.class);
        target.mLlSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'mLlSelected'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMContactSelectActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSelectedCounts = null;
        target.mTvSelectedConfirm = null;
        target.mLlSelected = null;

        // The listener is detached so the view no longer refers back to the activity once the view
        // is unbound.
        selectedCountsView.setOnClickListener(null);
        selectedCountsView = null;
    }
}
