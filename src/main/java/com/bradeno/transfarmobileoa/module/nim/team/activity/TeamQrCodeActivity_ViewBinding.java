/*
 * Connects TeamQrCodeActivity's annotated fields to views found under the given root and routes
 * save button clicks to saveImage; unbind undoes both.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class TeamQrCodeActivity_ViewBinding implements Unbinder {
  private TeamQrCodeActivity target;

  /**
   * Holds the save button so unbind can remove its click listener.
   */
  private View viewBtnSave;

  @UiThread
  public TeamQrCodeActivity_ViewBinding(final TeamQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.llayoutQr = Utils.findRequiredViewAsType(source, R.id.llayout_qr, "field 'llayoutQr'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveImage'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run
    // saveImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamQrCodeActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.ivQrCode = null;
    target.llayoutQr = null;
    target.btnSave = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
