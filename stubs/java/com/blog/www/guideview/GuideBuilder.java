/*
 * Stand-in for the GuideView library's (com.blog.www.guideview) GuideBuilder, under the library's
 * names: setTargetView the target, setFullingViewId id of the view the mask fills, setAlpha mask
 * alpha 0-255, setHighTargetCorner highlight corner, setHighTargetPadding highlight padding,
 * setHighTargetGraphStyle highlight shape (Component.ROUNDRECT / CIRCLE), setAutoDismiss dismiss
 * on any tap, setOverlayTarget the mask also covers the target, setOutsideTouchable touches outside
 * the target reach the screen below, setOnVisibilityChangedListener, addComponent, and createGuide
 * builds the guide.
 */
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /**
     * onShown() when the guide is shown, onDismiss() when it is dismissed.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int fullingViewId = View.NO_ID;
    int alpha = 255;
    int corner;
    int padding;
    int graphStyle = Component.ROUNDRECT;
    boolean autoDismiss = true;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setFullingViewId(int fullingViewId) {
        this.fullingViewId = fullingViewId;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Builds a guide from the settings so far.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
