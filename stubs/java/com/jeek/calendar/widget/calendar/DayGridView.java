/*
 * Stand-in for the jeek Calendar library (com.jeek.calendar): the drawing shared by its month grid
 * and week row. Seven columns from Sunday; the selected day sits on a filled circle, today is
 * coloured, days with schedules get a dot. A tap selects a day, a sideways fling turns the page.
 * Months count from 0.
 */
package com.jeek.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class DayGridView extends View {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFC4C4C4;
    private static final int COLOR_SELECTED = 0xFF4D7DEB;
    private static final int COLOR_TODAY = 0xFF4D7DEB;
    private static final int COLOR_HINT = 0xFFF78C65;

    protected Calendar selected = Calendar.getInstance();
    private final List<Integer> hintDays = new ArrayList<>();
    private OnCalendarClickListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;

    public DayGridView(Context context) {
        this(context, null);
    }

    public DayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turnPage(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Number of week rows shown.
     */
    protected abstract int rows();

    /**
     * The date in the top-left cell for the current selection.
     */
    protected abstract Calendar firstCell();

    /**
     * Whether a cell belongs to the page (cells of a neighbouring month are greyed).
     */
    protected abstract boolean onPage(Calendar day);

    /**
     * Moves the selection one page forward (1) or back (-1).
     */
    protected abstract void movePage(int direction);

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(int year, int month, int day) {
        selected = Calendar.getInstance();
        selected.clear();
        selected.set(year, month, day);
        invalidate();
    }

    public void setTaskHintList(List<Integer> days) {
        hintDays.clear();
        if (days != null) {
            hintDays.addAll(days);
        }
        invalidate();
    }

    /**
     * Turns the page after a fling, reporting the new selection.
     */
    private void turnPage(int direction) {
        movePage(direction);
        invalidate();
        if (listener != null) {
            listener.onPageChange(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void onTap(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(rows() - 1, (int) (y / ((float) getHeight() / rows())));
        Calendar day = firstCell();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        if (!onPage(day)) {
            return;
        }
        selected = day;
        invalidate();
        if (listener != null) {
            listener.onClickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (rows() * 44 * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = (float) getHeight() / rows();
        float radius = Math.min(cellWidth, cellHeight) / 2f - 3 * density;
        Calendar today = Calendar.getInstance();
        Calendar day = firstCell();
        for (int i = 0; i < rows() * 7; i++) {
            float cx = (i % 7) * cellWidth + cellWidth / 2f;
            float cy = (i / 7) * cellHeight + cellHeight / 2f;
            boolean isSelected = sameDay(day, selected);
            int color = !onPage(day) ? COLOR_OTHER_MONTH : sameDay(day, today) ? COLOR_TODAY : COLOR_TEXT;
            if (isSelected) {
                circlePaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                color = 0xFFFFFFFF;
            }
            textPaint.setColor(color);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx,
                    cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            if (onPage(day) && hintDays.contains(day.get(Calendar.DAY_OF_MONTH))) {
                circlePaint.setColor(isSelected ? 0xFFFFFFFF : COLOR_HINT);
                canvas.drawCircle(cx, cy + radius * 0.65f, 2 * density, circlePaint);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    protected static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
