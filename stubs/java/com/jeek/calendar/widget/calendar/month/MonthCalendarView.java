/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) month grid: six week rows of the
 * selected date's month; a page is a month.
 */
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.DayGridView;

import java.util.Calendar;

public class MonthCalendarView extends DayGridView {

    public MonthCalendarView(Context context) {
        super(context);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int rows() {
        return 6;
    }

    @Override
    protected Calendar firstCell() {
        Calendar first = (Calendar) selected.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    @Override
    protected boolean onPage(Calendar day) {
        return day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                && day.get(Calendar.MONTH) == selected.get(Calendar.MONTH);
    }

    /**
     * Keeps the day of month, or the month's last day when the new month is shorter.
     */
    @Override
    protected void movePage(int direction) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        Calendar next = (Calendar) selected.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, direction);
        next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected = next;
    }
}
