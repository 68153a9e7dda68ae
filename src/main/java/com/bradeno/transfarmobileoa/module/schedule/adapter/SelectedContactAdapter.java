/*
 * Shows the chosen contacts as avatars with names. Each row is filled by
 * SelectedContactViewHolder.bind from the contact at that position. onCreateViewHolder and
 * onBindViewHolder only delegate to createContactViewHolder and bindItem. Whether an entry has an
 * id decides if its avatar reacts to taps.
 */
package com.bradeno.transfarmobileoa.module.schedule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleStateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已选联系人列表Adapter
 */

public class SelectedContactAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is stored as given with no null check, so getItemCount needs a non-null list.
     */
    private List<ContactEntity> contacts;

    public SelectedContactAdapter(Context context, List<ContactEntity> contacts) {
        this.context = context;
        this.contacts = contacts;
    }
    public SelectedContactAdapter.SelectedContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so it gets no layout params from the
        // RecyclerView at inflate time.
        View view = View.inflate(parent.getContext(), R.layout.item_selected_contact, null);
        return new SelectedContactAdapter.SelectedContactViewHolder(view);
    }

    public void bindItem(SelectedContactAdapter.SelectedContactViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SelectedContactViewHolder.
        bindItem((SelectedContactAdapter.SelectedContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType) ;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
    class SelectedContactViewHolder extends RecyclerView.ViewHolder {
        private UserNameAvatarView avatar;
        private TextView nameView;
        public SelectedContactViewHolder(View itemView) {
            super(itemView);
            avatar = (UserNameAvatarView) itemView.findViewById(R.id.unav_contact);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
        public void bind(ContactEntity item) {

           // The avatar is drawn as male only when the sex is exactly "M".
           if( "M".equals(item.getFdSex())){
               avatar.setMale(true);
           }else{
               avatar.setMale(false);
           }
                // The avatar image is requested with the head image URL and the contact's number.
                avatar.loadAvatar(item.getFdHeadimageUrl(), item.getFdNo());
                String name =item.getFdName();
            // The avatar shows the name's last character; for example, a two-character name shows
            // its second character. A null or empty name skips both text views.
            if (!TextUtils.isEmpty(name)){
                String lastName = name.substring(name.length()-1, name.length());
                avatar.setText(lastName);
                nameView.setText(item.getFdName());
            }
            // Only an entry without an id gets a click listener. Tapping its avatar hands a
            // ScheduleStateEvent(true) to EventBus.getDefault().post.
            if (TextUtils.isEmpty(item.getFdId())) {
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ScheduleStateEvent(true));
                    }
                });
            } else {
                // Holders are recycled, so the listener is cleared here. Otherwise a row that once
                // showed an id-less entry would keep posting the event.
                avatar.setOnClickListener(null);
            }

        }
    }
}
