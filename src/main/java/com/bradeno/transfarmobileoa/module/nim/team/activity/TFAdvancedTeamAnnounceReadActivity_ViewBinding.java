/*
 * Binds and releases the text-view field of TFAdvancedTeamAnnounceReadActivity. The constructor
 * finds the required view by id in source and assigns it. unbind nulls the field and drops the
 * target, so unbinding twice throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class TFAdvancedTeamAnnounceReadActivity_ViewBinding implements Unbinder {
  private TFAdvancedTeamAnnounceReadActivity target;

  @UiThread
  public TFAdvancedTeamAnnounceReadActivity_ViewBinding(TFAdvancedTeamAnnounceReadActivity target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TFAdvancedTeamAnnounceReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
