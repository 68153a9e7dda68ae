/*
 * Stand-in for the jeek Calendar library's (com.jeek.calendar) ScheduleLayout state: OPEN shows
 * the month grid, CLOSE the single week row.
 */
package com.jeek.calendar.widget.calendar.schedule;

public enum ScheduleState {
    OPEN,
    CLOSE
}
