/*
 * Connects VisitorDetailActivity's annotated fields to views under a given root and routes its two
 * action buttons to onViewClicked. The constructor looks up each view by id through Utils, which
 * throws an exception naming the field when a required view is absent. unbind reverses this: it
 * must follow construction, may run at most once, nulls every field and detaches the button
 * listeners.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonTextItem;

public class VisitorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private VisitorDetailActivity target;

  /**
   * Kept, like resendSmsView, only so that unbind can remove the button's listener after the
   * activity's field has been nulled.
   */
  private View cancelBookView;

  private View resendSmsView;

  @UiThread
  public VisitorDetailActivity_ViewBinding(final VisitorDetailActivity target, View source) {
    this.target = target;

    target.mVToolbarHeader = Utils.findRequiredView(source, R.id.v_toolbar_header, "field 'mVToolbarHeader'");
    // The typed lookup also checks the view's class, so a layout that uses a different widget type
    // for this id fails here instead of at first use.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVctiVisitorType = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_type, "field 'mVctiVisitorType'", VisitorCommonTextItem.class);
    target.mVctiVisitorTime = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_time, "field 'mVctiVisitorTime'", VisitorCommonTextItem.class);
    target.mVctiVisitorDrive = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_drive, "field 'mVctiVisitorDrive'", VisitorCommonTextItem.class);
    target.mVctiVisitorCarNum = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_car_num, "field 'mVctiVisitorCarNum'", VisitorCommonTextItem.class);
    target.mVctiVisitorStatus = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_status, "field 'mVctiVisitorStatus'", VisitorCommonTextItem.class);
    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mIvQrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_img, "field 'mIvQrCodeImg'", ImageView.class);
    target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mVctiVisitorQrcode = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_qrcode, "field 'mVctiVisitorQrcode'", LinearLayout.class);
    target.mVctiPerson = Utils.findRequiredViewAsType(source, R.id.vcti_person, "field 'mVctiPerson'", VisitorCommonTextItem.class);
    // The two buttons are fetched as plain Views first, so that the same instance can be cast into
    // the field, remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_book, "field 'mTvCancelBook' and method 'onViewClicked'");
    target.mTvCancelBook = Utils.castView(view, R.id.tv_cancel_book, "field 'mTvCancelBook'", TextView.class);
    cancelBookView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has finished, which limits duplicate cancel dialogs or SMS requests from rapid taps. Both
    // buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend_sms, "field 'mTvResendSms' and method 'onViewClicked'");
    target.mTvResendSms = Utils.castView(view, R.id.tv_resend_sms, "field 'mTvResendSms'", TextView.class);
    resendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVctiVisitorName = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_name, "field 'mVctiVisitorName'", VisitorCommonTextItem.class);
    target.mVctiVisitorPhone = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_phone, "field 'mVctiVisitorPhone'", VisitorCommonTextItem.class);
    target.mVctiVisitorCompany = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_company, "field 'mVctiVisitorCompany'", VisitorCommonTextItem.class);
    target.mVctiVisitorCount = Utils.findRequiredViewAsType(source, R.id.vcti_visitor_count, "field 'mVctiVisitorCount'", VisitorCommonTextItem.class);
    target.mVctiPersonPhone = Utils.findRequiredViewAsType(source, R.id.vcti_person_phone, "field 'mVctiPersonPhone'", VisitorCommonTextItem.class);
    target.mVctiPersonFloor = Utils.findRequiredViewAsType(source, R.id.vcti_person_floor, "field 'mVctiPersonFloor'", VisitorCommonTextItem.class);
  }

  /**
   * A second call throws IllegalStateException. Clearing the listeners as well as the fields means
   * the button views no longer reach the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVToolbarHeader = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mVctiVisitorType = null;
    target.mVctiVisitorTime = null;
    target.mVctiVisitorDrive = null;
    target.mVctiVisitorCarNum = null;
    target.mVctiVisitorStatus = null;
    target.mTvKey = null;
    target.mIvQrCodeImg = null;
    target.mIvRightArrow = null;
    target.mVctiVisitorQrcode = null;
    target.mVctiPerson = null;
    target.mTvCancelBook = null;
    target.mTvResendSms = null;
    target.mVctiVisitorName = null;
    target.mVctiVisitorPhone = null;
    target.mVctiVisitorCompany = null;
    target.mVctiVisitorCount = null;
    target.mVctiPersonPhone = null;
    target.mVctiPersonFloor = null;

    // These views are used without a null check, relying on the constructor having set both before
    // unbind can run.
    cancelBookView.setOnClickListener(null);
    cancelBookView = null;
    resendSmsView.setOnClickListener(null);
    resendSmsView = null;
  }
}
