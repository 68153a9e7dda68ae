package com.bradeno.transfarmobileoa.module.visitor.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorStatus;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorType;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorDetailActivity;

import java.util.List;

/**
 * @description 访客列表数据适配器
 */
public class VisitorListAdapter extends RecyclerView.Adapter<VisitorListAdapter.ViewHolder>{

    private List<VisitorListResponse.DataBean.ListBean> visitors;

    /**
     * 构造方法
     *
     * @param visitors 访客列表数据
     */
    public VisitorListAdapter(List<VisitorListResponse.DataBean.ListBean> visitors) {
        this.visitors = visitors;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTvVisitorName.setText(visitors.get(position).getVisitorName());
        holder.mTvVisitorPhone.setText(visitors.get(position).getVisitorPhone());
        holder.mTvVisitorType.setText( VisitorType.getVisitorTypeByCode(visitors.get(position).getVisitType()).getText());
        holder.mTvVisitorStatus.setText(VisitorStatus.getVisitorStatusByCode(TextUtils.isEmpty(visitors.get(position).getVisitState()) ? "-1" : visitors.get(position).getVisitState()).getText());
        holder.mTvVisitorTime.setText(visitors.get(position).getVisitDate());
        holder.mTvArriveTime.setText(visitors.get(position).getArrivalDate());
        switch (VisitorStatus.getVisitorStatusByCode(visitors.get(position).getVisitState())){
            case ARRIVED:
                holder.mTvArriveTimeHint.setVisibility(View.VISIBLE);
                holder.mTvArriveTime.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mTvArriveTimeHint.setVisibility(View.GONE);
                holder.mTvArriveTime.setVisibility(View.GONE);
        }
        holder.mRvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(visitors.get(position).getId())){
                    ToastUtil.show(holder.mRvItem.getContext(), "该条记录没有ID");
                    return;
                }
                Intent intent = new Intent(holder.mRvItem.getContext(), VisitorDetailActivity.class);
                intent.putExtra("id", visitors.get(position).getId());
                holder.mRvItem.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if (visitors == null){
            return 0;
        }
        return visitors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_visitor_time_hint)
        TextView mTvVisitorTimeHint;
        @BindView(R.id.tv_visitor_time)
        TextView mTvVisitorTime;
        @BindView(R.id.tv_visitor_name_hint)
        TextView mTvVisitorNameHint;
        @BindView(R.id.tv_visitor_name)
        TextView mTvVisitorName;
        @BindView(R.id.tv_visitor_phone_hint)
        TextView mTvVisitorPhoneHint;
        @BindView(R.id.tv_visitor_phone)
        TextView mTvVisitorPhone;
        @BindView(R.id.tv_visitor_type_hint)
        TextView mTvVisitorTypeHint;
        @BindView(R.id.tv_visitor_type)
        TextView mTvVisitorType;
        @BindView(R.id.tv_visitor_status_hint)
        TextView mTvVisitorStatusHint;
        @BindView(R.id.tv_visitor_status)
        TextView mTvVisitorStatus;
        @BindView(R.id.tv_arrive_time_hint)
        TextView mTvArriveTimeHint;
        @BindView(R.id.tv_arrive_time)
        TextView mTvArriveTime;
        @BindView(R.id.llayout_arrive_time)
        LinearLayout mLlayoutArriveTime;
        @BindView(R.id.rv_item)
        RelativeLayout mRvItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
