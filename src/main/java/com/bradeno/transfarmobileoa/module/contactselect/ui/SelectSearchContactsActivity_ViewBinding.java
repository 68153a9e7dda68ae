/*
 * Connects a SelectSearchContactsActivity to its layout. The constructor finds the cancel text,
 * search box, selected-count label, confirm button and selection-status bar in the source view and
 * writes them into the activity's fields. unbind sets all five back to null.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SelectSearchContactsActivity_ViewBinding implements Unbinder {
  private SelectSearchContactsActivity target;

  @UiThread
  public SelectSearchContactsActivity_ViewBinding(SelectSearchContactsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // supply all five views.
    target.txtCancelSearch = Utils.findRequiredViewAsType(source, R.id.txt_cancel_search, "field 'txtCancelSearch'", TextView.class);
    target.editSearchContacts = Utils.findRequiredViewAsType(source, R.id.edit_search_contacts, "field 'editSearchContacts'", EditText.class);
    target.mTvSelectedCounts = Utils.findRequiredViewAsType(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts'", TextView.class);
    target.mTvSelectedConfirm = Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'", TextView.class);
    target.mLlayoutSelectStatus = Utils.findRequiredViewAsType(source, R.id.llayout_select_status, "field 'mLlayoutSelectStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSearchContactsActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancelSearch = null;
    target.editSearchContacts = null;
    target.mTvSelectedCounts = null;
    target.mTvSelectedConfirm = null;
    target.mLlayoutSelectStatus = null;
  }
}
