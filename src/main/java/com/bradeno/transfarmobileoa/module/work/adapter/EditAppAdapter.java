/*
 * Shows an editable list of app entries, each with an icon and title, and reports taps on an
 * entry's state icon by posting a WorkAppChangeEvent with that entry's position on the default
 * EventBus. The list is shared with the caller by reference, and moveItem and removeItem change it
 * in place before notifying RecyclerView so the animations match the data.
 */
package com.bradeno.transfarmobileoa.module.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAppAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-private, so code in this package reads the same list the adapter edits.
     */
    List<AllAppResponse.DataBean.CheckedBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEditViewHolder((EditAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return onCreateEditViewHolder(viewgroup, i);
    }

    /**
     * A null list is replaced with a new empty one, so getItemCount returns 0 instead of throwing.
     */
    public EditAppAdapter(Context context, List<AllAppResponse.DataBean.CheckedBean> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public EditAppViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params in item_work_apps_edit are not
        // resolved against the RecyclerView.
        return new EditAppViewHolder(View.inflate(parent.getContext(), R.layout.item_work_apps_edit, null));
    }

    public void bindEditViewHolder(final EditAppViewHolder holder, final int position) {
        // Binding sets icon, url and title only; the click listener below is replaced on each
        // bind.
        holder.bind(this.items.get(position));
        // WorkAppChangeEvent carries the holder's current adapter position at the time of the tap.
        holder.stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than captured from the bind position, so earlier moves
                // and removals are reflected. NO_POSITION means the holder is detached or its
                // position is pending, and the tap is dropped.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    EventBus.getDefault().post(new WorkAppChangeEvent(current));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Swaps the two entries rather than shifting those between them: moving 0 to 2 in [A,B,C]
        // gives [C,B,A], not [B,C,A]. For adjacent positions the two results are the same.
        Collections.swap(this.items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeItem(int position) {
        // Removes by index; an index outside 0 to size-1 throws IndexOutOfBoundsException before
        // any notify is sent.
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    class EditAppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refreshed from the bean on every bind so a recycled holder carries the current entry's
         * url.
         */
        String url;
        ImageView icon;
        TextView title;
        TextView unreadFlag;
        RelativeLayout layout;
        ImageView stateIcon;

        public EditAppViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_function_item);
            this.title = (TextView) itemView.findViewById(R.id.tv_function_title);
            this.unreadFlag = (TextView) itemView.findViewById(R.id.tv_unread_flag);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.llayout_work_app_edit);
            this.stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);
        }

        void bind(AllAppResponse.DataBean.CheckedBean bean) {
            // The load is tied to the adapter's context. With DiskCacheStrategy.ALL, both the
            // source image and the resized result are kept on disk.
            Glide.with(EditAppAdapter.this.context).load(bean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.icon);
            this.url = bean.getUrl();
            this.title.setText(bean.getFdName());
        }
    }
}
