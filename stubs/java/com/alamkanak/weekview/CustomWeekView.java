/*
 * Stand-in for the members that the app's modified copy of android-week-view (com.alamkanak.weekview)
 * added to WeekView and that the served 1.2.6 AAR lacks: the refresh flag reloadEvents, the jump
 * showDate(Calendar), setEvents(List) to hand the view its events, setShowFirstDayOfWeekFirst
 * (which also corrects the served view's jump on its first frame, see goToDate) and
 * getTimeTextWidth. Everything else is the served WeekView itself. Written from the app's calls.
 */
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CustomWeekView extends WeekView {

    /**
     * Set to have the next showDate(Calendar) reload the events from the loader; showDate clears it.
     */
    public boolean reloadEvents;

    private boolean showFirstDayOfWeekFirst;
    private boolean drawn;
    /**
     * The moved date; the served view applies it again itself on its first frame.
     */
    private Calendar firstFrameDate;

    public CustomWeekView(Context context) {
        super(context);
    }

    public CustomWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When set, showDate(Calendar) shows the whole week of the date, starting on the first day of the
     * week, and a date asked for before the first frame is the one that frame shows.
     */
    public void setShowFirstDayOfWeekFirst(boolean show) {
        showFirstDayOfWeekFirst = show;
    }

    /**
     * Width of the time column: the widest hour label at the current text size plus the column
     * padding on both sides, i.e. where the first day column begins.
     */
    public float getTimeTextWidth() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        float width = 0;
        for (int hour = 0; hour < 24; hour++) {
            String time = getDateTimeInterpreter().interpretTime(hour);
            if (time != null) {
                width = Math.max(width, paint.measureText(time));
            }
        }
        return width + getHeaderColumnPadding() * 2;
    }

    /**
     * Moves to the given date (to its week start when setShowFirstDayOfWeekFirst is on). The date
     * passed in is not changed.
     */
    public void showDate(Calendar date) {
        Calendar day = (Calendar) date.clone();
        if (showFirstDayOfWeekFirst) {
            int back = (day.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -back);
        }
        goToDate(day);
        if (reloadEvents) {
            reloadEvents = false;
            notifyDatasetChanged();
        }
    }

    /**
     * The served view moves its first frame back by 7 + (today's day of week - first day of week)
     * days after applying a date asked for earlier; with setShowFirstDayOfWeekFirst on, such a date
     * is moved forward by as much, so that the frame shows it.
     */
    @Override
    public void goToDate(Calendar date) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (showFirstDayOfWeekFirst && !drawn && date != firstFrameDate
                && getNumberOfVisibleDays() >= 7 && today != getFirstDayOfWeek()) {
            date = (Calendar) date.clone();
            date.add(Calendar.DAY_OF_MONTH, 7 + today - getFirstDayOfWeek());
            firstFrameDate = date;
        }
        super.goToDate(date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawn = true;
    }

    /**
     * Shows these events for the months they fall in; other months still come from the month
     * listener. A later call replaces the list.
     */
    public void setEvents(List<WeekViewEvent> events) {
        WeekViewLoader loader = getWeekViewLoader();
        if (loader == null) {
            return;
        }
        GivenEventsLoader given;
        if (loader instanceof GivenEventsLoader) {
            given = (GivenEventsLoader) loader;
        } else {
            given = new GivenEventsLoader(loader);
            setWeekViewLoader(given);
        }
        given.events = events == null ? Collections.<WeekViewEvent>emptyList() : new ArrayList<>(events);
        notifyDatasetChanged();
    }

    /**
     * Answers a period with the given events that start in it, and any other period from the
     * loader it wraps.
     */
    private static class GivenEventsLoader implements WeekViewLoader {
        private final WeekViewLoader inner;
        private List<WeekViewEvent> events = Collections.emptyList();

        GivenEventsLoader(WeekViewLoader inner) {
            this.inner = inner;
        }

        @Override
        public double toWeekViewPeriodIndex(Calendar instance) {
            return inner.toWeekViewPeriodIndex(instance);
        }

        @Override
        public List<? extends WeekViewEvent> onLoad(int periodIndex) {
            List<WeekViewEvent> inPeriod = new ArrayList<>();
            for (WeekViewEvent event : events) {
                if ((int) Math.floor(inner.toWeekViewPeriodIndex(event.getStartTime())) == periodIndex) {
                    inPeriod.add(event);
                }
            }
            if (!inPeriod.isEmpty()) {
                return inPeriod;
            }
            return inner.onLoad(periodIndex);
        }
    }
}
