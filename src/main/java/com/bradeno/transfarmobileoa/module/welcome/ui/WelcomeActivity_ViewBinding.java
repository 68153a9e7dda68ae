/*
 * Binds WelcomeActivity's view fields to views in a source layout and forwards taps on the tv view
 * to target.onClick through a debouncing listener. The constructor looks up each view by id and
 * assigns it. unbind reverses this: it nulls each bound field and detaches the listener. A second
 * unbind throws because target is already null.
 */
package com.bradeno.transfarmobileoa.module.welcome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View tvView;

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Looked up once as a plain View because it serves both the tv field and the click
        // handler; the description string goes into the error if the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
        target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
        this.tvView = view;
        // Debouncing drops taps that arrive before the previous one has been handled, so onClick
        // does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
        target.layoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'layoutIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind hits the check above.
        this.target = null;
        target.viewpager = null;
        target.tv = null;
        target.ivIndicator = null;
        target.layoutIndicator = null;
        this.tvView.setOnClickListener(null);
        this.tvView = null;
    }
}
