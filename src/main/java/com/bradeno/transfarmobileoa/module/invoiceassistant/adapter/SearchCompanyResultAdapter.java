/*
 * Lists invoice records from a company search, passing each record's company name and tax number
 * together with the current keyword to HighlightUtil.highlight in the text_blue_4d7deb color and
 * showing the returned spans. setKeyword stores the term that later binds use. onCreateViewHolder
 * saves the parent's Context, which onBindViewHolder needs to resolve the color, so binding relies
 * on a holder having been created first. Tapping a row opens InvoiceDetailActivity with the record
 * id.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceDetailActivity;

import java.util.List;

public class SearchCompanyResultAdapter extends RecyclerView.Adapter<SearchCompanyResultAdapter.ViewHolder> {

    private List<AllInvoicesResponse.DataBean.ListBean> invoices;
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder to resolve the
     * highlight color.
     */
    private Context context;
    /**
     * Null until setKeyword is called; a new value only reaches rows bound after it is set, so
     * visible rows keep their old highlighting until rebound.
     */
    private String keyword;


    public SearchCompanyResultAdapter(List<AllInvoicesResponse.DataBean.ListBean> invoices) {
        this.invoices = invoices;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saving the Context here is what lets onBindViewHolder call ContextCompat.getColor later.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String company = invoices.get(position).getCompanyName();
        // The same color and keyword are applied to both texts, so a term found in either the
        // company name or the tax number is highlighted.
        SpannableString companySpan = HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), company, keyword);
        holder.mTvCompany.setText(companySpan);
        String invoiceNum = invoices.get(position).getTaxNum();
        SpannableString invoiceNumSpan = HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), invoiceNum, keyword);
        holder.mTvInvoiceNum.setText(invoiceNumSpan);

        holder.mRlInvoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.mRlInvoiceItem.getContext(), InvoiceDetailActivity.class);
                // The detail screen receives the record id under invoice_num, taken at the
                // position fixed when the row was bound.
                intent.putExtra("invoice_num", invoices.get(position).getId());
                holder.mRlInvoiceItem.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so neither bind method is called for it.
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
            ButterKnife.bind(this, view);
        }
    }
}
