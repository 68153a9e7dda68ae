/*
 * Connects MessageDetailActivity to its layout: each view is looked up in the source view by id,
 * cast and assigned to the activity's field, and clicks on the refuse and agree views are routed
 * to onViewClicked. The two clickable views are also kept in fields of their own so that unbind
 * can later remove their listeners. unbind clears every field the constructor set and works only
 * once, because it nulls target and a second call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View refuseView;

  private View agreeView;

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field description only goes into the error raised when the id is missing from the
    // layout or has the wrong view type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvAgreed = Utils.findRequiredViewAsType(source, R.id.tv_agreed, "field 'mTvAgreed'", TextView.class);
    target.mTvRefused = Utils.findRequiredViewAsType(source, R.id.tv_refused, "field 'mTvRefused'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
    target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    refuseView = view;
    // A debouncing listener drops a click that arrives right after another, so a quick double tap
    // sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlayoutApply = Utils.findRequiredViewAsType(source, R.id.llayout_apply, "field 'mLlayoutApply'", LinearLayout.class);
    target.mFlayoutStateButton = Utils.findRequiredViewAsType(source, R.id.flayout_state_button, "field 'mFlayoutStateButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Guards against a second unbind, since target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvAgreed = null;
    target.mTvRefused = null;
    target.mTvRefuse = null;
    target.mTvAgree = null;
    target.mLlayoutApply = null;
    target.mFlayoutStateButton = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // click handlers.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
