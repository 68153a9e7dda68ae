/*
 * Connects the fragment's three package-visible view fields, the recycler, the image and the
 * clickable entry row, to views found by id under the given root. Each lookup casts the view to
 * the field's type and names the field for the error reported when the view is missing. unbind
 * nulls all three fields and drops its target, so a second call throws.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class IMSelectOrganizationalStructureFragment_ViewBinding implements Unbinder {
  private IMSelectOrganizationalStructureFragment target;

  @UiThread
  public IMSelectOrganizationalStructureFragment_ViewBinding(
      IMSelectOrganizationalStructureFragment target, View source) {
    this.target = target;

    target.mRvOrgStructure = Utils.findRequiredViewAsType(source, R.id.rv_org_structure, "field 'mRvOrgStructure'", RecyclerView.class);
    target.mIvBradeno = Utils.findRequiredViewAsType(source, R.id.iv_bradeno, "field 'mIvBradeno'", ImageView.class);
    target.mRlOrgStructure = Utils.findRequiredViewAsType(source, R.id.rl_org_structure, "field 'mRlOrgStructure'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSelectOrganizationalStructureFragment target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next ButterKnife.bind in
    // onCreateView.
    target.mRvOrgStructure = null;
    target.mIvBradeno = null;
    target.mRlOrgStructure = null;
  }
}
