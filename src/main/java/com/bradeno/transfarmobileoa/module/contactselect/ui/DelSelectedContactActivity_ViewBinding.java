/*
 * Looks up DelSelectedContactActivity's five views by id, checks that each is present and of the
 * expected type, and assigns them to its fields; unbind sets them back to null. No click listeners
 * are set here; the confirm button's listener is attached in the activity itself.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class DelSelectedContactActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fields. It is set to null on the first unbind, so a second call
     * throws IllegalStateException.
     */
    private DelSelectedContactActivity target;

    @UiThread
    public DelSelectedContactActivity_ViewBinding(DelSelectedContactActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvDelSelected = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_del_selected, "field 'mRvDelSelected'", RecyclerView.class);
        target.mTvSelectedCounts = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts'", TextView.class);
        target.mTvSelectedConfirm = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DelSelectedContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mRvDelSelected = null;
        target.mTvSelectedCounts = null;
        target.mTvSelectedConfirm = null;
    }
}
