/*
 * Connects a SelectOrganizationalStructureFragment to its layout. It finds the list, the image and
 * the clickable structure row in the root view and stores them in the fragment's fields. unbind
 * nulls them again and throws if the binding was already cleared.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SelectOrganizationalStructureFragment_ViewBinding implements Unbinder {
  private SelectOrganizationalStructureFragment target;

  @UiThread
  public SelectOrganizationalStructureFragment_ViewBinding(
      SelectOrganizationalStructureFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, so all three views
    // must be in the layout.
    target.mRvOrgStructure = Utils.findRequiredViewAsType(source, R.id.rv_org_structure, "field 'mRvOrgStructure'", RecyclerView.class);
    target.mIvBradeno = Utils.findRequiredViewAsType(source, R.id.iv_bradeno, "field 'mIvBradeno'", ImageView.class);
    target.mRlOrgStructure = Utils.findRequiredViewAsType(source, R.id.rl_org_structure, "field 'mRlOrgStructure'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrganizationalStructureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrgStructure = null;
    target.mIvBradeno = null;
    target.mRlOrgStructure = null;
  }
}
