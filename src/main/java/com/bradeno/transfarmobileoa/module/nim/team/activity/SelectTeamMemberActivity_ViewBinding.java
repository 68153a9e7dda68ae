/*
 * Binds and releases the indexed-layout field of SelectTeamMemberActivity. The constructor finds
 * the required view by its id in source and assigns it to the activity's field. unbind nulls that
 * field and drops the target, so a second call to unbind throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectTeamMemberActivity_ViewBinding implements Unbinder {
  private SelectTeamMemberActivity target;

  @UiThread
  public SelectTeamMemberActivity_ViewBinding(SelectTeamMemberActivity target, View source) {
    this.target = target;

    target.mIndexableLayoutTeamMember = Utils.findRequiredViewAsType(source, R.id.indexableLayout_team_member, "field 'mIndexableLayoutTeamMember'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexableLayoutTeamMember = null;
  }
}
