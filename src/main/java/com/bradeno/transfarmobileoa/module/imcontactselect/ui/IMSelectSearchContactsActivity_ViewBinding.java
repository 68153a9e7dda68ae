/*
 * Binds the five views of the search screen to the activity's @BindView fields in the constructor
 * and clears them again in unbind. Each lookup uses findRequiredViewAsType, which throws an
 * exception naming the field when the id is missing or belongs to another view type.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class IMSelectSearchContactsActivity_ViewBinding implements Unbinder {
  private IMSelectSearchContactsActivity target;

  @UiThread public IMSelectSearchContactsActivity_ViewBinding(
      IMSelectSearchContactsActivity target, View source) {
    this.target = target;

    // Fields are assigned on the target directly, so they must stay non-private in the activity.
    target.txtCancelSearch = Utils.findRequiredViewAsType(source, R.id.txt_cancel_search, "field 'txtCancelSearch'",
        TextView.class);
    target.editSearchContacts = Utils.findRequiredViewAsType(source, R.id.edit_search_contacts, "field 'editSearchContacts'",
        EditText.class);
    target.mTvSelectedCounts = Utils.findRequiredViewAsType(source, R.id.tv_selected_counts, "field 'mTvSelectedCounts'",
        TextView.class);
    target.mTvSelectedConfirm = Utils.findRequiredViewAsType(source, R.id.tv_selected_confirm, "field 'mTvSelectedConfirm'",
        TextView.class);
    target.mLlayoutSelectStatus = Utils.findRequiredViewAsType(source, R.id.llayout_select_status, "field 'mLlayoutSelectStatus'",
        LinearLayout.class);
  }

  /**
   * Can run only once: the target is cleared first, so a second call throws instead of nulling the
   * fields again.
   */
  @Override @CallSuper public void unbind() {
    IMSelectSearchContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancelSearch = null;
    target.editSearchContacts = null;
    target.mTvSelectedCounts = null;
    target.mTvSelectedConfirm = null;
    target.mLlayoutSelectStatus = null;
  }
}
