/*
 * Stand-in for the payload that the app's modified copy of android-week-view added to
 * WeekViewEvent (setData(Object) to attach the app's own object, getData() to read it back),
 * which the served 1.2.6 AAR lacks. Everything else is the served WeekViewEvent. Written from the
 * app's calls.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public class CustomWeekViewEvent extends WeekViewEvent {
    private Object data;

    public CustomWeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        super(id, name, startTime, endTime);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
