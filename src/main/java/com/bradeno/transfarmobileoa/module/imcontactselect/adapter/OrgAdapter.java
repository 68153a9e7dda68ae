/*
 * Lists organization entries from OrgBean. Company entries are plain rows that do not respond to
 * clicks, and all other entries open IMSelectDepartmentDetailActivity with the deptId and deptName
 * extras. The detail screen is started for a result with request code 1 from the host activity.
 * For that reason the Context must be an IMSelectCompanyContactsActivity for those clicks to work.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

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
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectCompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectDepartmentDetailActivity;

import java.util.List;

public class OrgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrgBean> orgs;
    private Context context;

    public OrgAdapter(Context context, List<OrgBean> orgs) {
        this.context = context;
        this.orgs = orgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_org_structure, parent, false);
        return new OrgHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Non-company entries get the path icon, gray text and a click listener. Company entries
        // get the yellow icon, darker text and a null listener, so a reused row stops responding
        // to clicks.
        if (!orgs.get(position).isCompany()) {
            ((OrgHolder) holder).iconView.setImageResource(R.drawable.icon_path);
            ((OrgHolder) holder).nameView.setTextColor(ContextCompat.getColor(context, R.color.text_gray_666666));
            ((OrgHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, IMSelectDepartmentDetailActivity.class);
                    // The detail screen receives the entry's id and name under the keys deptId and
                    // deptName, read from the position captured at bind time.
                    intent.putExtra("deptId", orgs.get(position).getFdId());
                    intent.putExtra("deptName", orgs.get(position).getFdName());
                    ((IMSelectCompanyContactsActivity) context).startActivityForResult(intent,1);
                }
            });
        } else {
            ((OrgHolder) holder).iconView.setImageResource(R.drawable.icon_bradeno_yellow);
            ((OrgHolder) holder).nameView.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
            ((OrgHolder) holder).rootLayout.setOnClickListener(null);
        }
        ((OrgHolder) holder).nameView.setText(orgs.get(position).getFdName());
    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    /**
     * Its views are looked up once, in the constructor, for each inflated row.
     */
    class OrgHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;


        public OrgHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_org);
            nameView = (TextView) itemView.findViewById(R.id.tv_org_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_org_item);
        }
    }
}
