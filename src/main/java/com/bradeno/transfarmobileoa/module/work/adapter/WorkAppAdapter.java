/*
 * Shows a flat list of WorkAppLocalBean rows, where each item's shape picks its row kind. A name
 * with no data is a header, and data with an empty name is an app tile. Any other shape is typed
 * -1, for which onCreateViewHolder returns null. Tiles show a title, an unread badge capped at 99,
 * a rounded icon and a will-enable label, and they pass taps to OnAppClickListener. A null list is
 * treated as empty.
 */
package com.bradeno.transfarmobileoa.module.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppLocalBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WorkAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnAppClickListener listener;
    private List<WorkAppLocalBean> items;

    public interface OnAppClickListener {
        void onAppClick(View view, WorkAppLocalBean workAppLocalBean);
    }

    /**
     * Maps row kinds to the int view types RecyclerView uses; getItemViewType and
     * onCreateViewHolder both compare through getValue.
     */
    public enum ItemType {
        ITEM_TYPE_HEAD(0),
        ITEM_TYPE_CONTENT(1),
        ITEM_TYPE_NULL(-1);

        int value;

        private ItemType(int _value) {
            this.value = _value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private class WorkAppContentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout layout;
        TextView title;
        TextView unreadText;
        TextView willEnableText;

        public WorkAppContentViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_function_img);
            this.title = (TextView) itemView.findViewById(R.id.tv_function_title);
            this.unreadText = (TextView) itemView.findViewById(R.id.tv_unread);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.rlayout_work_app_item);
            this.willEnableText = (TextView) itemView.findViewById(R.id.tv_will_enable);
        }
    }

    private class WorkAppHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public WorkAppHeadViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_head_title);
        }
    }

    /**
     * Stored as given with no copy; getItemCount and getItemViewType accept null, and
     * onBindViewHolder is reached only when the count is above zero.
     */
    public WorkAppAdapter(List<WorkAppLocalBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        View view;
        if (viewType == ItemType.ITEM_TYPE_HEAD.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_work_app_head, parent, false);
            return new WorkAppHeadViewHolder(view);
        } else if (viewType != ItemType.ITEM_TYPE_CONTENT.getValue()) {
            return holder;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_work_app, parent, false);
            return new WorkAppContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the holder check because both branches read it.
        final WorkAppLocalBean data = this.items.get(position);
        // Branches on holder class rather than view type, so a holder of neither class binds
        // nothing.
        if (holder instanceof WorkAppContentViewHolder) {
            WorkAppContentViewHolder contentViewHolder = (WorkAppContentViewHolder) holder;
            Context context = contentViewHolder.layout.getContext();
            contentViewHolder.title.setText(data.getData().getFdName());
            // Badge rule: below 1 it is hidden, 1 to 99 shows the number, and 100 or more shows
            // 99; for example 150 shows 99.
            if (data.getData().getUnreadMsg() < 1) {
                contentViewHolder.unreadText.setVisibility(8);
            } else if (data.getData().getUnreadMsg() < 100) {
                contentViewHolder.unreadText.setVisibility(0);
                contentViewHolder.unreadText.setText("" + data.getData().getUnreadMsg());
            } else {
                contentViewHolder.unreadText.setVisibility(0);
                contentViewHolder.unreadText.setText("99");
            }
            // Rounds all four corners with radius 10 and margin 0 before caching; the rounded
            // result is cached on disk along with the source.
            Glide.with(context).load(data.getData().getImageUrl()).bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL)).diskCacheStrategy(DiskCacheStrategy.ALL).into(contentViewHolder.icon);
            if (data.getData().isFdAvailable()) {
                contentViewHolder.willEnableText.setVisibility(8);
            } else {
                contentViewHolder.willEnableText.setVisibility(0);
            }
            // The click listener is attached only if one was set before this bind, so setting it
            // later affects only rows bound afterwards.
            if (this.listener != null) {
                contentViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkAppAdapter.this.listener.onAppClick(v, data);
                    }
                });
            }
        } else if (holder instanceof WorkAppHeadViewHolder) {
            ((WorkAppHeadViewHolder) holder).titleView.setText(data.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemType itemType;
        if (this.items == null) {
            itemType = ItemType.ITEM_TYPE_NULL;
        } else {
            // The list null check is above; a null element is handled on the next line.
            WorkAppLocalBean item = this.items.get(position);
            if (item == null) {
                itemType = ItemType.ITEM_TYPE_NULL;
            } else if (!TextUtils.isEmpty(item.getName()) && item.getData() == null) {
                itemType = ItemType.ITEM_TYPE_HEAD;
            } else if (!TextUtils.isEmpty(item.getName()) || item.getData() == null) {
                itemType = ItemType.ITEM_TYPE_NULL;
            } else {
                // Content needs an empty or null name and non-null data.
                itemType = ItemType.ITEM_TYPE_CONTENT;
            }
        }
        return itemType.getValue();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView requests no positions from the other
        // methods.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }
}
