/*
 * Connects a SelectFrequentContactsFragment to its layout. The constructor finds the swipe-refresh
 * layout and the indexable contact list in the given root view and stores them in the fragment's
 * fields, and unbind later nulls those fields. Each binding can be unbound only once, because the
 * first call clears its target reference.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectFrequentContactsFragment_ViewBinding implements Unbinder {
  private SelectFrequentContactsFragment target;

  @UiThread
  public SelectFrequentContactsFragment_ViewBinding(SelectFrequentContactsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain both views.
    target.mSrlayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srlayout_refresh, "field 'mSrlayoutRefresh'", SwipeRefreshLayout.class);
    target.mIndexableLayoutFrequentContacts = Utils.findRequiredViewAsType(source, R.id.indexableLayout_frequent_contacts, "field 'mIndexableLayoutFrequentContacts'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFrequentContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlayoutRefresh = null;
    target.mIndexableLayoutFrequentContacts = null;
  }
}
