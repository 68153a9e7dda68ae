/*
 * Connects the five view fields of a group-member row holder to child views of the row, looked up
 * by id and checked against their expected types. The constructor fills the fields and unbind()
 * clears them. unbind() may run only once for each binding.
 */
package com.bradeno.transfarmobileoa.module.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;

public class GroupDetailAdapter$GroupDetailViewHolder_ViewBinding implements Unbinder {
  private GroupDetailAdapter.GroupDetailViewHolder target;

  @UiThread
  public GroupDetailAdapter$GroupDetailViewHolder_ViewBinding(GroupDetailAdapter.GroupDetailViewHolder target,
      View source) {
    // The holder is kept so that unbind() can reach the same fields later and null them.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type. The quoted field name goes into that error message.
    target.textAvatar = Utils.findRequiredViewAsType(source, R.id.text_avatar, "field 'textAvatar'", UserNameAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.ivContactDel = Utils.findRequiredViewAsType(source, R.id.iv_contact_del, "field 'ivContactDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailAdapter.GroupDetailViewHolder target = this.target;
    // A second unbind() throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
    this.target = null;

    // Nulling each field lets the holder stop keeping the row's views alive after unbinding.
    target.textAvatar = null;
    target.tvName = null;
    target.tvNumHint = null;
    target.tvDept = null;
    target.ivContactDel = null;
  }
}
