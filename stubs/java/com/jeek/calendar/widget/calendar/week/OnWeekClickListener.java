/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) week listener; ScheduleLayout also
 * reports its page changes through it. Months count from 0.
 */
package com.jeek.calendar.widget.calendar.week;

public interface OnWeekClickListener {
    void onClickDate(int year, int month, int day);
}
