/*
 * Connects MsgSubListActivity's annotated fields and click handler to views found under a given
 * root view. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it on the target. It also routes clicks on the cancel and delete views to
 * target.onViewClicked through debouncing listeners. unbind undoes all of this and may be called
 * only once.
 */
package com.bradeno.transfarmobileoa.module.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MsgSubListActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which marks the binding as cleared.
   */
  private MsgSubListActivity target;

  /**
   * Kept so unbind can detach the click listener from these views.
   */
  private View cancelView;
  private View delView;

  @UiThread
  public MsgSubListActivity_ViewBinding(MsgSubListActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view has another type.
    target.mRvSubMsgList = Utils.findRequiredViewAsType(source, R.id.rv_sub_msg_list, "field 'mRvSubMsgList'", PullLoadMoreRecyclerView.class);
    target.mRlayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rlayout_empty, "field 'mRlayoutEmpty'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onViewClicked'");
    target.mTvDel = Utils.castView(view, R.id.tv_del, "field 'mTvDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlayoutSelectDeal = Utils.findRequiredViewAsType(source, R.id.llayout_select_deal, "field 'mLlayoutSelectDeal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSubListActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSubMsgList = null;
    target.mRlayoutEmpty = null;
    target.mTvCancel = null;
    target.mTvDel = null;
    target.mLlayoutSelectDeal = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
