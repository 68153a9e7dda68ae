/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) week row: the Sunday-to-Saturday
 * week of the selected date; a page is a week.
 */
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.DayGridView;

import java.util.Calendar;

public class WeekCalendarView extends DayGridView {

    public WeekCalendarView(Context context) {
        super(context);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int rows() {
        return 1;
    }

    @Override
    protected Calendar firstCell() {
        Calendar first = (Calendar) selected.clone();
        first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    @Override
    protected boolean onPage(Calendar day) {
        return true;
    }

    @Override
    protected void movePage(int direction) {
        // Jumps seven days at once, unlike the library's WeekCalendarView, a ViewPager that swipes
        // between week pages.
        selected.add(Calendar.DAY_OF_MONTH, 7 * direction);
    }
}
