/*
 * Binds the schedule fragment's view fields to views found by id in the inflated layout, and
 * unbinds them again. The constructor fills each field, failing through findRequiredViewAsType
 * when a view is missing or of the wrong type. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.bradeno.transfarmobileoa.R;

public class ScheduleListFragment_ViewBinding implements Unbinder {
  private ScheduleListFragment target;

  @UiThread
  public ScheduleListFragment_ViewBinding(ScheduleListFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the failure message when the lookup fails.
    target.mMcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mMcvCalendar'", MonthCalendarView.class);
    target.mRlMonthCalendar = Utils.findRequiredViewAsType(source, R.id.rlMonthCalendar, "field 'mRlMonthCalendar'", RelativeLayout.class);
    target.mWcvCalendar = Utils.findRequiredViewAsType(source, R.id.wcvCalendar, "field 'mWcvCalendar'", WeekCalendarView.class);
    target.mRvScheduleList = Utils.findRequiredViewAsType(source, R.id.rvScheduleList, "field 'mRvScheduleList'", ScheduleRecyclerView.class);
    target.mRlNoTask = Utils.findRequiredViewAsType(source, R.id.rlNoTask, "field 'mRlNoTask'", RelativeLayout.class);
    target.mRlScheduleList = Utils.findRequiredViewAsType(source, R.id.rlScheduleList, "field 'mRlScheduleList'", RelativeLayout.class);
    target.mSlSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mSlSchedule'", ScheduleLayout.class);
    target.mIvScheduleExpand = Utils.findRequiredViewAsType(source, R.id.iv_schedule_expand, "field 'mIvScheduleExpand'", ImageView.class);
    target.mRlayoutScheduleViewChange = Utils.findRequiredViewAsType(source, R.id.rlayout_schedule_view_change, "field 'mRlayoutScheduleViewChange'", RelativeLayout.class);
    target.mIvNoTaskOrNoPermission = Utils.findRequiredViewAsType(source, R.id.iv_no_task_or_no_permission, "field 'mIvNoTaskOrNoPermission'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleListFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment holds no views after onDestroyView.
    target.mMcvCalendar = null;
    target.mRlMonthCalendar = null;
    target.mWcvCalendar = null;
    target.mRvScheduleList = null;
    target.mRlNoTask = null;
    target.mRlScheduleList = null;
    target.mSlSchedule = null;
    target.mIvScheduleExpand = null;
    target.mRlayoutScheduleViewChange = null;
    target.mIvNoTaskOrNoPermission = null;
  }
}
