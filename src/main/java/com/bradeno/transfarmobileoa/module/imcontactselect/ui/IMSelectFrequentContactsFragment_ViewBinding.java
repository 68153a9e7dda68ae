/*
 * Connects the fragment's swipe-refresh layout and indexable list fields to views found by id
 * under the fragment's root view. Each lookup casts the view to the field's type and names the
 * field in the error reported when it is missing. unbind clears both fields and can be called only
 * once per binding.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class IMSelectFrequentContactsFragment_ViewBinding implements Unbinder {
  private IMSelectFrequentContactsFragment target;

  @UiThread
  public IMSelectFrequentContactsFragment_ViewBinding(IMSelectFrequentContactsFragment target,
      View source) {
    this.target = target;

    target.mSrlayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srlayout_refresh, "field 'mSrlayoutRefresh'", SwipeRefreshLayout.class);
    target.mIndexableLayoutFrequentContacts = Utils.findRequiredViewAsType(source, R.id.indexableLayout_frequent_contacts, "field 'mIndexableLayoutFrequentContacts'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSelectFrequentContactsFragment target = this.target;
    // Refuses a second unbind because the target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on mSrlayoutRefresh detect after
    // onDestroyView.
    target.mSrlayoutRefresh = null;
    target.mIndexableLayoutFrequentContacts = null;
  }
}
