/*
 * Shows a department path as a list of labels, each showing its department name. Every label
 * except the last is blue and shows an arrow, and a tap on it asks DepartmentDetailActivity to
 * open that label, at most once per second. The last label is grey, has no arrow and has no click
 * handler.
 */
package com.bradeno.transfarmobileoa.module.contacttree.adapter;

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
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;

import java.util.List;

/**
 * 展示部门层级记录，最后一项不可点击
 */

public class LabelAdapter extends RecyclerView.Adapter {

	/**
	 * Used for colours and, when a label is tapped, cast to DepartmentDetailActivity, so a tap
	 * throws ClassCastException unless the adapter was built with that activity.
	 */
	private Context      context;
	private LayoutInflater inflater;
	/**
	 * Set at construction and shared by all rows, so taps within the first second, or within a
	 * second of any accepted tap, are ignored.
	 */
	private long       lastClickTime;
	private List<Label> labels;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			RecordViewHolder recordHolder = (RecordViewHolder) holder;
			bindRecord(recordHolder, position);
	}

	/**
	 * viewType is not used; every row uses the same record layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createRecordViewHolder(parent, viewType);
	}


	public LabelAdapter(Context context, List<Label> labels) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.lastClickTime = System.currentTimeMillis();
	}

	public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.item_contact_record, parent, false);
			RecordViewHolder recordViewHolder = new RecordViewHolder(view);
			recordViewHolder.recordText = (TextView) view.findViewById(R.id.tv_contact_record);
			recordViewHolder.arrowIcon = (ImageView) view.findViewById(R.id.Iv_contact_record_right_arrow);
			recordViewHolder.container = (RelativeLayout) view.findViewById(R.id.rlayout_contact_item);
			return recordViewHolder;
	}

	public void bindRecord(RecordViewHolder holder, final int position) {
		// Both branches set the colour, listener and arrow because holders are recycled. Without
		// the null listener, a recycled holder bound to the last label would keep an earlier row's
		// handler.
		if (position == labels.size() - 1) {
			holder.recordText.setTextColor(ContextCompat.getColor(context, R.color.text_gray_999999));
			holder.container.setOnClickListener(null);
			holder.arrowIcon.setVisibility(View.GONE);
		} else {
			holder.recordText.setTextColor(ContextCompat.getColor(context, R.color.text_blue_4d7deb));
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (System.currentTimeMillis() - lastClickTime > 1000) {
						lastClickTime = System.currentTimeMillis();
						((DepartmentDetailActivity) context).openLabel(labels.get(position));
					}
				}
			});
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}
		holder.recordText.setText(labels.get(position).getDeptName());
	}

	@Override
	public int getItemCount() {
		return labels.size();
	}

	public class RecordViewHolder extends RecyclerView.ViewHolder {

		TextView       recordText;
		ImageView    arrowIcon;
		RelativeLayout container;

		public RecordViewHolder(View itemView) {
			super(itemView);
		}
	}
}
