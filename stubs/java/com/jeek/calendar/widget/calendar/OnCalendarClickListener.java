/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) date listener: a tapped date, and
 * the date selected when the calendar turns a page. Months count from 0.
 */
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
