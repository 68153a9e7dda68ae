/*
 * Attaches GroupDetailActivity's image and list fields to views found by id under a root view, and
 * detaches them exactly once.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires a view of that id and type; the quoted field name is used in the error
    // when it is missing.
    target.mIvNoOne = Utils.findRequiredViewAsType(source, R.id.iv_no_one, "field 'mIvNoOne'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNoOne = null;
    target.mRvList = null;
  }
}
