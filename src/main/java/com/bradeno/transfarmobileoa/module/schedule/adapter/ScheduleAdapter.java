/*
 * Shows schedule entries as a RecyclerView list that mixes title rows and content rows, picked per
 * item by ScheduleBean.isContent(). getItemViewType maps content items to view type 1 and titles
 * to 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row. A
 * content row shows start and end times, a type label with a coloured flag, the location and the
 * owner's last character. Tapping a content row opens ScheduleDetailActivity with that item's
 * schedule passed as a serializable extra under the key "schedule".
 */
package com.bradeno.transfarmobileoa.module.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleBean;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日程Adapter
 */

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored as given, not copied, and every method reads it by position.
     */
    private List<ScheduleBean> scheduleItems;

    private Context context;
    /**
     * A null list is replaced by an empty ArrayList, so getItemCount and the bind code never see
     * null.
     */
    public ScheduleAdapter(Context context, List<ScheduleBean> scheduleItems) {
        this.context = context;
        if (scheduleItems != null) {
            this.scheduleItems = scheduleItems;
        } else {
            this.scheduleItems = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 1 means a content row and any other value
        // means a title row.
        if (viewType == 1) {
            View view = View.inflate(parent.getContext(), R.layout.item_schedule_content, null);
            return new ContentViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.item_schedule_title, null);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only content items are read through getSchedule(). Title items only supply getTitle() in
        // the else branch.
        if (scheduleItems.get(position).isContent()) {
            Calendar calendar = Calendar.getInstance();
            // Both times are formatted as 24-hour hours and minutes in the device's default time
            // zone. For example, a start of 9:05 in the evening shows as 21:05.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            //设置开始时间
            calendar.setTimeInMillis(scheduleItems.get(position).getSchedule().getFdStart());
            ((ContentViewHolder)holder).startTimeView.setText(df.format(calendar.getTime()));
            //设置结束时间
            calendar.setTimeInMillis(scheduleItems.get(position).getSchedule().getFdEnd());
            ((ContentViewHolder)holder).endTimeView.setText(df.format(calendar.getTime()));

            // The label and colour set here are the TRIP values. The TRIP case breaks out without
            // changing them.
            String type = scheduleItems.get(position).getSchedule().getFdType();
            String desc = "出差";
            int color = R.color.event_color_Trip;
            // Maps the schedule type to a label and flag colour. Any type not listed falls through
            // to default and gets the same label and colour as DEFAULT.
            switch (type) {
                case "DEFAULT":
                    //商谈
                    desc = "商谈";
                    color = R.color.event_color_talk;

                    break;
                case "IMEETING":
                    //会议
                    desc = "会议";
                    color = R.color.event_color_meet;
                    break;
                case "TRIP":
                    //出差
                    break;
                case "ALL":
                    //其他
                    desc = "其他";
                    color = R.color.event_color_Other;
                    break;
                default:
                    //未知类型按商谈显示
                    desc = "商谈";
                    color = R.color.event_color_talk;
                    break;
            }

            // Replaces the flag's background with a new shape in the chosen colour. This overrides
            // the blue shape the holder set when it was created.
            setFlagBackgroundColor(((ContentViewHolder) holder).flagView, color);
            //类型：标题
            ((ContentViewHolder) holder).titleText.setText(desc + ":" + scheduleItems.get(position).getSchedule().getFdtitle());
            Logger.log("TAG",   scheduleItems.get(position).getSchedule().getFdtitle() + "地点" + scheduleItems.get(position).getSchedule().getFdLocation());
            //地点
            if (!TextUtils.isEmpty(scheduleItems.get(position).getSchedule().getFdLocation())) {
                ((ContentViewHolder) holder).locationView.setText("地点:" + scheduleItems.get(position).getSchedule().getFdLocation());
            } else {
                ((ContentViewHolder) holder).locationView.setText("地点:暂无");
            }
            //头像
            if (!TextUtils.isEmpty(scheduleItems.get(position).getSchedule().getFdOwner())) {
                // The avatar gets only the last character of the owner string; for example, a
                // three-character owner shows its third character. A null or empty owner clears
                // the avatar text instead.
                String content = scheduleItems.get(position).getSchedule().getFdOwner();
                ((ContentViewHolder) holder).avatar.setText(content.substring(content.length() - 1, content.length()));
            } else {
                ((ContentViewHolder) holder).avatar.setText("");
            }
            ((ContentViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The schedule is fetched by the position this row was bound with and passed
                    // under the key "schedule".
                    Intent intent = new Intent(context, ScheduleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schedule", scheduleItems.get(position).getSchedule());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            //类型：标题
            ((TitleViewHolder) holder).titleView.setText(scheduleItems.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return scheduleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder, which treats type 1 as content and everything else
        // as a title.
        return scheduleItems.get(position).isContent() ? 1 : 0;
    }


    /**
     * Holds the views of a content row. As an inner class, it resolves colours through the
     * adapter's context.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        View flagView;
        TextView titleText;
        TextView locationView;
        TextView startTimeView;
        TextView endTimeView;
        UserNameAvatarView avatar;
        public ContentViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rlayout_schedule_layout);
            flagView = itemView.findViewById(R.id.view_schedule_item_flag);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) itemView.findViewById(R.id.tv_end_time);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            locationView = (TextView) itemView.findViewById(R.id.tv_location);
            avatar = (UserNameAvatarView) itemView.findViewById(R.id.unav);

            //角标颜色
            float[] radii = {1.6843176E07F, 1.6843176E07F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6843176E07F, 1.6843176E07F};
            // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left. Only the left two corners are rounded, and the shape is filled blue
            // as the flag's initial look.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadii(radii);
            shape.setColor(ContextCompat.getColor(context, R.color.theme_blue_4d7deb));
            // setBackground exists from API 16 onward; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flagView.setBackground(shape);
            } else {
                flagView.setBackgroundDrawable(shape);
            }
        }
    }


    /**
     * Title rows only need the one text view, which is looked up by tv_title.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Builds a new shape on every call, with the same left-corner rounding as the holder's
     * constructor. The shape is filled with the colour resource colorId, resolved through the
     * adapter's context.
     */
    private void setFlagBackgroundColor(View view, int colorId) {
        float[] radii = {1.6843176E07F, 1.6843176E07F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6843176E07F, 1.6843176E07F};
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(radii);
        shape.setColor(ContextCompat.getColor(context, colorId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shape);
        } else {
            view.setBackgroundDrawable(shape);
        }
    }
}
