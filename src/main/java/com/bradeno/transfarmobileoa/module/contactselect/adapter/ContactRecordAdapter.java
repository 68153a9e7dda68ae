/*
 * Shows a list of Label entries as a trail of department names in a RecyclerView. Each row shows
 * its label's dept name. Every row but the last is blue with an arrow, and a click hands that
 * row's Label to the hosting activity's loadLabelPage. The last row is gray, has no arrow and
 * ignores clicks. All rows share one lastClickTime field, which lets through at most one click per
 * second to the activity.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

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
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectDepartmentDetailActivity;

import java.util.List;

public class ContactRecordAdapter extends RecyclerView.Adapter<ContactRecordAdapter.ContactRecordViewHolder> {

    private List<Label> labels;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Time of the last accepted click, in milliseconds. All rows share it, so the throttle covers
     * the whole list rather than each row.
     */
    private long lastClickTime = 0;

    public ContactRecordAdapter(Context context, List<Label> labels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        // Because the clock starts when the adapter is built, clicks in the first second after
        // construction are ignored too.
        this.lastClickTime = System.currentTimeMillis();
    }

    @Override
    public ContactRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_contact_record, parent, false);
        ContactRecordViewHolder viewHolder = new ContactRecordViewHolder(view);
        viewHolder.nameText = (TextView) view.findViewById(R.id.tv_contact_record);
        viewHolder.arrowIcon = (ImageView) view.findViewById(R.id.Iv_contact_record_right_arrow);
        viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContactRecordViewHolder holder, final int position) {
        // Only the final position takes this branch; for example, with 3 labels only position 2 is
        // gray and inert.
        if (position == labels.size() - 1) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_gray_999999));
            holder.arrowIcon.setVisibility(View.GONE);
            // The listener has to be cleared because holders are recycled. Otherwise a holder that
            // last bound a clickable row would keep its old listener.
            holder.itemLayout.setOnClickListener(null);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_blue_4d7deb));
            // The arrow is made visible again because a recycled holder may come from the last
            // row, where it was hidden.
            holder.arrowIcon.setVisibility(View.VISIBLE);
            // The context given to the constructor must be a SelectDepartmentDetailActivity,
            // since the click handler casts it to that type.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is accepted only if more than 1000 ms have passed since the last
                    // accepted one. For example, a click at 1500 ms after one accepted at 1000 ms
                    // is dropped, while one at 2001 ms goes through.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        ((SelectDepartmentDetailActivity) context).loadLabelPage(labels.get(position));
                    }
                }
            });
        }
        holder.nameText.setText(labels.get(position).getDeptName());
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class ContactRecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView arrowIcon;
        RelativeLayout itemLayout;

        public ContactRecordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
