/*
 * Connects ScheduleDetailActivity's view fields to the views in source and routes the close
 * button's clicks to onViewClicked. The constructor finds each view by id, casts it to its field's
 * type and stores it directly on the activity. unbind clears those fields and removes the click
 * listener, and it may run only once.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  private ScheduleDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View closeView;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from source or
    // the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRvSelectedContacts = Utils.findRequiredViewAsType(source, R.id.rv_selected_contacts, "field 'mRvSelectedContacts'", RecyclerView.class);
    target.mRvSelectedContactsMini = Utils.findRequiredViewAsType(source, R.id.rv_selected_contacts_mini, "field 'mRvSelectedContactsMini'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.rl_close, "field 'mRlClose' and method 'onViewClicked'");
    target.mRlClose = Utils.castView(view, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
    closeView = view;
    // DebouncingOnClickListener ignores further clicks while one is being handled, so a rapid
    // double tap posts a single collapse event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvContent = null;
    target.mRvSelectedContacts = null;
    target.mRvSelectedContactsMini = null;
    target.mRlClose = null;
    target.mTvLabel = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
