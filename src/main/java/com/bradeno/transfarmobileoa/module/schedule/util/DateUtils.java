/*
 * Converts between epoch milliseconds, Date and Calendar, formats milliseconds as text, and
 * computes month, week and day ranges. Each range method moves its start to 00:00 of the first day
 * and its end, a clone, to 23:59 of the last day.
 */
package com.bradeno.transfarmobileoa.module.schedule.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Shared by every formatTime call; HH is the 24-hour clock and the default time zone applies.
     */
    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatTime(long time) {
        return format.format(new Date(time));
    }

    public static Calendar toCalendar(long time) {
        Calendar d = Calendar.getInstance();
        d.setTime(new Date(time));
        return d;
    }

    public static long toMillis (Calendar calendar) {
        return calendar.getTime().getTime();
    }

    public static class DateRange {
        public Calendar start;
        public Calendar end;
    }

    /**
     * 月日期区间（会修改传入的date作为开始时间）
     */
    public static DateRange monthRange (Calendar date) {
        Calendar start = date;
        // Cloned before start is changed, since start is the same object as date; cloning later
        // would give end day 1.
        Calendar end = (Calendar) date.clone();
        // getActualMaximum gives the month's real length, such as 28 or 29 for February.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);

        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);

        DateRange range = new DateRange();
        range.start = start;
        range.end = end;
        return range;
    }

    /**
     * 周日期区间（会修改传入的date作为开始时间）
     */
    public static DateRange weekRange (Calendar date) {
        Calendar end = (Calendar) date.clone();
        Calendar start = date;
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. For a Wednesday, day = 4, so start
        // moves back 3 days to Sunday and end moves forward 3 days to Saturday; add carries across
        // month and year bounds.
        int day = date.get(Calendar.DAY_OF_WEEK);
        start.add(Calendar.DAY_OF_MONTH, 1 - day);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        end.add(Calendar.DAY_OF_MONTH, 7 - day);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);

        DateRange range = new DateRange();
        range.start = start;
        range.end = end;
        return range;
    }

    /**
     * 天日期区间（会修改传入的date作为开始时间）
     */
    public static DateRange dayRange(Calendar date) {
        // The clone comes first for the same reason as in monthRange; start and end then differ
        // only in hour and minute.
        Calendar end = (Calendar) date.clone();
        Calendar start = date;
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);

        DateRange range = new DateRange();
        range.start = start;
        range.end = end;
        return range;
    }

}
