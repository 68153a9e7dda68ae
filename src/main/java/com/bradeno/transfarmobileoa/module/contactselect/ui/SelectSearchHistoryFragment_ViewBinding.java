/*
 * Connects a SelectSearchHistoryFragment to its layout by finding the history ListView in the root
 * view and storing it in the fragment; the lookup throws if the view is missing or is not a
 * ListView. unbind nulls the field and fails if called a second time.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SelectSearchHistoryFragment_ViewBinding implements Unbinder {
  private SelectSearchHistoryFragment target;

  @UiThread
  public SelectSearchHistoryFragment_ViewBinding(SelectSearchHistoryFragment target,
      View source) {
    this.target = target;

    target.listSearchHistory = Utils.findRequiredViewAsType(source, R.id.list_search_history, "field 'listSearchHistory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSearchHistory = null;
  }
}
