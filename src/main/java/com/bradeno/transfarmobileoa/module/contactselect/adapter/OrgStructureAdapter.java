/*
 * Lists organisation entries and uses isCompany to tell companies from departments. A department
 * row gets a path icon, gray text and a click that opens SelectDepartmentDetailActivity for that
 * department. A company row gets a yellow icon, dark text and no click. The department screen is
 * started for a result from the hosting SelectCompanyContactsActivity, so its result returns to
 * that activity.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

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
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectCompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectDepartmentDetailActivity;

import java.util.List;

public class OrgStructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a SelectCompanyContactsActivity whenever a department row is clicked, because the
     * click casts it to that type.
     */
    private Context context;
    private List<OrgBean> orgs;

    public OrgStructureAdapter(Context context, List<OrgBean> orgs) {
        this.context = context;
        this.orgs = orgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_org_structure, parent, false);
        return new OrgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both branches set the icon, the text color and the listener, so a recycled holder never
        // keeps the previous row's look or click. Company rows clear the listener explicitly.
        if (!orgs.get(position).isCompany()) {
            ((OrgViewHolder) holder).iconImage.setImageResource(R.drawable.icon_path);
            ((OrgViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.text_gray_666666));
            ((OrgViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the department's id and name under the deptId and deptName keys, and
                    // starts the screen with request code 1. Both values are read from the list at
                    // click time.
                    Intent intent = new Intent(context, SelectDepartmentDetailActivity.class);
                    intent.putExtra("deptId", orgs.get(position).getFdId());
                    intent.putExtra("deptName", orgs.get(position).getFdName());
                    ((SelectCompanyContactsActivity) context).startActivityForResult(intent, 1);
                }
            });
        } else {
            ((OrgViewHolder) holder).iconImage.setImageResource(R.drawable.icon_bradeno_yellow);
            ((OrgViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
            ((OrgViewHolder) holder).itemLayout.setOnClickListener(null);
        }
        ((OrgViewHolder) holder).nameText.setText(orgs.get(position).getFdName());
    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    class OrgViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        RelativeLayout itemLayout;

        /**
         * The icon, name and row layout are found once per holder.
         */
        public OrgViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_org);
            nameText = (TextView) itemView.findViewById(R.id.tv_org_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_org_item);
        }
    }
}
