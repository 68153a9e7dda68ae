/*
 * Shows an indexed list of contacts for picking, built on indexablerv's IndexableAdapter, which
 * creates and binds title rows and content rows through separate callbacks. Each content row shows
 * the name, with the number when there is one, the department, an avatar styled by sex, and a
 * selection flag. The flag's look comes from SelectedContactsManager's validateContact result
 * combined with the contact-select mode read from UserSession. Clicking a row validates the
 * contact again, adds it to or removes it from the shared manager, and posts a
 * SelectContactChangeEvent on the default EventBus.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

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
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.indexablerv.IndexableAdapter;

public class FrequentContactAdapter extends IndexableAdapter<com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once at construction, so a later change to the mode only takes effect in a new adapter.
     */
    private int displayStyle = UserSession.getContactSelectMode();

    public FrequentContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Title rows are the index group headers, and their text is the title string the library
     * passes to onBindTitleViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_frequent_contact, parent, false);
        return new IndexHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_frequent_contact, parent, false);
        return new FrequentContactHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        IndexHolder indexHolder = (IndexHolder) holder;
        indexHolder.titleView.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ContactEntity entity) {
        final FrequentContactHolder frequentContactHolder = (FrequentContactHolder) holder;
        // Example: name "Wang" with number "1001" shows "Wang-1001". An empty or null number shows
        // the name alone.
        if (!TextUtils.isEmpty(entity.getFdNo())) {
            frequentContactHolder.nameView.setText(entity.getFdName() + "-" + entity.getFdNo());
        } else {
            frequentContactHolder.nameView.setText(entity.getFdName());
        }
        if ("M".equals(entity.getFdSex())) {
            frequentContactHolder.avatarView.setMale(true);
        } else {
            frequentContactHolder.avatarView.setMale(false);
        }

        // The department text is cleared when the contact has none.
        if (!TextUtils.isEmpty(entity.getFdDept())) {
            frequentContactHolder.deptView.setText(entity.getFdDept());
        } else {
            frequentContactHolder.deptView.setText("");
        }
        // Only results 2, 3 and 6 change the flag during binding. Result 2 shows the selected
        // icon, while results 3 and 6 depend on displayStyle.
        int result = SelectedContactsManager.getInstance().validateContact(entity);
        switch (result) {
            case 1:
                break;
            case 2:
                frequentContactHolder.selectFlag.setVisibility(View.VISIBLE);
                frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                break;
            case 3:
                // For a contact that can be added, mode 1 hides the flag and modes 0, 2 and 3 show
                // the unselected icon.
                switch (displayStyle) {
                    case 0:
                    case 3:
                        frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case 1:
                        frequentContactHolder.selectFlag.setVisibility(View.GONE);
                        break;
                    case 2:
                        frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                // For result 6, modes 0 and 3 use the abnormal icon, mode 2 uses the unselected
                // icon, and mode 1 hides the flag.
                switch (displayStyle) {
                    case 0:
                    case 3:
                        frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                    case 1:
                        frequentContactHolder.selectFlag.setVisibility(View.GONE);
                        break;
                    case 2:
                        frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
            case 7:
                break;

        }
        frequentContactHolder.avatarView.loadAvatar(entity.getFdHeadimageUrl(),
                entity.getFdNo());
        // The last character of the name becomes the avatar text, so the name must be non-empty or
        // substring throws.
        frequentContactHolder.avatarView.setText(
                entity.getFdName().substring(entity.getFdName().length() - 1));
        frequentContactHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validated again on click, because the selection may have changed since the row
                // was bound.
                int result = SelectedContactsManager.getInstance().validateContact(entity);
                switch (result) {
                    case 1:
                        break;
                    case 2:
                        // Removing the contact updates this row's icon directly and posts the
                        // event; the adapter itself is not notified.
                        SelectedContactsManager.getInstance().removeContact(entity);
                        frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        notifySelectionChanged();
                        break;
                    case 3:
                        // Only a return of 1 from addContact counts as added. Other values leave
                        // the row unchanged and post nothing.
                        int r = SelectedContactsManager.getInstance().addContact(entity);
                        if (r == 1) {
                            frequentContactHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                            notifySelectionChanged();
                        }
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        switch (displayStyle) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                        break;
                    case 7:
                        break;
                }
            }
        });

    }

    /**
     * Subscribers of SelectContactChangeEvent on the default EventBus receive this after every add
     * or remove made here.
     */
    private void notifySelectionChanged() {
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }


    /**
     * Its views are looked up once, in the constructor, for each inflated row.
     */
    private class FrequentContactHolder extends RecyclerView.ViewHolder {
        TextView nameView, deptView, hintView;
        RelativeLayout rootLayout;
        UserNameAvatarView avatarView;
        ImageView selectFlag;

        public FrequentContactHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deptView = (TextView) itemView.findViewById(R.id.tv_dept);
            hintView = (TextView) itemView.findViewById(R.id.tv_num_hint);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_frequent_contact);
            avatarView = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            selectFlag = (ImageView) itemView.findViewById(R.id.iv_select_flag);
        }
    }

    private class IndexHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public IndexHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}
