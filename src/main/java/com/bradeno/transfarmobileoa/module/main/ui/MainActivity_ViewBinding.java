/*
 * Copies the main screen's views out of an inflated view tree into MainActivity fields, and clears
 * them again later, following the ButterKnife Unbinder pattern. The constructor does every lookup
 * at once against one source view, so each listed id must exist in that tree with the stated type.
 * unbind then releases the same fields. The target reference also records state: it is set in the
 * constructor and nulled on the first unbind, so unbind may run only once per binding.
 */
package com.bradeno.transfarmobileoa.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; it becomes null once unbind has run, and unbind uses that
   * null to reject a second call.
   */
  private MainActivity target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType looks up the id under source and casts
   * the view to the given class. A missing view or a wrong type raises an exception whose message
   * names the field from the quoted text, so the binding fails during construction rather than
   * leaving a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The checkbox, label and frame come in groups of three per bottom tab (session, index,
    // contacts, process center, mine), and each group is bound by matching ids.
    target.mCbMainSession = Utils.findRequiredViewAsType(source, R.id.cb_main_session, "field 'mCbMainSession'", CheckBox.class);
    target.mTvMainSession = Utils.findRequiredViewAsType(source, R.id.tv_main_session, "field 'mTvMainSession'", TextView.class);
    target.mflMainSession = Utils.findRequiredViewAsType(source, R.id.fl_main_session, "field 'mflMainSession'", FrameLayout.class);
    target.mCbMainIndex = Utils.findRequiredViewAsType(source, R.id.cb_main_index, "field 'mCbMainIndex'", CheckBox.class);
    target.mTvMainIndex = Utils.findRequiredViewAsType(source, R.id.tv_main_index, "field 'mTvMainIndex'", TextView.class);
    target.mFlMainIndex = Utils.findRequiredViewAsType(source, R.id.fl_main_index, "field 'mFlMainIndex'", FrameLayout.class);
    target.mCbMainContacts = Utils.findRequiredViewAsType(source, R.id.cb_main_contacts, "field 'mCbMainContacts'", CheckBox.class);
    target.mTvMainContacts = Utils.findRequiredViewAsType(source, R.id.tv_main_contacts, "field 'mTvMainContacts'", TextView.class);
    target.mFlMainContacts = Utils.findRequiredViewAsType(source, R.id.fl_main_contacts, "field 'mFlMainContacts'", FrameLayout.class);
    target.mCbMainProcessCenter = Utils.findRequiredViewAsType(source, R.id.cb_main_process_center, "field 'mCbMainProcessCenter'", CheckBox.class);
    target.mTvMainProcessCenter = Utils.findRequiredViewAsType(source, R.id.tv_main_process_center, "field 'mTvMainProcessCenter'", TextView.class);
    target.mFlMainProcessCenter = Utils.findRequiredViewAsType(source, R.id.fl_main_process_center, "field 'mFlMainProcessCenter'", FrameLayout.class);
    target.mCbMainMine = Utils.findRequiredViewAsType(source, R.id.cb_main_mine, "field 'mCbMainMine'", CheckBox.class);
    target.mTvMainMine = Utils.findRequiredViewAsType(source, R.id.tv_main_mine, "field 'mTvMainMine'", TextView.class);
    target.mFlMainMine = Utils.findRequiredViewAsType(source, R.id.fl_main_mine, "field 'mFlMainMine'", FrameLayout.class);
    // The bottom container and body frame come next, then the unread badges and toolbar views, all
    // found under the same source view.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mFlMainBody = Utils.findRequiredViewAsType(source, R.id.fl_main_body, "field 'mFlMainBody'", FrameLayout.class);
    target.mProcesscenterUnreadNum = Utils.findRequiredViewAsType(source, R.id.processcenter_unread_num, "field 'mProcesscenterUnreadNum'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.tvMsgUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_unread_num, "field 'tvMsgUnreadNum'", TextView.class);
  }

  /**
   * Reads target into a local first, so the instance field can be cleared before the view fields
   * are; a repeated call then throws instead of nulling everything twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding the view objects; this
    // list has to mirror the constructor whenever a binding is added or removed.
    target.mCbMainSession = null;
    target.mTvMainSession = null;
    target.mflMainSession = null;
    target.mCbMainIndex = null;
    target.mTvMainIndex = null;
    target.mFlMainIndex = null;
    target.mCbMainContacts = null;
    target.mTvMainContacts = null;
    target.mFlMainContacts = null;
    target.mCbMainProcessCenter = null;
    target.mTvMainProcessCenter = null;
    target.mFlMainProcessCenter = null;
    target.mCbMainMine = null;
    target.mTvMainMine = null;
    target.mFlMainMine = null;
    target.mLayoutBottom = null;
    target.mFlMainBody = null;
    target.mProcesscenterUnreadNum = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mToolbarLeft = null;
    target.mToolbarRight = null;
    target.tvMsgUnreadNum = null;
  }
}
