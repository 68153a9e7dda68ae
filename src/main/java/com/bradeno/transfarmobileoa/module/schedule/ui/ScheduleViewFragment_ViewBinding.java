/*
 * Connects the fragment's two view fields to views in its inflated layout: the constructor finds
 * each by id, failing if it is missing or of the wrong type, and unbind sets both to null.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alamkanak.weekview.CustomWeekView;
import com.bradeno.transfarmobileoa.R;

public class ScheduleViewFragment_ViewBinding implements Unbinder {
  private ScheduleViewFragment target;

  @UiThread
  public ScheduleViewFragment_ViewBinding(ScheduleViewFragment target, View source) {
    this.target = target;

    target.mTopWeek = Utils.findRequiredViewAsType(source, R.id.llayout_top_week, "field 'mTopWeek'", LinearLayout.class);
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'mWeekView'", CustomWeekView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleViewFragment target = this.target;
    // Clearing target means a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopWeek = null;
    target.mWeekView = null;
  }
}
