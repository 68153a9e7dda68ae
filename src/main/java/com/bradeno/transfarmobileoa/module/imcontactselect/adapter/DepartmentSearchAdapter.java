/*
 * Lists department search results in a RecyclerView, one row per entry in the companies list, and
 * opens IMSelectDepartmentDetailActivity for a tapped row. Each row shows the entry's name, with
 * matches of the current keyword highlighted in blue when the keyword is non-empty. The adapter
 * keeps the list reference it was given, so changes to that list show once the adapter is
 * notified.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectDepartmentDetailActivity;

import java.util.List;

public class DepartmentSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> companies;
    /**
     * Starts empty, which draws names without highlighting.
     */
    private String keyword;

    public DepartmentSearchAdapter(Context context, List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> companies) {
        this.context = context;
        this.companies = companies;
        keyword = "";
    }

    /**
     * Only stores the text; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout itemLayout;

        public DepartmentHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_org_name);
            itemLayout = view.findViewById(R.id.rlayout_search_dep);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDepartmentHolder(parent, viewType);
    }

    /**
     * Inflates item_search_dep without attaching it to parent, because RecyclerView attaches rows
     * itself.
     */
    public DepartmentHolder createDepartmentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dep, parent, false);
        return new DepartmentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindDepartment((DepartmentHolder) holder, position);
    }

    /**
     * The highlighted and plain branches show the same name and differ only in the blue spans
     * HighlightUtil adds around keyword.
     */
    public void bindDepartment(DepartmentHolder holder, final int position) {
        String depName = companies.get(position).getFdName();

        if (!TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), depName, keyword));
        } else {
            holder.nameView.setText(companies.get(position).getFdName());
        }

        // The listener keeps the bind-time position and reads companies at tap time, so it sends
        // the id and name of whatever entry sits at that index when tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IMSelectDepartmentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the department as the extras deptId and deptName.
                bundle.putString("deptId", companies.get(position).getFdId());
                bundle.putString("deptName", companies.get(position).getFdName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }
}
