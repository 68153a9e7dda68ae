/*
 * A small centred popup previewing one schedule entry: start time, location and title, on a
 * background tinted by the entry's type. The constructor inflates the layout and configures the
 * window once. bindSchedule fills the views and makes a tap on the card close the popup and open
 * the detail screen for that entry. toggle shows or hides the popup. Call bindSchedule before
 * toggle; until then the card shows whatever the layout defines and does nothing when tapped.
 */
package com.bradeno.transfarmobileoa.module.schedule.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleType;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleDetailActivity;

public class SchedulePreviewPopup extends PopupWindow {
    private View contentView;

    private TextView timeText;
    private TextView locationText;
    private RelativeLayout rootLayout;
    private TextView subjectText;

    public SchedulePreviewPopup( Activity activity ) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_schedule_preview, null);

        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        locationText = (TextView) contentView.findViewById(R.id.tv_location);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl_view);
        subjectText = (TextView) contentView.findViewById(R.id.tv_subject);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside the card, or the back key,
        // close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A fully transparent background leaves only the card's own background visible while still
        // giving the window a non-null background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * Returns this so the call can chain into toggle. A null schedule changes nothing and returns
     * the popup as it was.
     */
    public SchedulePreviewPopup bindSchedule( final Schedule schedule ) {
        if (schedule != null) {
            timeText.setText(DateUtil.format(schedule.getFdStart()));
            locationText.setText(schedule.getFdLocation());
            subjectText.setText(schedule.getFdtitle());
            //设置底色
            if (!TextUtils.isEmpty(schedule.getFdType())) {
                // The cast requires the root layout's background to be a GradientDrawable, whose
                // colour is then changed in place.
                GradientDrawable drawable = (GradientDrawable) rootLayout.getBackground();
                // fdType is compared with enum constant names; for example, a type of "TRIP" picks
                // the trip colour. Any other text leaves the current colour unchanged.
                if (schedule.getFdType().equals(ScheduleType.DEFAULT.name())) {
                    drawable.setColor(ContextCompat.getColor(contentView.getContext(), R.color.event_color_talk));
                } else if (schedule.getFdType().equals(ScheduleType.IMEETING.name())) {
                    drawable.setColor(ContextCompat.getColor(contentView.getContext(), R.color.event_color_meet));
                } else if (schedule.getFdType().equals(ScheduleType.TRIP.name())) {
                    drawable.setColor(ContextCompat.getColor(contentView.getContext(), R.color.event_color_Trip));
                } else if (schedule.getFdType().equals(ScheduleType.ALL.name())) {
                    drawable.setColor(ContextCompat.getColor(contentView.getContext(), R.color.event_color_Other));
                }
            }
            // Each call replaces the listener, so a tap opens the entry bound most recently.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dismiss();
                    Intent intent = new Intent(contentView.getContext(), ScheduleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The entry is passed as a Serializable under the key "schedule", so the
                    // receiving screen must read that same key.
                    bundle.putSerializable("schedule", schedule);
                    intent.putExtras(bundle);
                    contentView.getContext().startActivity(intent);
                }
            });
        }
        return this;
    }

    /**
     * Shows the popup centred in the anchor's window, or closes it if it is already showing.
     */
    public void toggle( View anchor ) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }
}
