/*
 * Wires FeedbackFinishActivity to its layout. The constructor finds tv_feedback_received, tv_count
 * and tv_finish in the source view and assigns them to the activity's fields. tv_finish clicks
 * pass through a debouncing listener to onViewClicked. unbind clears the three fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class FeedbackFinishActivity_ViewBinding implements Unbinder {
    private FeedbackFinishActivity target;

    private View tvFinishView;

    @UiThread
    public FeedbackFinishActivity_ViewBinding(final FeedbackFinishActivity target, View source) {
        this.target = target;

        View view;
        target.mTvFeedbackReceived = Utils.findRequiredViewAsType(source, R.id.tv_feedback_received, "field 'mTvFeedbackReceived'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        // tv_finish is bound as a Button and kept in tvFinishView, so unbind can detach its click
        // listener after clearing the activity's fields. A missing id makes findRequiredView throw
        // with this description.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", Button.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFinishActivity target = this.target;
        // A second unbind fails here with a clear message instead of reaching the already nulled
        // tvFinishView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFeedbackReceived = null;
        target.mTvCount = null;
        target.mTvFinish = null;

        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
