/*
 * Lists OrgBean rows in the order the list holds them. The isCompany flag picks one of two looks.
 * A heading has the yellow icon, dark text and no click. A sub-unit has the path icon, grey text
 * and a tap that opens DepartmentDetailActivity with that unit's id and name.
 */
package com.bradeno.transfarmobileoa.module.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrgBean;
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;

import java.util.List;

/**
 * The company directory: top units as plain headings, each followed by its sub-units, which open
 * the department tree at that unit.
 */
public class OrganizationalStructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied. Changes the caller makes show up only after it
     * notifies the adapter.
     */
    private List<OrgBean> orgs;

    public OrganizationalStructureAdapter(Context context, List<OrgBean> orgs) {
        this.context = context;
        this.orgs = orgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, because both kinds of row share a layout and differ only in
        // icon, text color and listener.
        return new OrgHolder(LayoutInflater.from(context).inflate(R.layout.item_org_structure, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrgHolder orgHolder = (OrgHolder) holder;
        final OrgBean org = orgs.get(position);
        if (org.isCompany()) {
            orgHolder.iconView.setImageResource(R.drawable.icon_bradeno_yellow);
            orgHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
            // The listener is cleared because holders are reused. Without this, a heading bound
            // into a holder that last showed a sub-unit would still open that old department.
            orgHolder.itemLayout.setOnClickListener(null);
        } else {
            orgHolder.iconView.setImageResource(R.drawable.icon_path);
            orgHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_gray_666666));
            orgHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DepartmentDetailActivity.class);
                    // DepartmentDetailActivity has to read these "deptId" and "deptName" keys by
                    // the same names.
                    intent.putExtra("deptId", org.getFdId());
                    intent.putExtra("deptName", org.getFdName());
                    context.startActivity(intent);
                }
            });
        }
        orgHolder.nameView.setText(org.getFdName());
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list shows no rows at all.
        return orgs.size();
    }

    private class OrgHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        RelativeLayout itemLayout;

        OrgHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_org);
            nameView = (TextView) itemView.findViewById(R.id.tv_org_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_org_item);
        }
    }
}
