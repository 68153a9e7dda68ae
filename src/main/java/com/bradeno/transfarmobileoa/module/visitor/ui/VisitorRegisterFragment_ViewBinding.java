/*
 * Connects VisitorRegisterFragment to its inflated layout. The constructor finds each view by id,
 * casts it into the matching fragment field and, for the seven clickable views, installs a click
 * listener that forwards to onViewClicked. It keeps its own references to those seven views so
 * that unbind can remove the listeners later. unbind clears the fields and the listeners and can
 * succeed only once per binding.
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

public class VisitorRegisterFragment_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live. unbind sets it to null, and a second unbind
   * call then fails.
   */
  private VisitorRegisterFragment target;

  /**
   * These seven view references exist only so that unbind can detach the click listeners. The
   * fragment fields have been set to null by that point and cannot be used for it.
   */
  private View viewVctiVisitorType;

  private View viewVctiVisitorTime;

  private View viewVctiVisitorDrive;

  private View viewVctiPerson;

  private View viewTvReset;

  private View viewTvSubmit;

  private View viewTvCarNumHeader;

  @UiThread
  public VisitorRegisterFragment_ViewBinding(final VisitorRegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error. castView then checks that the view is of the
    // expected class.
    view = Utils.findRequiredView(source, R.id.vcti_visitor_type, "field 'mVctiVisitorType' and method 'onViewClicked'");
    target.mVctiVisitorType = Utils.castView(view, R.id.vcti_visitor_type, "field 'mVctiVisitorType'", VisitorCommonTextItem.class);
    viewVctiVisitorType = view;
    // DebouncingOnClickListener drops rapid repeat taps before passing one on. This means a double
    // tap on submit does not start two requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which does the lookup and the typed
    // cast in one step.
    target.mVceiVisitorName = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_name, "field 'mVceiVisitorName'", VisitorCommonEditItem.class);
    target.mVceiVisitorPhone = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_phone, "field 'mVceiVisitorPhone'", VisitorCommonEditItem.class);
    view = Utils.findRequiredView(source, R.id.vcti_visitor_time, "field 'mVctiVisitorTime' and method 'onViewClicked'");
    target.mVctiVisitorTime = Utils.castView(view, R.id.vcti_visitor_time, "field 'mVctiVisitorTime'", VisitorCommonTextItem.class);
    viewVctiVisitorTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVceiVisitorCount = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_count, "field 'mVceiVisitorCount'", VisitorCommonEditItem.class);
    view = Utils.findRequiredView(source, R.id.vcti_visitor_drive, "field 'mVctiVisitorDrive' and method 'onViewClicked'");
    target.mVctiVisitorDrive = Utils.castView(view, R.id.vcti_visitor_drive, "field 'mVctiVisitorDrive'", VisitorCommonTextItem.class);
    viewVctiVisitorDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vcti_person, "field 'mVctiPerson' and method 'onViewClicked'");
    target.mVctiPerson = Utils.castView(view, R.id.vcti_person, "field 'mVctiPerson'", VisitorCommonTextItem.class);
    viewVctiPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVceiPersonPhone = Utils.findRequiredViewAsType(source, R.id.vcei_person_phone, "field 'mVceiPersonPhone'", VisitorCommonEditItem.class);
    target.mVceiPersonFloor = Utils.findRequiredViewAsType(source, R.id.vcei_person_floor, "field 'mVceiPersonFloor'", VisitorCommonEditItem.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onViewClicked'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVceiVisitorCompany = Utils.findRequiredViewAsType(source, R.id.vcei_visitor_company, "field 'mVceiVisitorCompany'", VisitorCommonEditItem.class);
    view = Utils.findRequiredView(source, R.id.tv_car_num_header, "field 'mTvCarNumHeader' and method 'onViewClicked'");
    target.mTvCarNumHeader = Utils.castView(view, R.id.tv_car_num_header, "field 'mTvCarNumHeader'", TextView.class);
    viewTvCarNumHeader = view;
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
    // target is copied to a local and the field is set to null before any other clearing. That way
    // a repeated call hits the IllegalStateException instead of working on fields that are already
    // null.
    VisitorRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the view tree from the fragment after its view is
    // destroyed.
    target.mVctiVisitorType = null;
    target.mVceiVisitorName = null;
    target.mVceiVisitorPhone = null;
    target.mVctiVisitorTime = null;
    target.mVceiVisitorCount = null;
    target.mVctiVisitorDrive = null;
    target.mVctiPerson = null;
    target.mVceiPersonPhone = null;
    target.mVceiPersonFloor = null;
    target.mTvReset = null;
    target.mTvSubmit = null;
    target.mVceiVisitorCompany = null;
    target.mTvCarNumHeader = null;
    target.mEdtCarNum = null;
    target.mLlayoutCarNum = null;

    // Each anonymous listener holds the fragment, so removing them stops the views from keeping it
    // reachable.
    viewVctiVisitorType.setOnClickListener(null);
    viewVctiVisitorType = null;
    viewVctiVisitorTime.setOnClickListener(null);
    viewVctiVisitorTime = null;
    viewVctiVisitorDrive.setOnClickListener(null);
    viewVctiVisitorDrive = null;
    viewVctiPerson.setOnClickListener(null);
    viewVctiPerson = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvCarNumHeader.setOnClickListener(null);
    viewTvCarNumHeader = null;
  }
}
