/*
 * Shows a seven-day grid of one person's schedule entries and opens a detail popup when an entry
 * is tapped. The week view asks for a month through onMonthChange; the fragment either serves the
 * month from ScheduleCache at once or starts a load whose callback builds events and pushes them
 * to the view. Before events are built, addEventsToList sorts the entries and shifts their display
 * times through adjustSchedules, then maps each type to a coloured CustomWeekViewEvent that
 * carries its Schedule. The schedules field is shared by month requests, load callbacks and the
 * EventBus refresh handler, so the latest writer wins.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alamkanak.weekview.CustomWeekView;
import com.alamkanak.weekview.CustomWeekViewEvent;
import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleDataRefreshEvent;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleType;
import com.bradeno.transfarmobileoa.module.schedule.cache.ScheduleCache;
import com.bradeno.transfarmobileoa.module.schedule.cache.ScheduleCallback;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils;
import com.bradeno.transfarmobileoa.module.schedule.widget.SchedulePreviewPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleViewFragment extends Fragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener {

    @BindView(R.id.weekView)
    CustomWeekView mWeekView;

    Unbinder unbinder;

    @BindView(R.id.llayout_top_week)
    LinearLayout mTopWeek;

    //用于显示日程详情的浮窗
    private SchedulePreviewPopup detailPopup;

    private Handler handler;

    /**
     * Empty until onResume reads it from the host activity; it is passed to every cache lookup and
     * load.
     */
    private String personId = "";



    //当前加载的日程
    List<Schedule> schedules;

    //日程的最小显示时长，不足这个时长的日程将被延长显示
    long minDuration = 3000000;

    ScheduleCache dataManager = ScheduleCache.getInstance();

    /**
     * Formats the real start time into each event label, so an entry pushed later for display
     * still shows when it truly starts.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_schedule_view, container, false);
        // Binding must come before init, because setupWeekView calls methods on mWeekView.
        unbinder = ButterKnife.bind(this, v);
        init();

        // The view can be created again for the same fragment while unregistering happens only in
        // onDestroy, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    private void init() {
        setupWeekView();
        detailPopup = new SchedulePreviewPopup(getActivity());
        this.handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        //动态设置从上部周的 布局的宽度与下面的周视图界面时间轴 对齐
        mTopWeek.setPadding((int) mWeekView.getTimeTextWidth(), 0, 0, 0);

        // 清空日程缓存
        ScheduleCache.getInstance().clear();
        // The cast requires the host to be a ScheduleActivity; any other host throws
        // ClassCastException.
        personId = ((ScheduleActivity) getActivity()).getFdId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //弹回周试图页面时把数据日期设为本周
        mWeekView.reloadEvents=true;
      mWeekView.goToDate(DateUtils.weekRange(Calendar.getInstance()).start);
        // The jump to the activity's selected date follows the jump to this week's start, so the
        // view ends on the activity's date.
        Calendar calendar = ((ScheduleActivity) getActivity()).getCalendar();
        mWeekView.showDate(calendar);
    }

    /**
     * Sizes are given in dp or sp and converted to pixels for the screen's density; the week
     * starts on Sunday and opens scrolled to hour 8.
     */
    private void setupWeekView() {
        setTimeInterpreter(false);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setNumberOfVisibleDays(7);
        // At density 3, 2 dp becomes 6 pixels; the int cast drops any fraction.
        mWeekView.setColumnGap((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        mWeekView.setTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())));
        mWeekView.setEventTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics())));
        mWeekView.setShowFirstDayOfWeekFirst(true);
        mWeekView.setFirstDayOfWeek(Calendar.SUNDAY);
        mWeekView.goToHour(8.0);
        Calendar calendar = ((ScheduleActivity) getActivity()).getCalendar();
        mWeekView.showDate(calendar);
    }

    public Calendar getFirstVisibleDay() {
        return mWeekView.getFirstVisibleDay();
    }

    /**
     * The date header shows only month/day without zero padding, so the seventh day of the third
     * month reads 3/7.
     */
    private void setTimeInterpreter(final boolean showDayOfWeek) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar calendar) {
                //星期
                String sdfDay1 = new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
                //日期
                SimpleDateFormat sdfDate = new SimpleDateFormat("M/d", Locale.getDefault());
                if (showDayOfWeek) {
                    sdfDay1 = String.valueOf(sdfDay1.charAt(0));
                }
                return sdfDate.format(calendar.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Only even hours get a label, zero-padded below ten: 8 gives "08:00", 9 gives "",
                // 14 gives "14:00".
                return hour % 2 != 1 ? (hour < 10 ? "0" : "") + hour + ":00" : "";
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mWeekView to null, which is why the load callbacks check it before
        // touching the view.
        unbinder.unbind();
    }


    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // Every event built by the add*Event methods is a CustomWeekViewEvent whose data is its
        // Schedule, which this cast relies on.
        Schedule schedule = (Schedule) ((CustomWeekViewEvent) event).getData();
        detailPopup.bindSchedule(schedule);
        detailPopup.toggle(mWeekView);
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        Calendar selected = Calendar.getInstance();
        // The served MonthLoader counts months from 1.
        selected.set(newYear, newMonth - 1, 1);

        DateUtils.DateRange range = DateUtils.monthRange(selected);
        schedules = dataManager.getCached(range.start, range.end, personId);

        // 异步线程逻辑

        if (schedules == null) {
            // A null result from the cache means a miss, so the month is fetched asynchronously.
            dataManager.load(range.start, range.end, personId, new ScheduleCallback() {

                @Override
                public void onError(String message) {
                    try {
                        // getActivity() returns null once the fragment is detached; the catch
                        // keeps that from crashing the callback.
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(List<Schedule> results) {
                    // Stored in the shared field because addEventsToList reads schedules, not the
                    // callback argument.
                    schedules = results;
                    // The view may already be unbound if the load finished after onDestroyView.
                    if (null == mWeekView) {
                        return;
                    }
                    List<WeekViewEvent> events = new ArrayList<>();
                    addEventsToList(events);
                    mWeekView.setEvents(events);
                    mWeekView.notifyDatasetChanged();
                }
            });
        }
        // After a miss schedules is null, so this list stays empty.
        List<WeekViewEvent> events = new ArrayList<>();
        addEventsToList(events);
        return events;
    }

    /**
     * Leaves the list unchanged when there are no schedules; entries whose type matches none of
     * the four ScheduleType names checked here are dropped, and a null type would throw.
     */
    public void addEventsToList(List<WeekViewEvent> events) {
        if (null == schedules) {
            return;
        }
        if (schedules.size() == 0) {
            return;
        }
        List<Schedule> adjusted = adjustSchedules();
        for (Schedule schedule : adjusted) {
            String type = schedule.getFdType();
            if (type.equals(ScheduleType.DEFAULT.name())) {
                addTalkEvent(schedule, events);
            } else if (type.equals(ScheduleType.IMEETING.name())) {
                addMeetingEvent(schedule, events);
            } else if (type.equals(ScheduleType.TRIP.name())) {
                addTripEvent(schedule, events);
            } else if (type.equals(ScheduleType.ALL.name())) {
                addOtherEvent(schedule, events);
            }
        }
    }

    /**
     * Sorts schedules in place by Schedule's natural order, then compares each entry with the one
     * before it. If they overlap and the later start is more than minDuration after the earlier
     * start, the earlier entry is cut to end there; otherwise the earlier one gets exactly
     * minDuration and the later one starts where it ends. With minDuration 3000000: earlier 0 to
     * 9000000 and later 1000000 to 2000000 become 0 to 3000000 and 3000000 to 6000000, the later
     * one then stretched to minDuration; a later start of 5000000 instead cuts the earlier end to
     * 5000000.
     */
    private List<Schedule> adjustSchedules() {
        List<Schedule> adjusted = new ArrayList<>();
        Collections.sort(schedules);
        Schedule prevSchedule = null;
        for (Schedule schedule : schedules) {
            // Display times are reset from the real times on every call, so shifts from an earlier
            // build do not pile up.
            schedule.setShowStart(schedule.getFdStart());
            schedule.setShowEnd(schedule.getFdEnd());
            if (null == prevSchedule) {
                adjusted.add(schedule);
            } else {
                if (prevSchedule.getShowEnd() >= schedule.getShowStart()) {
                    if (schedule.getShowStart() - prevSchedule.getShowStart() > minDuration) {
                        prevSchedule.setShowEnd(schedule.getShowStart());
                    } else {
                        prevSchedule.setShowEnd(prevSchedule.getShowStart() + minDuration);
                        schedule.setShowStart(prevSchedule.getShowEnd());
                    }
                }
                if (schedule.getShowEnd() - schedule.getShowStart() < minDuration) {
                    schedule.setShowEnd(schedule.getShowStart() + minDuration);
                }
                adjusted.add(schedule);
            }
            prevSchedule = schedule;
        }
        return adjusted;
    }

    /**
     * Builds one event over the adjusted display times with id 1, a label of the real start time
     * plus the type word, the type's colour, and the Schedule attached for onEventClick.
     */
    private void addOtherEvent(Schedule schedule, List<WeekViewEvent> events) {
        Calendar showStartTime = DateUtils.toCalendar(schedule.getShowStart());
        Calendar showEndTime = DateUtils.toCalendar(schedule.getShowEnd());
        Calendar startTime = DateUtils.toCalendar(schedule.getFdStart());
        String time = timeFormat.format(startTime.getTime());
        CustomWeekViewEvent event = new CustomWeekViewEvent(1, time + " \n 其他", showStartTime, showEndTime);
        event.setColor(getResources().getColor(R.color.event_color_Other));// 数据显示的颜色

        event.setData(schedule);
        events.add(event);
    }

    /**
     * Same as addOtherEvent with id 2 and the trip colour and label.
     */
    private void addTripEvent(Schedule schedule, List<WeekViewEvent> events) {
        Calendar showStartTime = DateUtils.toCalendar(schedule.getShowStart());
        Calendar showEndTime = DateUtils.toCalendar(schedule.getShowEnd());
        Calendar startTime = DateUtils.toCalendar(schedule.getFdStart());
        String time = timeFormat.format(startTime.getTime());
        CustomWeekViewEvent event = new CustomWeekViewEvent(2, time + " \n 出差", showStartTime, showEndTime);
        event.setColor(getResources().getColor(R.color.event_color_Trip));// 数据显示的颜色
        event.setData(schedule);
        events.add(event);
    }

    /**
     * Same as addOtherEvent with id 3 and the meeting colour and label.
     */
    private void addMeetingEvent(Schedule schedule, List<WeekViewEvent> events) {
        Calendar showStartTime = DateUtils.toCalendar(schedule.getShowStart());
        Calendar showEndTime = DateUtils.toCalendar(schedule.getShowEnd());
        Calendar startTime = DateUtils.toCalendar(schedule.getFdStart());
        String time = timeFormat.format(startTime.getTime());
        CustomWeekViewEvent event = new CustomWeekViewEvent(3, time + " \n 会议", showStartTime, showEndTime);
        event.setColor(getResources().getColor(R.color.event_color_meet));// 数据显示的颜色
        event.setData(schedule);
        events.add(event);
    }

    /**
     * Same as addOtherEvent with id 4 and the talk colour and label.
     */
    private void addTalkEvent(Schedule schedule, List<WeekViewEvent> events) {
        Calendar showStartTime = DateUtils.toCalendar(schedule.getShowStart());
        Calendar showEndTime = DateUtils.toCalendar(schedule.getShowEnd());
        Calendar startTime = DateUtils.toCalendar(schedule.getFdStart());
        String time = timeFormat.format(startTime.getTime());
        CustomWeekViewEvent event = new CustomWeekViewEvent(4, time + " \n 商谈", showStartTime, showEndTime);
        event.setColor(getResources().getColor(R.color.event_color_talk));// 数据显示的颜色
        event.setData(schedule);
        events.add(event);
    }

    /**
     * Runs on the main thread; it refetches the month containing today, not the month on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleDataRefreshEvent event) {
        // 清空日程缓存
        ScheduleCache.getInstance().clear();

        DateUtils.DateRange range = DateUtils.monthRange(Calendar.getInstance());
        schedules = dataManager.getCached(range.start, range.end, personId);

        // 异步线程逻辑

        if (schedules == null) {
            dataManager.load(range.start, range.end, personId, new ScheduleCallback() {

                @Override
                public void onError(String message) {
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(List<Schedule> results) {
                    // As in onMonthChange, the result is stored before the view check, and the
                    // view's events are replaced only while it is still bound.
                    schedules = results;
                    if (null == mWeekView) {
                        return;
                    }
                    List<WeekViewEvent> events = new ArrayList<>();
                    addEventsToList(events);
                    mWeekView.setEvents(events);
                    mWeekView.notifyDatasetChanged();
                }
            });
        }
        addEventsToList(new ArrayList<WeekViewEvent>());
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView, so refresh events can still arrive after the
        // view is destroyed; that is why callbacks check mWeekView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
