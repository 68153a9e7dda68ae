/*
 * RecyclerView adapter for contact search results. Each row shows the name and number joined by a
 * hyphen, with the current keyword highlighted, plus the department, a gendered avatar and the
 * name's last character. Tapping a row wraps the contact in a ContactEntity and opens
 * ContactsDetailActivity with it under the key person. setSearchKeyword only stores the keyword,
 * so the caller must refresh the list to recolour rows already shown.
 */
package com.bradeno.transfarmobileoa.module.contacts.adapter;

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

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;

import java.util.List;

/**
 * People found by a search, the keyword coloured in "name-number"; a tap opens the contact card.
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContactBean> contacts;
    /**
     * Starts empty, so rows show plain text until a keyword is set; a null keyword also counts as
     * empty, because TextUtils.isEmpty accepts null.
     */
    private String keyword = "";

    public ContactListAdapter(Context context, List<ContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Takes effect on the next bind.
     */
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_frequent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactHolder contactHolder = (ContactHolder) holder;
        final ContactBean contact = contacts.get(position);
        String name = contact.getFdName();
        // Name Ann with number 1024 gives Ann-1024; a contact with no number shows just Ann.
        String text = TextUtils.isEmpty(contact.getFdNo()) ? name : name + "-" + contact.getFdNo();
        if (TextUtils.isEmpty(keyword)) {
            contactHolder.nameView.setText(text);
        } else {
            // The joined text, not just the name, is what is passed for highlighting.
            contactHolder.nameView.setText(HighlightUtil.highlight(
                    ContextCompat.getColor(context, R.color.text_blue_4d7deb), text, keyword));
        }
        contactHolder.deptView.setText(contact.getFdDept());
        // Any value other than exactly M, null included, gets the non-male avatar style.
        contactHolder.avatarView.setMale("M".equals(contact.getFdSex()));
        contactHolder.avatarView.loadAvatar(contact.getFdHeadimageUrl(), contact.getFdNo());
        // The avatar shows the name's last character, so Ann gives n; an empty or null name skips
        // this step.
        if (!TextUtils.isEmpty(name)) {
            contactHolder.avatarView.setText(name.substring(name.length() - 1));
        }
        contactHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The listener captures the contact object rather than the position, so the tap
                // opens the contact that was bound to this row.
                bundle.putSerializable("person", new ContactEntity(contact));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    private class ContactHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        UserNameAvatarView avatarView;
        TextView nameView;
        TextView deptView;

        ContactHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_frequent_contact);
            avatarView = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deptView = (TextView) itemView.findViewById(R.id.tv_dept);
        }
    }
}
