// Stand-in for cn.yiiguxing:CompositionAvatarView (not served): a round avatar composed of up to
// four drawables. Written from the callers, under the library's names: clearDrawable() clears the
// drawables, addDrawable(Drawable) adds one.
package cn.yiiguxing.compositionavatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositionAvatarView extends View {
    private static final int MAX_DRAWABLE_COUNT = 4;

    private final List<Drawable> drawables = new ArrayList<>();
    private final Path clip = new Path();
    private final Rect cell = new Rect();

    public CompositionAvatarView(Context context) {
        super(context);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes every drawable.
     */
    public void clearDrawable() {
        for (Drawable d : drawables) {
            d.setCallback(null);
        }
        drawables.clear();
        invalidate();
    }

    /**
     * Adds one drawable; past four the extra ones are not shown.
     */
    public void addDrawable(Drawable drawable) {
        if (drawable == null || drawables.size() >= MAX_DRAWABLE_COUNT) {
            return;
        }
        drawable.setCallback(this);
        drawables.add(drawable);
        invalidate();
    }

    public int getNumberOfDrawables() {
        return drawables.size();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return drawables.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(w, h);
        int n = drawables.size();
        if (size <= 0 || n == 0) {
            return;
        }
        int left = getPaddingLeft() + (w - size) / 2;
        int top = getPaddingTop() + (h - size) / 2;
        canvas.save();
        clip.reset();
        clip.addCircle(left + size / 2f, top + size / 2f, size / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        int half = size / 2;
        for (int i = 0; i < n; i++) {
            if (n == 1) {
                cell.set(left, top, left + size, top + size);
            } else if (n == 2) {
                cell.set(left + i * half, top, left + (i + 1) * half, top + size);
            } else if (n == 3 && i == 0) {
                cell.set(left, top, left + half, top + size);
            } else {
                int index = n == 3 ? i + 1 : i;
                int col = index % 2;
                int row = index / 2;
                cell.set(left + col * half, top + row * half, left + (col + 1) * half, top + (row + 1) * half);
            }
            Drawable d = drawables.get(i);
            d.setBounds(cell);
            canvas.save();
            canvas.clipRect(cell);
            d.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }
}
