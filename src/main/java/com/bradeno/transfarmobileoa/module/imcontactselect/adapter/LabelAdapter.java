/*
 * Shows a list of labels in which every entry except the last links to that label through the host
 * activity's loadLabelPage. The last entry is drawn gray, without an arrow, and does not respond
 * to clicks. Clicks are limited to one per second through lastClickTime. The Context given must be
 * an IMSelectDepartmentDetailActivity for clicks to work.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Label;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectDepartmentDetailActivity;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter {
    private List<Label> labels;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Time in milliseconds of the last accepted click, shared by all rows. It is set at
     * construction, so clicks in the first second are ignored.
     */
    private long lastClickTime;


    public LabelAdapter(Context context, List<Label> labels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.labels = labels;
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LabelHolder holder = createRecordHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecordHolder((LabelHolder) holder, position);
    }

    /**
     * viewType is ignored and every row uses the same layout.
     */
    public LabelHolder createRecordHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_contact_record, parent, false);
        LabelHolder labelHolder = new LabelHolder(view);
        labelHolder.labelView = (TextView) view.findViewById(R.id.tv_contact_record);
        labelHolder.arrowView = (ImageView) view.findViewById(R.id.Iv_contact_record_right_arrow);
        labelHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_item);
        return labelHolder;
    }

    public void bindRecordHolder(LabelHolder holder, final int position) {
        // Example: for labels [A, B, C], A and B are blue, show arrows and respond to clicks,
        // while C is gray and does nothing. The listener is set to null so a reused holder does
        // not keep one from an earlier position.
        if (position == labels.size() - 1) {
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.text_gray_999999));
            holder.arrowView.setVisibility(View.GONE);
            holder.rootLayout.setOnClickListener(null);
        } else {
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.text_blue_4d7deb));
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated clicks within one second
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        ((IMSelectDepartmentDetailActivity) context).loadLabelPage(labels.get(position));
                    }
                }
            });
        }
        // The text is set last, the same way for both branches, from the label's dept name.
        holder.labelView.setText(labels.get(position).getDeptName());
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class LabelHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        RelativeLayout rootLayout;
        ImageView arrowView;

        public LabelHolder(View itemView) {
            super(itemView);
        }
    }
}
