/*
 * Connects a HistoryDetailAdapter row holder to its avatar, name and content views by looking each
 * id up in the inflated row and casting it to the field's class, and detaches them later. The
 * constructor fills the holder's fields at once. The unbind method clears the stored holder before
 * nulling each view field, so a second call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;

public class HistoryDetailAdapter$HistoryDetailHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.HistoryDetailHolder target;

  @UiThread
  public HistoryDetailAdapter$HistoryDetailHolder_ViewBinding(HistoryDetailAdapter.HistoryDetailHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, with the quoted field name
    // in the message.
    target.avatarName = Utils.findRequiredViewAsType(source, R.id.avatar_name, "field 'avatarName'", UserNameAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.HistoryDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarName = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
