/*
 * Connects BindWorkSeatActivity's fields to its views. The constructor finds tv_seat and tv_modify
 * in the source view, assigns them to the activity and routes tv_modify clicks through a
 * debouncing listener to onClick. unbind reverses this by clearing the fields and the listener; a
 * second unbind throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class BindWorkSeatActivity_ViewBinding implements Unbinder {
    private BindWorkSeatActivity target;

    private View tvModifyView;

    @UiThread
    public BindWorkSeatActivity_ViewBinding(final BindWorkSeatActivity target, View source) {
        this.target = target;

        View view;
        target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
        // findRequiredView throws if the layout lacks this id, and the description string goes
        // into that message. The view is kept in tvModifyView so unbind can remove its listener
        // after the activity's field is cleared.
        view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onClick'");
        target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
        tvModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWorkSeatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSeat = null;
        target.tvModify = null;

        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
    }
}
