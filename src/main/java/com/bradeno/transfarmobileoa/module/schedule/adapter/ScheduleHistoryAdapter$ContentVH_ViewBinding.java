/*
 * Binds the views of a ScheduleHistoryAdapter.ContentVH row for ButterKnife. The constructor looks
 * up each required view by id in the row and stores it in the holder's matching field, and unbind
 * sets those fields back to null.
 */
package com.bradeno.transfarmobileoa.module.schedule.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;

public class ScheduleHistoryAdapter$ContentVH_ViewBinding implements Unbinder {
  private ScheduleHistoryAdapter.ContentVH target;

  @UiThread
  public ScheduleHistoryAdapter$ContentVH_ViewBinding(ScheduleHistoryAdapter.ContentVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has another view type.
    // The field name is included in the error message.
    target.textAvatar = Utils.findRequiredViewAsType(source, R.id.text_avatar, "field 'textAvatar'", UserNameAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlayoutContactDetailPerson = Utils.findRequiredViewAsType(source, R.id.rlayout_contact_detail_person, "field 'rlayoutContactDetailPerson'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleHistoryAdapter.ContentVH target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAvatar = null;
    target.tvName = null;
    target.tvNumHint = null;
    target.tvNum = null;
    target.rlayoutContactDetailPerson = null;
  }
}
