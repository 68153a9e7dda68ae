/*
 * Stand-in for the wheel picker com.bradeno.pickview.LoopView: a vertical wheel of text items, the
 * middle one selected between two lines. Dragging or flinging turns it; it settles on the nearest
 * item and reports that index. With looping on, the list repeats past both ends.
 */
package com.bradeno.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFAFAFAF;
    private static final int COLOR_LINE = 0xFFD0D0D0;

    private final List<String> items = new ArrayList<>();
    private boolean canLoop = true;
    private LoopListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private boolean flinging;
    /**
     * Wheel position in pixels: item i sits in the middle when offset is i * itemHeight.
     */
    private float offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        itemHeight = textPaint.getTextSize() * 2.2f;
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = clamp(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = canLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = canLoop ? Integer.MAX_VALUE / 2 : (int) (Math.max(0, items.size() - 1) * itemHeight);
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                flinging = true;
                invalidate();
                return true;
            }
        });
    }

    public void setDataList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        offset = clamp(offset);
        invalidate();
    }

    /**
     * Puts this item in the middle without reporting it.
     */
    public void setInitPosition(int position) {
        offset = clamp(position * itemHeight);
        invalidate();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        offset = clamp(offset);
        invalidate();
    }

    public void setLoopListener(LoopListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        if (canLoop || items.isEmpty()) {
            return canLoop ? value : 0;
        }
        return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
    }

    private int indexAt(int position) {
        int size = items.size();
        return canLoop ? ((position % size) + size) % size : position;
    }

    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        int position = Math.round(offset / itemHeight);
        offset = clamp(position * itemHeight);
        invalidate();
        if (listener != null) {
            listener.onItemSelect(indexAt(Math.round(offset / itemHeight)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
        } else if (flinging) {
            flinging = false;
            settle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int middle = Math.round(offset / itemHeight);
        for (int i = middle - VISIBLE_ITEMS / 2 - 1; i <= middle + VISIBLE_ITEMS / 2 + 1; i++) {
            if (!canLoop && (i < 0 || i >= items.size())) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            textPaint.setColor(i == middle ? COLOR_CENTER : COLOR_OUTER);
            canvas.drawText(items.get(indexAt(i)), getWidth() / 2f,
                    y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
