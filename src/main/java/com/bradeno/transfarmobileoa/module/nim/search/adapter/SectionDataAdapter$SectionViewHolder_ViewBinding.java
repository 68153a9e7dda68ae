/*
 * Attaches the four views of a SectionDataAdapter result row (avatar, name, content and the
 * contain view) to the holder's fields by id lookup and cast. It clears them on unbind, nulling
 * the stored holder first so that a second unbind throws IllegalStateException.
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

public class SectionDataAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SectionDataAdapter.SectionViewHolder target;

  @UiThread
  public SectionDataAdapter$SectionViewHolder_ViewBinding(SectionDataAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.avatarName = Utils.findRequiredViewAsType(source, R.id.avatar_name, "field 'avatarName'", UserNameAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The row layout must hold tv_contain as well, since the lookup is required; it is the view
    // that bindContent shows only when an item has content.
    target.tvContain = Utils.findRequiredViewAsType(source, R.id.tv_contain, "field 'tvContain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDataAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarName = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvContain = null;
  }
}
