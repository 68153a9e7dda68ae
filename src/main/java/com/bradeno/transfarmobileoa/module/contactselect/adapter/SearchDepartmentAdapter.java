/*
 * Shows department search results by name, with the current keyword highlighted, and opens
 * DepartmentDetailActivity for a clicked department. The keyword starts empty and is replaced
 * through setKeyword; while it is empty, names are shown plain. The click passes the department's
 * id and name in a Bundle under deptId and deptName.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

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
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;

import java.util.List;

public class SearchDepartmentAdapter extends RecyclerView.Adapter<SearchDepartmentAdapter.SearchDepartmentViewHolder> {

    private List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> departments;
    private Context context;
    /**
     * Starts as "" so no highlight is applied until setKeyword is called. setKeyword does not
     * refresh the list, so callers must notify the adapter for bound rows to pick up the new
     * keyword.
     */
    private String keyword;

    public SearchDepartmentAdapter(Context context, List<SearchDepartmentsResultResponse
            .DataBean.CompanyArrayBean> departments) {
        this.context = context;
        this.departments = departments;
        this.keyword = "";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public SearchDepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dep,
                parent, false);
        SearchDepartmentViewHolder viewHolder = new SearchDepartmentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchDepartmentViewHolder holder, final int position) {
        String fdName = departments.get(position).getFdName();
        // TextUtils.isEmpty treats null and "" alike, so a null keyword also gives plain text.
        if (!TextUtils.isEmpty(keyword)) {
            holder.nameText.setText(HighlightUtil.highlight(ContextCompat.getColor(context, R.color
                    .text_blue_4d7deb), fdName, keyword));
        } else {
            holder.nameText.setText(departments.get(position).getFdName());
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OrgStructureAdapter, this opens the contacttree module's detail screen
                // with plain startActivity, so no result comes back to the search screen.
                Intent intent = new Intent(context, DepartmentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id and name are read from the list at click time, using the position
                // captured when the row was bound.
                bundle.putString("deptId", departments.get(position).getFdId());
                bundle.putString("deptName", departments.get(position).getFdName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public class SearchDepartmentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout itemLayout;

        /**
         * Both views are found once per holder.
         */
        public SearchDepartmentViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_org_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_search_dep);
        }
    }
}
