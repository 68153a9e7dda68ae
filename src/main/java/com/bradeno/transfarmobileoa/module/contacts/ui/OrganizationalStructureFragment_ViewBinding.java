/*
 * Assigns the three views that OrganizationalStructureFragment declares with @BindView from the
 * inflated view, and clears them on unbind. unbind sets target to null before clearing the fields,
 * so calling it a second time throws IllegalStateException instead of doing nothing.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class OrganizationalStructureFragment_ViewBinding implements Unbinder {
  private OrganizationalStructureFragment target;

  @UiThread
  public OrganizationalStructureFragment_ViewBinding(OrganizationalStructureFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view is of another type, so a
    // mismatched layout fails during onCreateView.
    target.mIvBradeno = Utils.findRequiredViewAsType(source, R.id.iv_bradeno, "field 'mIvBradeno'", ImageView.class);
    target.mRlOrgStructure = Utils.findRequiredViewAsType(source, R.id.rl_org_structure, "field 'mRlOrgStructure'", RelativeLayout.class);
    target.mRvOrgStructure = Utils.findRequiredViewAsType(source, R.id.rv_org_structure, "field 'mRvOrgStructure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationalStructureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields are null, and code running after onDestroyView must not
    // use them.
    target.mIvBradeno = null;
    target.mRlOrgStructure = null;
    target.mRvOrgStructure = null;
  }
}
