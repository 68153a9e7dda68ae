/*
 * Wires the views of a ScheduleCreateActivity from a source view into its fields and routes clicks
 * on eleven of them to target.onViewClicked. Each clickable view is found once, cast into its
 * field, and kept in a private View field so that unbind can later detach its listener. Listeners
 * are DebouncingOnClickListener instances, so rapid repeated clicks are dropped rather than each
 * calling onViewClicked. unbind nulls every target field, then clears and drops each stored
 * listener, and throws IllegalStateException if called a second time.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class ScheduleCreateActivity_ViewBinding implements Unbinder {
    private ScheduleCreateActivity target;

    /**
     * These fields keep the clickable views so that unbind can still reach them after the target's
     * fields are nulled.
     */
    private View viewTextAllDay;
    private View viewSwitchAllDay;
    private View viewTimeStart;
    private View viewTimeEnd;
    private View viewContactDel;
    private View viewContactAdd;
    private View viewLabelDefault;
    private View viewLabelMeeting;
    private View viewLabelTrip;
    private View viewLabelOther;
    private View viewAdd;

    /**
     * Must run on the UI thread. Any missing id or wrong view type throws from Utils, with the
     * quoted description naming the field.
     */
    @UiThread
    public ScheduleCreateActivity_ViewBinding(ScheduleCreateActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found with findRequiredView, cast with castView,
        // then stored and given a listener.
        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtScheduleName = Utils.findRequiredViewAsType(source, R.id.edt_schedule_name, "field 'mEdtScheduleName'", EditText.class);
        target.mEdtScheduleLocation = Utils.findRequiredViewAsType(source, R.id.edt_schedule_location, "field 'mEdtScheduleLocation'", EditText.class);
        // The description names both the field and onViewClicked, so a lookup error shows which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.text_all_day, "field 'mTextAllDay' and method 'onViewClicked'");
        target.mTextAllDay = Utils.castView(view, R.id.text_all_day, "field 'mTextAllDay'", TextView.class);
        viewTextAllDay = view;
        // The anonymous listener captures the constructor parameter target, not this.target. It
        // therefore keeps calling the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch gets a click listener, not a checked-change listener. onViewClicked therefore
        // runs on taps, but not when code calls setChecked.
        view = Utils.findRequiredView(source, R.id.switch_all_day, "field 'mSwitchAllDay' and method 'onViewClicked'");
        target.mSwitchAllDay = Utils.castView(view, R.id.switch_all_day, "field 'mSwitchAllDay'", Switch.class);
        viewSwitchAllDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that need no listener are bound with findRequiredViewAsType, which finds and casts
        // in one step.
        target.mLlayoutScheduleDetailTime = Utils.findRequiredViewAsType(source, R.id.llayout_schedule_detail_time, "field 'mLlayoutScheduleDetailTime'", LinearLayout.class);
        target.mEdtScheduleContent = Utils.findRequiredViewAsType(source, R.id.edt_schedule_content, "field 'mEdtScheduleContent'", EditText.class);
        // The start-time text gets no listener; taps reach onViewClicked through
        // llayout_schedule_detail_time_start, bound next.
        target.mTextScheduleDetailTimeStart = Utils.findRequiredViewAsType(source, R.id.text_schedule_detail_time_start, "field 'mTextScheduleDetailTimeStart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llayout_schedule_detail_time_start, "field 'mLlayoutScheduleDetailTimeStart' and method 'onViewClicked'");
        target.mLlayoutScheduleDetailTimeStart = Utils.castView(view, R.id.llayout_schedule_detail_time_start, "field 'mLlayoutScheduleDetailTimeStart'", LinearLayout.class);
        viewTimeStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextScheduleDetailTimeEnd = Utils.findRequiredViewAsType(source, R.id.text_schedule_detail_time_end, "field 'mTextScheduleDetailTimeEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llayout_schedule_detail_time_end, "field 'mLlayoutScheduleDetailTimeEnd' and method 'onViewClicked'");
        target.mLlayoutScheduleDetailTimeEnd = Utils.castView(view, R.id.llayout_schedule_detail_time_end, "field 'mLlayoutScheduleDetailTimeEnd'", LinearLayout.class);
        viewTimeEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The recycler view only gets its field set here, with no listener.
        target.mRvSelectedContacts = Utils.findRequiredViewAsType(source, R.id.rv_selected_contacts, "field 'mRvSelectedContacts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_contact_del, "field 'mIvContactDel' and method 'onViewClicked'");
        target.mIvContactDel = Utils.castView(view, R.id.iv_contact_del, "field 'mIvContactDel'", ImageView.class);
        viewContactDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contact_add, "field 'mIvContactAdd' and method 'onViewClicked'");
        target.mIvContactAdd = Utils.castView(view, R.id.iv_contact_add, "field 'mIvContactAdd'", ImageView.class);
        viewContactAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All four label views call the same onViewClicked, which receives the clicked view to
        // tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_label_default, "field 'mTvLabelDefault' and method 'onViewClicked'");
        target.mTvLabelDefault = Utils.castView(view, R.id.tv_label_default, "field 'mTvLabelDefault'", TextView.class);
        viewLabelDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_label_meeting, "field 'mTvLabelMeeting' and method 'onViewClicked'");
        target.mTvLabelMeeting = Utils.castView(view, R.id.tv_label_meeting, "field 'mTvLabelMeeting'", TextView.class);
        viewLabelMeeting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_label_trip, "field 'mTvLabelTrip' and method 'onViewClicked'");
        target.mTvLabelTrip = Utils.castView(view, R.id.tv_label_trip, "field 'mTvLabelTrip'", TextView.class);
        viewLabelTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_label_other, "field 'mTvLabelOther' and method 'onViewClicked'");
        target.mTvLabelOther = Utils.castView(view, R.id.tv_label_other, "field 'mTvLabelOther'", TextView.class);
        viewLabelOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reminder text is bound without a click listener.
        target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Each field set in the constructor is reset here, and each stored clickable view is detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        ScheduleCreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target fields are nulled so that the activity no longer holds its views.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mEdtScheduleName = null;
        target.mEdtScheduleLocation = null;
        target.mTextAllDay = null;
        target.mSwitchAllDay = null;
        target.mLlayoutScheduleDetailTime = null;
        target.mEdtScheduleContent = null;
        target.mTextScheduleDetailTimeStart = null;
        target.mLlayoutScheduleDetailTimeStart = null;
        target.mTextScheduleDetailTimeEnd = null;
        target.mLlayoutScheduleDetailTimeEnd = null;
        target.mRvSelectedContacts = null;
        target.mIvContactDel = null;
        target.mIvContactAdd = null;
        target.mTvLabelDefault = null;
        target.mTvLabelMeeting = null;
        target.mTvLabelTrip = null;
        target.mTvLabelOther = null;
        target.mTvRemind = null;
        target.mIvAdd = null;

        // Listeners are cleared through the saved views, because the matching target fields are
        // already null by this point.
        viewTextAllDay.setOnClickListener(null);
        viewTextAllDay = null;
        viewSwitchAllDay.setOnClickListener(null);
        viewSwitchAllDay = null;
        viewTimeStart.setOnClickListener(null);
        viewTimeStart = null;
        viewTimeEnd.setOnClickListener(null);
        viewTimeEnd = null;
        viewContactDel.setOnClickListener(null);
        viewContactDel = null;
        viewContactAdd.setOnClickListener(null);
        viewContactAdd = null;
        viewLabelDefault.setOnClickListener(null);
        viewLabelDefault = null;
        viewLabelMeeting.setOnClickListener(null);
        viewLabelMeeting = null;
        viewLabelTrip.setOnClickListener(null);
        viewLabelTrip = null;
        viewLabelOther.setOnClickListener(null);
        viewLabelOther = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
