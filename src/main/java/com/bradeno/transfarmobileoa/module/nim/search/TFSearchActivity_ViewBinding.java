/*
 * Links TFSearchActivity to its layout. The constructor finds each bound view by id, checks its
 * type and writes it into the activity's fields, and it wires the cancel text to onClickCancel.
 * unbind undoes all of this and may run only once.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class TFSearchActivity_ViewBinding implements Unbinder {
  private TFSearchActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewTxtCancel;

  @UiThread
  public TFSearchActivity_ViewBinding(final TFSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClickCancel'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    viewTxtCancel = view;
    // DebouncingOnClickListener drops a repeat click that comes right after another, so a double
    // tap calls onClickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.framelayoutFragment = Utils.findRequiredViewAsType(source, R.id.framelayout_fragment, "field 'framelayoutFragment'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TFSearchActivity target = this.target;
    // Throws if unbind already ran, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.editSearch = null;
    target.tabLayout = null;
    target.framelayoutFragment = null;
    target.viewpager = null;

    // Removing the listener drops the view's reference to the activity, which the listener holds
    // through target.
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
  }
}
