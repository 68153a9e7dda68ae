/*
 * Drives a schedule screen in which a calendar layout's date clicks and state changes fill a list
 * of schedules and a set of hinted day numbers. Date clicks arrive in onClickDate, which records
 * the day, loads a day or week of schedules into the adapter and, while the layout is closed,
 * loads week hints. State changes, and paging while open, load month or week hints through
 * loadTaskHints. Both loaders go through the ScheduleCache singleton with the host activity's id.
 * A ScheduleDataRefreshEvent clears that cache and reloads the list.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleState;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.jeek.calendar.widget.calendar.week.OnWeekClickListener;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.schedule.adapter.ScheduleAdapter;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleBean;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleDataRefreshEvent;
import com.bradeno.transfarmobileoa.module.schedule.cache.ScheduleCache;
import com.bradeno.transfarmobileoa.module.schedule.cache.ScheduleCallback;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils.DateRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the schedule list under the calendar layout. It receives the layout's date clicks through
 * onClickDate(), and is registered with EventBus from onCreateView until onDestroy.
 */
public class ScheduleListFragment extends Fragment implements OnCalendarClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, which nulls every bound
     * view field below; callbacks that arrive later therefore null-check the views they touch.
     */
    Unbinder unbinder;
    @BindView(R.id.mcvCalendar)
    MonthCalendarView mMcvCalendar;
    @BindView(R.id.rlMonthCalendar)
    RelativeLayout mRlMonthCalendar;
    @BindView(R.id.wcvCalendar)
    WeekCalendarView mWcvCalendar;
    @BindView(R.id.rvScheduleList)
    ScheduleRecyclerView mRvScheduleList;
    @BindView(R.id.rlNoTask)
    RelativeLayout mRlNoTask;
    @BindView(R.id.rlScheduleList)
    RelativeLayout mRlScheduleList;
    @BindView(R.id.slSchedule)
    ScheduleLayout mSlSchedule;
    @BindView(R.id.iv_schedule_expand)
    ImageView mIvScheduleExpand;
    @BindView(R.id.rlayout_schedule_view_change)
    RelativeLayout mRlayoutScheduleViewChange;
    @BindView(R.id.iv_no_task_or_no_permission)
    ImageView mIvNoTaskOrNoPermission;

    /**
     * Tracks whether the layout is open; it picks month or week hint ranges and whether paging
     * reloads hints.
     */
    private boolean expanded = false;   //初始折叠状态
    /**
     * Picks a one-day range over a week range for list loads in onClickDate and onMessageEvent.
     */
    private boolean showMonthRange = false;//显示月视图

    /**
     * Latest range passed to loadTaskHints; its callback reads this field rather than its own
     * argument, so a reply is checked against the newest request.
     */
    private DateRange hintRange;
    private DateRange currentRange;
    /**
     * The adapter keeps scheduleList itself, so loads mutate that list in place and then call
     * notifyDataSetChanged.
     */
    private ScheduleAdapter scheduleAdapter;
    private List<ScheduleBean> scheduleList;
    private List<Integer> taskHintDays;
    private LinearLayoutManager layoutManager;

    /**
     * Selected day as Calendar fields, month zero-based; getSelectedDate and the scroll after a
     * list load read these, not selectedDate.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Kept apart from the three ints above: updateCalendar and page changes set only this field,
     * and onMessageEvent reloads from it.
     */
    private Calendar selectedDate = Calendar.getInstance();
    private TitleListener titleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: binding must precede any use of mSlSchedule, and initSelectedDate must
        // set the selected fields before initRecyclerView starts the first list load, whose
        // success path reads them.
        View view = inflater.inflate(R.layout.fragment_schedule_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initSelectedDate();
        bindCalendarListeners();
        initRecyclerView();
        initListeners();
        // The view can be recreated while the fragment lives on, since registration lasts until
        // onDestroy; EventBus throws on a second register of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void bindCalendarListeners() {
        mSlSchedule.setOnCalendarClickListener(this);
    }

    private void initSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        selectedDate = calendar;
        // Calendar.MONTH is zero-based, so the title adds one and the layout receives the raw
        // value.
        setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        if (null != titleListener) {
            titleListener.setTitle((calendar.get(Calendar.YEAR)) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        }
        mSlSchedule.initData(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
    }

    private void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties the shared cache each time the fragment resumes, so loads after it do not draw
        // on entries stored earlier.
        ScheduleCache.getInstance().clear();
    }

    private void initRecyclerView() {
        // Replaces the bound recycler view with the one the schedule layout owns, so list setup
        // applies to the view the layout scrolls.
        mRvScheduleList = mSlSchedule.getSchedulerRecyclerView();
        mRvScheduleList.setHasFixedSize(true);
        mRvScheduleList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvScheduleList.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        //取消动画效果
        animator.setSupportsChangeAnimations(false);
        mRvScheduleList.setItemAnimator(animator);
        scheduleList = new ArrayList<>();
        scheduleAdapter = new ScheduleAdapter(getActivity(), scheduleList);
        mRvScheduleList.setAdapter(scheduleAdapter);

        // First list load covers today only, whatever showMonthRange is.
        currentRange = DateUtils.dayRange(Calendar.getInstance());
        loadSchedules(currentRange);

        // Must exist before any loadTaskHints callback, which clears and refills it.
        taskHintDays = new ArrayList<>();
    }

    /**
     * Public entry for moving the calendar; it updates only selectedDate, not the selected ints,
     * and skips the layout once the view is unbound.
     */
    public void updateCalendar(Calendar calendar) {
        selectedDate = calendar;
        if (null != mSlSchedule) {
            mSlSchedule.initData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
    }

    /**
     * Loads schedules for range and gives the layout the distinct day-of-month numbers on which
     * they start. Requires the host activity to be a ScheduleActivity.
     */
    private void loadTaskHints(final DateRange range) {
        hintRange = range;
        Logger.d("TAG", "获取hint时间段:" + DateUtil.format(hintRange.start.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss")
                + "--" + DateUtil.format(hintRange.end.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        ScheduleCache.getInstance().load(range.start
                , range.end
                , ((ScheduleActivity) getActivity()).getFdId()
                , new ScheduleCallback() {
                    @Override
                    public void onError(String msg) {
                        // On failure the layout gets an empty hint list, so no stale marks remain.
                        taskHintDays.clear();
                        if (null != mSlSchedule) {
                            mSlSchedule.setTaskHintList(taskHintDays);
                        }
                    }

                    @Override
                    public void onSuccess(List<Schedule> schedules) {
                        long start = hintRange.start.getTimeInMillis();
                        long end = hintRange.end.getTimeInMillis();
                        // Drops a reply whose first schedule starts outside the newest hintRange,
                        // leaving current hints as they are; an empty reply passes and clears all
                        // hints.
                        if (schedules.size() > 0) {
                            if (schedules.get(0).getFdStart() < start) {
                                return;
                            } else if (schedules.get(0).getFdStart() > end) {
                                return;
                            }
                        }
                        taskHintDays.clear();
                        SimpleDateFormat format = new SimpleDateFormat("d");
                        if (schedules.size() > 0) {
                            for (int i = 0; i < schedules.size(); i++) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(schedules.get(i).getFdStart());
                                int day = calendar.get(Calendar.DATE);
                                // Stores only day-of-month, once each; schedules starting on the
                                // 3rd, 3rd and 17th give [3, 17].
                                if (!taskHintDays.contains(day)) {
                                    taskHintDays.add(day);
                                }
                            }
                        }
                        if (null != mSlSchedule) {
                            mSlSchedule.setTaskHintList(taskHintDays);
                        }
                    }
                });
    }

    /**
     * Rebuilds scheduleList as a date header row before each run of schedules that start on the
     * same calendar day, then scrolls to the selected day's header. Requires the host activity to
     * be a ScheduleActivity.
     */
    private void loadSchedules(final DateRange range) {
        ScheduleCache.getInstance().load(range.start
                , range.end
                , ((ScheduleActivity) getActivity()).getFdId()
                , new ScheduleCallback() {

                    @Override
                    public void onError(String msg) {
                        scheduleList.clear();
                        if (null != mRlNoTask && null != mIvNoTaskOrNoPermission) {
                            mRlNoTask.setVisibility(View.VISIBLE);
                            // An error message of exactly "403" shows the limitation image; any
                            // other message shows the blank-page image.
                            if ("403".equals(msg)) {
                                mIvNoTaskOrNoPermission.setBackgroundResource(R.drawable.icon_schedule_limitation);
                            } else {
                                mIvNoTaskOrNoPermission.setBackgroundResource(R.mipmap.icon_schedule_blankpage);
                            }
                        }
                        scheduleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(List<Schedule> schedules) {
                        scheduleList.clear();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        if (null != schedules && schedules.size() > 0) {
                            if (null != mRlNoTask) {
                                mRlNoTask.setVisibility(View.GONE);
                            }
                            // Holds the start of the previous schedule; the first pass overwrites
                            // its initial value, so comparisons only ever see earlier schedules.
                            Calendar nowCalendar = Calendar.getInstance();
                            for (int i = 0; i < schedules.size(); i++) {
                                // Example: three schedules, the first two on one day and the third
                                // on the next, give five rows: header, item, item, header, item.
                                // Headers carry a yyyy-MM-dd title and no schedule.
                                if (i != 0) {//不是第一个
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(schedules.get(i).getFdStart());
                                    if (calendar.get(Calendar.DATE) == nowCalendar.get(Calendar.DATE) && calendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                                        //还是同一天
                                        scheduleList.add(new ScheduleBean(schedules.get(i), "", true));
                                    } else {//新的一天
                                        scheduleList.add(new ScheduleBean(null, format.format(calendar.getTime()), false));
                                        scheduleList.add(new ScheduleBean(schedules.get(i), "", true));
                                    }
                                    nowCalendar.setTimeInMillis(schedules.get(i).getFdStart());
                                } else {//第一个
                                    nowCalendar.setTimeInMillis(schedules.get(0).getFdStart());
                                    scheduleList.add(new ScheduleBean(null, format.format(nowCalendar.getTime()), false));
                                    scheduleList.add(new ScheduleBean(schedules.get(0), "", true));
                                }
                            }
                        } else {//无日程时显示无日程页面
                            if (null != mRlNoTask && null != mIvNoTaskOrNoPermission) {
                                mRlNoTask.setVisibility(View.VISIBLE);
                                mIvNoTaskOrNoPermission.setBackgroundResource(R.mipmap.icon_schedule_blankpage);
                            }
                        }
                        scheduleAdapter.notifyDataSetChanged();
                        Calendar selected = Calendar.getInstance();
                        // set keeps the current time of day, which the yyyy-MM-dd format drops, so
                        // the title matches header titles exactly.
                        selected.set(selectedYear, selectedMonth, selectedDay);
                        String selectedTitle = format.format(selected.getTime());
                        if (TextUtils.isEmpty(selectedTitle)) {
                            return;
                        }
                        for (int i = 0; i < scheduleList.size(); i++) {
                            // Only header rows carry titles; the first header equal to the
                            // selected day is moved to the top of the list.
                            if (!scheduleList.get(i).isContent()) {
                                if (selectedTitle.equals(scheduleList.get(i).getTitle())) {
                                    layoutManager.scrollToPositionWithOffset(i, 0);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    private void initListeners() {
        // Syncs the expand icon and flag with the layout's reported state and reloads hints: month
        // range when open, week range when closed, both from the selected ints.
        mSlSchedule.setStateChangeListener(new ScheduleLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(ScheduleState state) {
                if (state == ScheduleState.CLOSE) {
                    mIvScheduleExpand.setImageResource(R.drawable.icon_schedule_open);
                    expanded = false;
                } else {
                    mIvScheduleExpand.setImageResource(R.drawable.icon_schedule_fold);
                    expanded = true;
                }
                DateRange range = expanded ? DateUtils.monthRange(getSelectedDate())
                        : DateUtils.weekRange(getSelectedDate());
                loadTaskHints(range);
            }
        });


        mRlayoutScheduleViewChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon follows the state toggleState returns, not expanded; expanded is set
                // again in onStateChanged when the layout reports the change.
                expanded = !expanded;
                if(mSlSchedule.toggleState(expanded ? ScheduleState.CLOSE : ScheduleState.OPEN) == ScheduleState.CLOSE){
                    mIvScheduleExpand.setImageResource(R.drawable.icon_schedule_open);
                }else{
                    mIvScheduleExpand.setImageResource(R.drawable.icon_schedule_fold);
                }

            }
        });

        mSlSchedule.setOnCalendarPageChangeListener(new OnWeekClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // set keeps the current time of day; selectedDate moves to the paged day but the
                // selected ints do not.
                Calendar currentSelectTime = Calendar.getInstance();
                currentSelectTime.set(year, month, day);
                selectedDate = currentSelectTime;
                // Only the open view reloads hints on paging. The closed view gets week hints from
                // onClickDate().
                if (expanded) {//展开的状态下，拉取时间段
                    DateRange range = DateUtils.monthRange(currentSelectTime);
                    Logger.d("TAG", "展开状态下当前选中时间段:" + DateUtil.format(range.start.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss")
                            + "--" + DateUtil.format(range.end.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // Hints cover the month that contains the first day of the range.
                    loadTaskHints(DateUtils.monthRange(range.start));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views while the fragment lives on; load callbacks may still arrive
        // afterward.
        unbinder.unbind();
    }

    @Override
    public void onClickDate(int year/*年*/, int month/*月份从0开始*/, int day) {
        // Updates the selected ints and builds a fresh calendar for that day, which also replaces
        // selectedDate.
        setSelectedDate(year, month, day);
        if (null != titleListener) {
            titleListener.setTitle(year + "年" + (month + 1) + "月");
        }
        Calendar calendar = Calendar.getInstance();
        if (showMonthRange) {
            //月视图下需要拉取一天的数据
            calendar.set(year, month, day);
            currentRange = DateUtils.dayRange(calendar);
        } else {
            //周视图下需要拉取一周的数据
            calendar.set(year, month, day);
            currentRange = DateUtils.weekRange(calendar);
        }
        selectedDate = calendar;
        loadSchedules(currentRange);
        if (!expanded) {
            DateRange range = DateUtils.weekRange(calendar);
            Logger.d("TAG", "未展开状态下当前选中时间段:" + DateUtil.format(range.start.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss")
                    + "--" + DateUtil.format(range.end.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            // Week hints load only while closed; while open, month hints come from the state and
            // paging listeners.
            loadTaskHints(DateUtils.weekRange(range.start));
        }
    }

    @Override
    public void onPageChange(int year/*年*/, int month/*月*/, int day) {

    }


    interface TitleListener {
        void setTitle(String title);
    }

    /**
     * Must be set before onCreateView for the first title to reach it, since initSelectedDate is
     * the only caller before any click.
     */
    public void setTitleListener(TitleListener listener) {
        titleListener = listener;
    }

    /**
     * 接收事件刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleDataRefreshEvent scheduleDataRefreshEvent) {
        // Clearing first makes the reload below go past the cache for the refreshed data.
        ScheduleCache.getInstance().clear();

        // Uses selectedDate, which may differ from the selected ints after a page change or
        // updateCalendar.
        Calendar calendar = selectedDate;
        if (showMonthRange) {
            //月视图下需要拉取一天的数据
            currentRange = DateUtils.dayRange(calendar);
        } else {
            //周视图下需要拉取一周的数据
            currentRange = DateUtils.weekRange(calendar);
        }
        loadSchedules(currentRange);
    }

    /**
     * Returns a new calendar on each call, built from the selected ints with the current time of
     * day.
     */
    public Calendar getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth, selectedDay);
        return calendar;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; it runs once per fragment, not per view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
