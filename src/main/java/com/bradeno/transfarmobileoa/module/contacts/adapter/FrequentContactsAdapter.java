/*
 * Renders frequent contacts in an indexablerv list. The library calls the title methods for each
 * index row and the content methods for each contact row. This class holds no list of its own: the
 * library supplies the index string or the ContactEntity to bind. A tap on a contact opens its
 * detail card, and a long press passes the contact back to the owning fragment to confirm removal.
 */
package com.bradeno.transfarmobileoa.module.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contacts.ui.FrequentContactsFragment;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Indexed list of frequent contacts. A tap opens the contact card; a long press asks whether to
 * remove the contact from the frequent contacts.
 */
public class FrequentContactsAdapter extends IndexableAdapter<ContactEntity> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is used only by the long-press listener, so it must be the fragment that hosts this
     * list.
     */
    private FrequentContactsFragment fragment;

    public FrequentContactsAdapter(Context context, FrequentContactsFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // The inflater is built once from the constructor's context and shared by both create
        // methods.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new IndexHolder(inflater.inflate(R.layout.item_index_frequent_contact, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContactHolder(inflater.inflate(R.layout.item_frequent_contact, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexHolder) holder).indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ContactEntity contact) {
        ContactHolder contactHolder = (ContactHolder) holder;
        String name = contact.getFdName();
        contactHolder.nameView.setText(name);
        contactHolder.deptView.setText(contact.getFdDept());
        // Only the exact string "M" counts as male. Null or any other value gives the other avatar
        // style.
        contactHolder.avatarView.setMale("M".equals(contact.getFdSex()));
        contactHolder.avatarView.loadAvatar(contact.getFdHeadimageUrl(), contact.getFdNo());
        // The avatar text is the last character of the name, so "ABC" gives "C". The guard stops
        // substring from getting -1 when the name is empty or null.
        if (!TextUtils.isEmpty(name)) {
            contactHolder.avatarView.setText(name.substring(name.length() - 1));
        }
        contactHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactsDetailActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable takes a Serializable, so ContactEntity must implement it. The
                // "person" key is the name the detail screen has to read.
                bundle.putSerializable("person", contact);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        contactHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.showRemoveDialog(contact);
                // Returning true consumes the long press, so the tap listener does not also fire
                // and open the detail card.
                return true;
            }
        });
    }

    private class IndexHolder extends RecyclerView.ViewHolder {
        TextView indexView;

        IndexHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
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
