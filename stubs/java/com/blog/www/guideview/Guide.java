/*
 * Stand-in for the GuideView library's (com.blog.www.guideview) Guide, under the library's names:
 * setShouldCheckLocInWindow reads the target's place in the window (true) or on the screen,
 * show(Activity) shows the mask over the activity (or over the view named by the builder's fulling
 * id): dimmed everywhere but the target, with the components placed beside it.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean checkInWindow;
    private MaskView mask;
    private ViewGroup parent;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean checkInWindow) {
        this.checkInWindow = checkInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        View fulling = config.fullingViewId == View.NO_ID ? null : activity.findViewById(config.fullingViewId);
        parent = fulling instanceof ViewGroup ? (ViewGroup) fulling
                : (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    private void dismiss() {
        if (mask == null) {
            return;
        }
        parent.removeView(mask);
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    /**
     * The target's bounds in the parent, grown by the highlight padding.
     */
    private RectF targetRect() {
        View target = config.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] targetAt = new int[2];
        int[] parentAt = new int[2];
        if (checkInWindow) {
            target.getLocationInWindow(targetAt);
            parent.getLocationInWindow(parentAt);
        } else {
            target.getLocationOnScreen(targetAt);
            parent.getLocationOnScreen(parentAt);
        }
        float left = targetAt[0] - parentAt[0];
        float top = targetAt[1] - parentAt[1];
        return new RectF(left - config.padding, top - config.padding,
                left + target.getWidth() + config.padding, top + target.getHeight() + config.padding);
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!target.isEmpty()) {
                if (config.graphStyle == Component.CIRCLE) {
                    path.addCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
                } else {
                    path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                        break;
                    default:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                }
                int left = (int) x + component.getXOffset();
                int top = (int) y + component.getYOffset();
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fit(int fit, float start, float end, int size) {
            if (fit == Component.FIT_START) {
                return start;
            } else if (fit == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = target.contains(event.getX(), event.getY());
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (inTarget ? !config.overlayTarget : config.outsideTouchable) {
                    return false;
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
