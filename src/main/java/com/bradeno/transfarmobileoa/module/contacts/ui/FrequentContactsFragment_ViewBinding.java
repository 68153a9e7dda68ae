/*
 * Assigns FrequentContactsFragment's swipe-refresh layout and indexable list from the inflated
 * view, and sets them to null on unbind. The constructor must run before the fragment touches
 * those fields. unbind may run only once: it sets target to null first, so a repeat call throws
 * IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class FrequentContactsFragment_ViewBinding implements Unbinder {
  private FrequentContactsFragment target;

  @UiThread
  public FrequentContactsFragment_ViewBinding(FrequentContactsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up at bind time.
    target.mSrlayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srlayout_refresh, "field 'mSrlayoutRefresh'", SwipeRefreshLayout.class);
    target.mIndexableLayoutFrequentContacts = Utils.findRequiredViewAsType(source, R.id.indexableLayout_frequent_contacts, "field 'mIndexableLayoutFrequentContacts'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlayoutRefresh = null;
    target.mIndexableLayoutFrequentContacts = null;
  }
}
