/*
 * Connects a WorkAndNewsFragment to its inflated layout by finding the banner, the app grid and
 * the scroll view by id and storing them in the fragment's fields. unbind nulls those fields so
 * they no longer point at the released views, and it may be called only once.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

import ezy.ui.view.BannerView;

public class WorkAndNewsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings have already been cleared.
   */
  private WorkAndNewsFragment target;

  @UiThread
  public WorkAndNewsFragment_ViewBinding(WorkAndNewsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that failure.
    target.mMainXbanner = Utils.findRequiredViewAsType(source, R.id.main_xbanner, "field 'mMainXbanner'", BannerView.class);
    target.mRvAllAppList = Utils.findRequiredViewAsType(source, R.id.rv_all_app_list, "field 'mRvAllAppList'", RecyclerView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAndNewsFragment target = this.target;
    // The target is read into a local and then nulled, so a repeated unbind throws rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainXbanner = null;
    target.mRvAllAppList = null;
    target.mSv = null;
  }
}
