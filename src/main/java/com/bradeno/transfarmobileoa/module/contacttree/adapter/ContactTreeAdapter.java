/*
 * Lists a department's sub-departments and staff in one RecyclerView hosted by
 * DepartmentDetailActivity. getItemViewType picks one of three row layouts from each item's isDep
 * flag and from the item after it. onCreateViewHolder inflates that layout and fills the matching
 * holder, and onBindViewHolder casts back according to isDep. Tapping a department row asks the
 * activity to load that department, at most once per second; tapping a person opens
 * ContactsDetailActivity with the staff record.
 */
package com.bradeno.transfarmobileoa.module.contacttree.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.common.beans.LinkedTreeMapConvertUtils;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;

import java.util.List;

/**
 * 展示部门和员工列表
 */

public class ContactTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context is cast at construction, so the adapter may only be created with a
     * DepartmentDetailActivity; any other context throws ClassCastException.
     */
    private DepartmentDetailActivity activity;
    private List<ContactDetailBean>  items;
    private LayoutInflater           inflater;
    /**
     * Starts at construction time, so department taps within the first second after the adapter is
     * built are ignored.
     */
    private long                     lastClickTime;

    public ContactTreeAdapter(Context   context,
                              List<ContactDetailBean> items) {
        this.items = items;
        this.activity = (DepartmentDetailActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.lastClickTime = System.currentTimeMillis();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DepartmentViewHolder departmentViewHolder;
        PersonViewHolder     personViewHolder;
        //viewType标记每个item的类型
        //0-部门   1-人员   2-最后一个部门
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_contact_detail_dep, parent, false);
            departmentViewHolder = new DepartmentViewHolder(view);
            departmentViewHolder.orgIcon = (ImageView) view.findViewById(R.id.iv_org);
            departmentViewHolder.orgNameText = (TextView) view.findViewById(R.id.tv_org_name);
            departmentViewHolder.container = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return departmentViewHolder;
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_contact_detail_dep_last, parent, false);
            departmentViewHolder = new DepartmentViewHolder(view);
            departmentViewHolder.orgIcon = (ImageView) view.findViewById(R.id.iv_org);
            departmentViewHolder.orgNameText = (TextView) view.findViewById(R.id.tv_org_name);
            departmentViewHolder.container = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return departmentViewHolder;
        } else {
            // Any other type, that is 1, builds a person row.
            View view = inflater.inflate(R.layout.item_contact_detail_person, parent, false);
            personViewHolder = new PersonViewHolder(view);
            personViewHolder.avatar = (UserNameAvatarView) view.findViewById(R.id.text_avatar);
            personViewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            personViewHolder.numText = (TextView) view.findViewById(R.id.tv_num);
            personViewHolder.numHintText = (TextView) view.findViewById(R.id.tv_num_hint);
            personViewHolder.container = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_person);
            return personViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast follows isDep, matching getItemViewType, which maps department items to type 0
        // or 2 and all other items to 1.
        if (items.get(position).isDep()) {
            DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
            departmentViewHolder.orgNameText.setText(items.get(position).getDept().getName());
            departmentViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One timestamp is shared by every department row, so any accepted tap blocks
                    // taps on all rows for 1000 ms. If the last accepted tap was at t, a tap at
                    // t+800 ms is dropped and one at t+1200 ms loads.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // The id and name are read from items at tap time, using the position
                        // captured when the row was bound.
                        activity.loadDept(items.get(position).getDept().getId(), items.get(position).getDept().getName());
                    }
                }
            });
        } else {
            PersonViewHolder personViewHolder = (PersonViewHolder) holder;
            // The avatar shows the last character of the name, e.g. "ABC" shows "C"; substring
            // needs a non-empty name.
            personViewHolder.avatar.setText(items.get(position).getStaff().getFdName().substring(items.get(position).getStaff().getFdName().length() - 1));
            // Only the exact value "M" counts as male; anything else, including null, does not.
            personViewHolder.avatar.setMale("M".equals(items.get(position).getStaff().getFdSex()));
            personViewHolder.avatar.loadAvatar(items.get(position).getStaff().getFdHeadimageUrl(), items.get(position).getStaff().getFdNo());
            personViewHolder.nameText.setText(items.get(position).getStaff().getFdName());
            personViewHolder.numHintText.setText(R.string.text_work_num);
            personViewHolder.numText.setText(items.get(position).getStaff().getFdNo());
            personViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The staff record is converted to a ContactEntity and sent as the
                    // serializable extra "person".
                    ContactEntity    contactEntity = LinkedTreeMapConvertUtils.Staff2ContactEntity(items.get(position).getStaff());
                    Intent           intent        = new Intent(activity, ContactsDetailActivity.class);
                    Bundle           bundle        = new Bundle();
                    bundle.putSerializable("person", contactEntity);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A department followed by a person is the last department before the staff rows and gets
        // type 2. For example, [dept, dept, staff] gives 0, 2, 1. A department at the end of the
        // list has no next item and gets 0.
        if (items.get(position).isDep()) {
            if (position < items.size() - 1 && (!items.get(position + 1).isDep())) {
                return 2;  //最后一个部门
            }
            return 0;    //普通部门
        }
        return 1;        //员工
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holders only carry view references; onCreateViewHolder fills them with findViewById.
     */
    public class DepartmentViewHolder extends RecyclerView.ViewHolder {

        ImageView     orgIcon;
        TextView      orgNameText;
        RelativeLayout container;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        UserNameAvatarView avatar;
        TextView           nameText;
        TextView           numText;
        TextView           numHintText;
        RelativeLayout     container;

        public PersonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
