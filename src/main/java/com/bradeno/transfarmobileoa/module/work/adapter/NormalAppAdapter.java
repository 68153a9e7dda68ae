/*
 * Displays a read-only list of app entries that shows only each entry's icon, loaded with Glide.
 * The list is fixed at construction, with a null list replaced by an empty one. Rows have no click
 * handling and no mutators.
 */
package com.bradeno.transfarmobileoa.module.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;

import java.util.ArrayList;
import java.util.List;

public class NormalAppAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-private and held by reference, so outside changes show only after the owner calls a
     * notify method.
     */
    List<AllAppResponse.DataBean.CheckedBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNormalViewHolder((NormalAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return onCreateNormalViewHolder(viewgroup, i);
    }

    /**
     * Substituting an empty list keeps getItemCount and binding from failing on a null list.
     */
    public NormalAppAdapter(Context context, List<AllAppResponse.DataBean.CheckedBean> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public NormalAppViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so root layout params from item_work_apps_normal are not
        // applied against the RecyclerView.
        return new NormalAppViewHolder(View.inflate(parent.getContext(), R.layout.item_work_apps_normal, null));
    }

    public void bindNormalViewHolder(NormalAppViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so the get is in range
        // while the list is unchanged.
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class NormalAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout layout;

        /**
         * layout is looked up but not used by bind.
         */
        public NormalAppViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.img);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.llayout_work_app_normal);
        }

        void bind(AllAppResponse.DataBean.CheckedBean bean) {
            // The icon is the only view filled, and Glide replaces any image a recycled holder
            // still shows; the disk cache keeps source and resized images.
            Glide.with(NormalAppAdapter.this.context).load(bean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.icon);
        }
    }
}
