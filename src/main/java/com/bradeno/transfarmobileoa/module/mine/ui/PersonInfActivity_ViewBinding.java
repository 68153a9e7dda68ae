/*
 * Wires PersonInfActivity's RecyclerView field to the required rv_person_inf view inside the given
 * source view, and clears it again on unbind.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class PersonInfActivity_ViewBinding implements Unbinder {

  private PersonInfActivity target;

  @UiThread
  public PersonInfActivity_ViewBinding(PersonInfActivity target, View source) {
    this.target = target;
    target.mRvPersonInf = Utils.findRequiredViewAsType(source, R.id.rv_person_inf, "field 'mRvPersonInf'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfActivity target = this.target;
    // The first unbind sets target to null, so a second call throws. The field is cleared only
    // after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPersonInf = null;
  }
}
