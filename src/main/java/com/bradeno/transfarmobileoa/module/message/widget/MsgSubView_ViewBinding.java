/*
 * Fills MsgSubView's view fields from a source view and clears them again. The constructor looks
 * up each id in source, checks its type and writes it into the target's package-visible fields;
 * unbind drops the target and sets every field back to null.
 */
package com.bradeno.transfarmobileoa.module.message.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class MsgSubView_ViewBinding implements Unbinder {
  private MsgSubView target;

  /**
   * Each lookup throws if the id is missing from source or the view is not the expected class, so
   * the layout must contain all nine ids.
   */
  @UiThread
  public MsgSubView_ViewBinding(MsgSubView target, View source) {
    this.target = target;

    target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'mIvAlarm'", ImageView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
    target.mRlSelectState = Utils.findRequiredViewAsType(source, R.id.rl_select_state, "field 'mRlSelectState'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSubView target = this.target;
    // A second unbind finds target already null and throws, because the line below clears it
    // before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMark = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvSubtitle = null;
    target.mView = null;
    target.mTvContent = null;
    target.mIvAlarm = null;
    target.mIvSelected = null;
    target.mRlSelectState = null;
  }
}
