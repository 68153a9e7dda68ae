/*
 * Lists the contacts currently chosen in the picker, one row each with name, department, avatar
 * and a delete icon. The list is held by reference from the caller. Tapping delete removes the
 * contact from the SelectedContactsManager singleton and posts a SelectContactChangeEvent. The
 * delete does not change this list or notify the adapter itself.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelectedContactAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Package-private and the same list object the caller passed in, so changes the caller makes
     * appear after a notify call.
     */
    List<ContactEntity> contacts;

    public SelectedContactAdapter(Context context, List<ContactEntity> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on as createItemHolder's position argument, which ignores it, so
        // every row uses the same layout.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindContact((SelectedContactHolder) holder, position);
    }

    class SelectedContactHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView deptView;
        TextView numHintView;
        RelativeLayout frequentLayout;
        UserNameAvatarView avatarView;
        ImageView deleteView;

        public SelectedContactHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deptView = (TextView) itemView.findViewById(R.id.tv_dept);
            numHintView = (TextView) itemView.findViewById(R.id.tv_num_hint);
            frequentLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_frequent_contact);
            avatarView = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_contact_del);
        }
    }

    public SelectedContactHolder createItemHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_del_select_contact, parent, false);
        SelectedContactHolder holder = new SelectedContactHolder(view);

        return holder;
    }

    public void bindContact(SelectedContactHolder holder, final int position) {
        // A non-empty work number follows the name after a hyphen; for example, Zhang and 1001
        // give Zhang-1001. Otherwise only the name is shown.
        if (!TextUtils.isEmpty(contacts.get(position).getFdNo())) {
            holder.nameView.setText(contacts.get(position).getFdName() + "-" + contacts.get(position).getFdNo());
        } else {
            holder.nameView.setText(contacts.get(position).getFdName());
        }
        if ("M".equals(contacts.get(position).getFdSex())) {
            holder.avatarView.setMale(true);
        } else {
            holder.avatarView.setMale(false);
        }
        // A null or empty department clears the text, so a recycled row shows no leftover
        // department.
        if (!TextUtils.isEmpty(contacts.get(position).getFdDept())) {
            holder.deptView.setText(contacts.get(position).getFdDept());
        } else {
            holder.deptView.setText("");
        }

        holder.avatarView.loadAvatar(contacts.get(position).getFdHeadimageUrl(),contacts.get(position).getFdNo());
        // The avatar text is the last character of the name; for example, ABC gives C.
        holder.avatarView.setText(contacts.get(position).getFdName().substring(
                contacts.get(position).getFdName().length() - 1));

        // position is captured when the row is bound, and the removal uses whatever contact sits
        // at that index of contacts when the icon is tapped.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedContactsManager.getInstance().removeContact(contacts.get(position));
                EventBus.getDefault().post(new SelectContactChangeEvent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
