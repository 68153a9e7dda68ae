/*
 * Stand-in for the GuideView library's (com.blog.www.guideview) guide builder, under the name the
 * app calls it by (e_2). The app's calls are mapped as: a(View) target, b(int) id of the view the
 * mask fills, a(int) mask alpha 0-255, c(int) highlight corner, e(int) highlight padding, d(int)
 * highlight shape (Component.ROUNDRECT / CIRCLE), a(boolean) dismiss on any tap, b(boolean) the
 * mask also covers the target, c(boolean) touches outside the target reach the screen below,
 * a(a_2) visibility listener, a(Component) adds a component, a() builds the guide.
 */
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    /**
     * a() when the guide is shown, b() when it is dismissed.
     */
    public interface a_2 {
        void a();

        void b();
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
    a_2 listener;
    final List<Component> components = new ArrayList<>();

    public e_2 a(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public e_2 b(int fullingViewId) {
        this.fullingViewId = fullingViewId;
        return this;
    }

    public e_2 a(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public e_2 c(int corner) {
        this.corner = corner;
        return this;
    }

    public e_2 e(int padding) {
        this.padding = padding;
        return this;
    }

    public e_2 d(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    public e_2 a(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public e_2 b(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public e_2 c(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public e_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public e_2 a(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Builds a guide from the settings so far.
     */
    public d_2 a() {
        return new d_2(this);
    }
}
