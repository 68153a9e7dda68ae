/*
 * Attaches ModifyGroupInfoActivity's hint label and edit field to views found by id under a root
 * view, and detaches them exactly once.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ModifyGroupInfoActivity_ViewBinding implements Unbinder {
  private ModifyGroupInfoActivity target;

  @UiThread
  public ModifyGroupInfoActivity_ViewBinding(ModifyGroupInfoActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type fails with an error naming the quoted
    // field.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupInfoActivity target = this.target;
    // Unbinding twice throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mEdtContent = null;
  }
}
