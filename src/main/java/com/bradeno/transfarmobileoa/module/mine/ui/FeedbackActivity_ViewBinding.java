/*
 * Wires FeedbackActivity to its layout. The constructor finds btn_send, edt_content and
 * rv_img_list in the source view and assigns them to the activity's fields. It also sends btn_send
 * clicks through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener, and throws IllegalStateException if called twice.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View btnSendView;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing. The same
        // view is then cast to Button and kept in btnSendView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        btnSendView = view;
        // The debouncing listener filters taps that arrive in quick succession before handing one
        // on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mRvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'mRvImgList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind fails here with a clear message instead of reaching the already nulled
        // btnSendView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSend = null;
        target.mEdtContent = null;
        target.mRvImgList = null;

        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
