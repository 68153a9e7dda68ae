/*
 * Fills RecyclerView rows with group members taken from the list given to the constructor. Each
 * row shows the name, an avatar styled by gender and labelled with the name's last character, the
 * department, and a delete icon. The icon's visibility follows one adapter-wide deleteMode flag.
 * Taps on the row or on the icon pass the bound position to listeners the caller sets.
 * setDeleteMode rebinds every row so the icon switches straight away.
 */
package com.bradeno.transfarmobileoa.module.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo.DataBean.UinfosBean;

import java.util.List;

/**
 * 群详情的适配器
 */
public class GroupDetailAdapter extends RecyclerView.Adapter<GroupDetailAdapter.GroupDetailViewHolder> {
    /**
     * Rows are read from this list as it was passed in. A null list counts as zero rows.
     */
    private List<UinfosBean> members;
    private OnItemClickListener itemClickListener;
    private boolean deleteMode;
    private OnDeleteClickListener deleteListener;

    /**
     * notifyDataSetChanged makes every visible row bind again, which shows or hides its delete
     * icon.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public GroupDetailAdapter(List<UinfosBean> members) {
        this.members = members;
    }

    @Override
    public GroupDetailAdapter.GroupDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_select_contact, parent, false);
        return new GroupDetailAdapter.GroupDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupDetailAdapter.GroupDetailViewHolder holder, final int position) {

        UinfosBean bean = members.get(position);
        holder.tvName.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
        // Only gender 1 selects the male avatar style. Any other value, including 0, selects the
        // other style.
        if (bean.getGender() == 1) {
            holder.textAvatar.setMale(true);
        } else {
            holder.textAvatar.setMale(false);
        }

        // The avatar's tag is compared with the member's icon, and loadAvatar runs only when they
        // differ. TextUtils.equals counts two nulls as equal.
        String preKey = (String) holder.textAvatar.getTag();
        if (!TextUtils.equals(bean.getIcon(), preKey)) {
            holder.textAvatar.loadAvatar(bean.getIcon(), bean.getAccid());
        }
        //头像上显示名字的最后一个字
        String dataId = "";
        if (!TextUtils.isEmpty(bean.getName())) {
            // The last character of the name, e.g. "Li Ming" gives "g". An empty or null name
            // leaves the avatar text blank.
            dataId = bean.getName().substring(bean.getName().length() - 1);
        }
        holder.textAvatar.setText(dataId);
        //显示部门信息
        holder.tvDept.setText(!TextUtils.isEmpty(bean.getDept()) ? bean.getDept() : "");
        if (deleteMode) {
            holder.ivContactDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivContactDel.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that keeps the position from that bind. A listener that is
        // still null when tapped means nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
        // This works like the row click but goes to the delete listener. The icon can still get
        // the listener while it is hidden, but a GONE view takes no taps.
        holder.ivContactDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null)
                    deleteListener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no binding takes place.
        return members == null ? 0 : members.size();
    }

    /**
     * An inner class. Its annotated fields are filled by ButterKnife.bind in the constructor.
     */
    class GroupDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_avatar)
        UserNameAvatarView textAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num_hint)
        TextView tvNumHint;
        @BindView(R.id.tv_dept)
        TextView tvDept;
        @BindView(R.id.iv_contact_del)
        ImageView ivContactDel;

        public GroupDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the adapter position that was bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Gets the position of the row whose delete icon was tapped.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
