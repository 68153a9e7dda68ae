/*
 * Binds the activity's annotated fields to views in its layout and routes clicks on both tab
 * labels to onViewClicked. The constructor looks up each required view by id and casts the labels
 * and the pager to their types. It also keeps the two label views so unbind can later remove their
 * listeners. unbind clears every bound field and listener, and a second call throws
 * IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class TFMsgUnreadActivity_ViewBinding implements Unbinder {
  private TFMsgUnreadActivity target;

  private View readTabView;
  private View unreadTabView;

  @UiThread
  public TFMsgUnreadActivity_ViewBinding(final TFMsgUnreadActivity target, View source) {
    this.target = target;

    target.mVRead = Utils.findRequiredView(source, R.id.v_read, "field 'mVRead'");
    // One lookup serves both the mTvRead field and the click handler, so the same view receives
    // the field and the listener.
    View readView =  Utils.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onViewClicked'");
    target.mTvRead = Utils.castView(readView, R.id.tv_read, "field 'mTvRead'", TextView.class);
    readTabView = readView;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick. doClick
    // forwards the clicked view so onViewClicked can switch on its id.
    readView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVUnread = Utils.findRequiredView(source, R.id.v_unread, "field 'mVUnread'");
    View unreadView = Utils.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread' and method 'onViewClicked'");
    target.mTvUnread = Utils.castView(unreadView, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    unreadTabView = unreadView;
    unreadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target's fields be cleared after this.target is set to null.
    TFMsgUnreadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVRead = null;
    target.mTvRead = null;
    target.mVUnread = null;
    target.mTvUnread = null;
    target.mVpContent = null;

    readTabView.setOnClickListener(null);
    readTabView = null;
    unreadTabView.setOnClickListener(null);
    unreadTabView = null;
  }
}
