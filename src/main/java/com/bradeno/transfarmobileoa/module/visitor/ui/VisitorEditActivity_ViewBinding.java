/*
 * Connects VisitorEditActivity's annotated fields and its click handler to the views in its
 * layout, and later undoes that connection. The constructor looks up each id in the source view,
 * casts it to the field's type and stores it on the target; a required lookup throws an exception
 * naming the field if the layout lacks that id. The five clickable views get a debouncing listener
 * that forwards to onViewClicked and are kept here so unbind can detach them. unbind clears the
 * target's fields and the listeners, and a second call throws.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonEditItem;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonTextItem;

public class VisitorEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already released.
   */
  private VisitorEditActivity target;

  /**
   * These five views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewVisitorType;

  private View viewVisitorTime;

  private View viewVisitorDrive;

  private View viewSubmit;

  private View viewCarNumHeader;

  @UiThread
  public VisitorEditActivity_ViewBinding(final VisitorEditActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also needs a listener.
    view = Utils.findRequiredView(source, R.id.vcti_visitor_type, "field 'mVctiVisitorType' and method 'onViewClicked'");
    target.mVctiVisitorType = Utils.castView(view, R.id.vcti_visitor_type, "field 'mVctiVisitorType'", VisitorCommonTextItem.class);
    viewVisitorType = view;
    // The debouncing listener ignores a rapid second tap, so a double tap on submit does not start
    // two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.mVceiVisitorName = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_name, "field 'mVceiVisitorName'", VisitorCommonTextItem.class);
    target.mVceiVisitorPhone = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_phone, "field 'mVceiVisitorPhone'", VisitorCommonTextItem.class);
    view = Utils.findRequiredView(source, R.id.vcti_visitor_time, "field 'mVctiVisitorTime' and method 'onViewClicked'");
    target.mVctiVisitorTime = Utils.castView(view, R.id.vcti_visitor_time, "field 'mVctiVisitorTime'", VisitorCommonTextItem.class);
    viewVisitorTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVceiVisitorCount = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_count, "field 'mVceiVisitorCount'", VisitorCommonEditItem.class);
    view = Utils.findRequiredView(source, R.id.vcti_visitor_drive, "field 'mVctiVisitorDrive' and method 'onViewClicked'");
    target.mVctiVisitorDrive = Utils.castView(view, R.id.vcti_visitor_drive, "field 'mVctiVisitorDrive'", VisitorCommonTextItem.class);
    viewVisitorDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVctiPerson = Utils.findRequiredViewAsType(source, R.id.vcti_person, "field 'mVctiPerson'", VisitorCommonTextItem.class);
    target.mVceiPersonPhone = Utils.findRequiredViewAsType(source, R.id.vcei_person_phone, "field 'mVceiPersonPhone'", VisitorCommonTextItem.class);
    target.mVceiPersonFloor = Utils.findRequiredViewAsType(source, R.id.vcei_person_floor, "field 'mVceiPersonFloor'", VisitorCommonTextItem.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVceiVisitorCompany = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_company, "field 'mVceiVisitorCompany'", VisitorCommonTextItem.class);
    view = Utils.findRequiredView(source, R.id.tv_car_num_header, "field 'mTvCarNumHeader' and method 'onViewClicked'");
    target.mTvCarNumHeader = Utils.castView(view, R.id.tv_car_num_header, "field 'mTvCarNumHeader'", TextView.class);
    viewCarNumHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtCarNum = Utils.findRequiredViewAsType(source, R.id.edt_car_num, "field 'mEdtCarNum'", EditText.class);
    target.mLlayoutCarNum = Utils.findRequiredViewAsType(source, R.id.llayout_car_num, "field 'mLlayoutCarNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorEditActivity target = this.target;
    // A second call throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's views, and any later access through them raises
    // NullPointerException.
    target.mVctiVisitorType = null;
    target.mVceiVisitorName = null;
    target.mVceiVisitorPhone = null;
    target.mVctiVisitorTime = null;
    target.mVceiVisitorCount = null;
    target.mVctiVisitorDrive = null;
    target.mVctiPerson = null;
    target.mVceiPersonPhone = null;
    target.mVceiPersonFloor = null;
    target.mTvSubmit = null;
    target.mVceiVisitorCompany = null;
    target.mTvCarNumHeader = null;
    target.mEdtCarNum = null;
    target.mLlayoutCarNum = null;

    // Removing the listeners drops the references the forwarding listeners hold to the activity.
    viewVisitorType.setOnClickListener(null);
    viewVisitorType = null;
    viewVisitorTime.setOnClickListener(null);
    viewVisitorTime = null;
    viewVisitorDrive.setOnClickListener(null);
    viewVisitorDrive = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCarNumHeader.setOnClickListener(null);
    viewCarNumHeader = null;
  }
}
