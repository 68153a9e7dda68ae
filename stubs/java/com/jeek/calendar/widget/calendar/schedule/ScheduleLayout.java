/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) ScheduleLayout, as the app's
 * modified copy is called: a vertical layout holding a MonthCalendarView, a WeekCalendarView and a
 * ScheduleRecyclerView (found among its children, at any depth). CLOSE shows the week row, OPEN
 * the month grid; both keep the same selected date. It reports taps, page turns and state changes
 * (the state it settles in after its first layout too) to its OnStateChangeListener; toggleState
 * switches between the two. Months count from 0.
 */
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.week.OnWeekClickListener;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

import java.util.List;

public class ScheduleLayout extends LinearLayout {

    /**
     * Told the state the layout has reached.
     */
    public interface OnStateChangeListener {
        void onStateChanged(ScheduleState state);
    }

    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private ScheduleRecyclerView scheduleList;
    private ScheduleState state = ScheduleState.CLOSE;
    private OnCalendarClickListener calendarClickListener;
    private OnWeekClickListener pageChangeListener;
    private OnStateChangeListener stateChangeListener;
    private boolean stateReported;

    public ScheduleLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScheduleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts(this);
        OnCalendarClickListener relay = new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                select(year, month, day);
                if (calendarClickListener != null) {
                    calendarClickListener.onClickDate(year, month, day);
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                select(year, month, day);
                if (calendarClickListener != null) {
                    calendarClickListener.onPageChange(year, month, day);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onClickDate(year, month, day);
                }
            }
        };
        if (monthCalendar != null) {
            monthCalendar.setOnCalendarClickListener(relay);
        }
        if (weekCalendar != null) {
            weekCalendar.setOnCalendarClickListener(relay);
        }
        showState();
    }

    private void findParts(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthCalendarView) {
                monthCalendar = (MonthCalendarView) child;
            } else if (child instanceof WeekCalendarView) {
                weekCalendar = (WeekCalendarView) child;
            } else if (child instanceof ScheduleRecyclerView) {
                scheduleList = (ScheduleRecyclerView) child;
            } else if (child instanceof ViewGroup) {
                findParts((ViewGroup) child);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!stateReported) {
            stateReported = true;
            post(new Runnable() {
                @Override
                public void run() {
                    reportState();
                }
            });
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        calendarClickListener = listener;
    }

    public void setOnCalendarPageChangeListener(OnWeekClickListener listener) {
        pageChangeListener = listener;
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return scheduleList;
    }

    /**
     * Selects the date in both calendars without reporting it.
     */
    public void initData(int year, int month, int day) {
        select(year, month, day);
    }

    /**
     * Marks these days of the month as having schedules.
     */
    public void setTaskHintList(List<Integer> days) {
        if (monthCalendar != null) {
            monthCalendar.setTaskHintList(days);
        }
        if (weekCalendar != null) {
            weekCalendar.setTaskHintList(days);
        }
    }

    /**
     * Toggles from the given state: when the layout is in it, switches to the other one and
     * reports the change. Returns the state the layout is in afterwards.
     */
    public ScheduleState toggleState(ScheduleState from) {
        if (state == from) {
            state = from == ScheduleState.OPEN ? ScheduleState.CLOSE : ScheduleState.OPEN;
            showState();
            reportState();
        }
        return state;
    }

    private void select(int year, int month, int day) {
        if (monthCalendar != null) {
            monthCalendar.setSelectedDate(year, month, day);
        }
        if (weekCalendar != null) {
            weekCalendar.setSelectedDate(year, month, day);
        }
    }

    private void showState() {
        if (monthCalendar != null) {
            monthCalendar.setVisibility(state == ScheduleState.OPEN ? VISIBLE : GONE);
        }
        if (weekCalendar != null) {
            weekCalendar.setVisibility(state == ScheduleState.OPEN ? GONE : VISIBLE);
        }
    }

    private void reportState() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
    }
}
