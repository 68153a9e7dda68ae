/*
 * Lists invoice records as rows of company name and tax number and adds deletion through a long
 * press. A tap starts InvoiceDetailActivity with the record id. A long press opens a one-entry
 * dialog, and choosing that entry posts an InvoiceDelEvent carrying the id on the default
 * EventBus. The adapter never changes its own list, so a record disappears only if some subscriber
 * of that event removes it and the data is refreshed.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDelEvent;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonInvoicesAdapter extends RecyclerView.Adapter<CommonInvoicesAdapter.ViewHolder> {

    private List<AllInvoicesResponse.DataBean.ListBean> invoices;

    public CommonInvoicesAdapter(List<AllInvoicesResponse.DataBean.ListBean> invoices) {
        this.invoices = invoices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
                // The id goes out under the extra key invoice_num, read at the position captured
                // when this row was bound.
                intent.putExtra("invoice_num", invoices.get(position).getId());
                holder.mRlInvoiceItem.getContext().startActivity(intent);
            }
        });
        holder.mRlInvoiceItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(holder.mRlInvoiceItem.getContext(), position);
                // Returning true consumes the long press, so the row's ordinary click listener
                // does not also run and open the detail screen.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return invoices == null ? 0 : invoices.size();
    }

    /**
     * Builds a list dialog whose only entry is the text_del string, so index 0 is the delete
     * choice; position is the value captured at bind time and selects which record's id is sent.
     */
    private void showDeleteDialog(Context context, final int position) {
        String[] items = {context.getResources().getString(R.string.text_del)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //第0项为删除
                if (which == 0) {
                    // TextUtils.isEmpty is true for null or an empty string, so such records post
                    // no event, yet the dialog still closes below.
                    if (!TextUtils.isEmpty(invoices.get(position).getId())) {
                        // Deletion is only requested here; removing the row and reloading the list
                        // are left to whatever handles InvoiceDelEvent.
                        EventBus.getDefault().post(new InvoiceDelEvent(invoices.get(position).getId()));
                    }
                }
                // Runs for every chosen index, so the dialog closes whether or not an event was
                // posted.
                dialog.dismiss();
            }
        });
        builder.create().show();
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
            ButterKnife.bind(this, view);
        }
    }
}
