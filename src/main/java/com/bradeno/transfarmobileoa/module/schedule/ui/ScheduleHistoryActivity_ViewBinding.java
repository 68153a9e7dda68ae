/*
 * Finds ScheduleHistoryActivity's toolbar title, toolbar and list in source by id and stores them
 * in the activity's fields. unbind sets them to null again and throws if it is called a second
 * time.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ScheduleHistoryActivity_ViewBinding implements Unbinder {
  private ScheduleHistoryActivity target;

  @UiThread
  public ScheduleHistoryActivity_ViewBinding(ScheduleHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view is not of the
    // given type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHistoryScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_history_schedule_list, "field 'rvHistoryScheduleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.rvHistoryScheduleList = null;
  }
}
