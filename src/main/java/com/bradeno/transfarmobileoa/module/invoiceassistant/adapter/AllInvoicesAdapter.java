/*
 * Shows invoice records in a RecyclerView, one item_invoice row per record with its company name
 * and tax number. onCreateViewHolder inflates a row and wraps it in a ViewHolder whose fields
 * ButterKnife fills. onBindViewHolder copies the record at the given position into those fields
 * and makes a tap on the row open InvoiceDetailActivity for that record. The list given to the
 * constructor is stored by reference and read on every bind and count.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceDetailActivity;

import java.util.List;

public class AllInvoicesAdapter extends RecyclerView.Adapter<AllInvoicesAdapter.ViewHolder> {

    private List<AllInvoicesResponse.DataBean.ListBean> invoices;

    public AllInvoicesAdapter(List<AllInvoicesResponse.DataBean.ListBean> invoices) {
        this.invoices = invoices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout parameters are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTvCompany.setText(invoices.get(position).getCompanyName());
        holder.mTvInvoiceNum.setText(invoices.get(position).getTaxNum());
        holder.mRlInvoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.mRlInvoiceItem.getContext(), InvoiceDetailActivity.class);
                // The handler reads the list at the position captured when the row was bound, and
                // sends the record id under the extra key invoice_num, so the detail screen has to
                // read that same key.
                intent.putExtra("invoice_num", invoices.get(position).getId());
                holder.mRlInvoiceItem.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder is never reached
        // with it.
        return invoices == null ? 0 : invoices.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_invoice_num_hint)
        TextView mTvInvoiceNumHint;
        @BindView(R.id.tv_invoice_num)
        TextView mTvInvoiceNum;
        @BindView(R.id.rl_invoice_item)
        RelativeLayout mRlInvoiceItem;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from this row's views; they stay null until this
            // call.
            ButterKnife.bind(this, view);
        }
    }
}
