/*
 * Binds the history list view into the fragment's listSearchHistory field when constructed and
 * nulls it again in unbind, which the fragment calls from onDestroyView. A missing or mistyped
 * view id makes the lookup throw, and a second unbind throws because the target is already
 * cleared.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class IMSelectSearchHistoryFragment_ViewBinding implements Unbinder {
  private IMSelectSearchHistoryFragment target;

  @UiThread public IMSelectSearchHistoryFragment_ViewBinding(IMSelectSearchHistoryFragment target,
      View source) {
    this.target = target;

    target.listSearchHistory = Utils.findRequiredViewAsType(source, R.id.list_search_history, "field 'listSearchHistory'",
        ListView.class);
  }

  @Override @CallSuper public void unbind() {
    IMSelectSearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSearchHistory = null;
  }
}
