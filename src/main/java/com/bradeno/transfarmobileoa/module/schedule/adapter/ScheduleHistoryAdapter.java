/*
 * Lists contacts as rows showing a one-character avatar, the name and the work number. Tapping a
 * row opens ScheduleActivity for that contact. ButterKnife looks up the row views when each
 * ContentVH is created, and onBindViewHolder fills them from the contact at that position.
 */
package com.bradeno.transfarmobileoa.module.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;

import java.util.List;

public class ScheduleHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ContactEntity> contacts;
    private LayoutInflater inflater;

    public ScheduleHistoryAdapter(Context context, List<ContactEntity> contacts) {
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        this.context = context;
    }

    /**
     * Only the list reference is swapped. RecyclerView shows the new rows only after the adapter
     * is notified of the change.
     */
    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent without adding it to the parent.
        return new ContentVH(inflater.inflate(R.layout.item_history_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ContactEntity contact = contacts.get(position);
        ContentVH contentVH = (ContentVH) holder;

        // The avatar text is the last character of the name; for example, a three-character name
        // shows its third character. getFdName() needs to be non-null and non-empty, since
        // length() - 1 is the start index.
        contentVH.textAvatar.setText(contact.getFdName().substring(contact.getFdName().length() - 1 , contact.getFdName().length()));
        // The avatar is drawn as male only when the sex is exactly "M".
        contentVH.textAvatar.setMale("M".equals(contact.getFdSex()));
        contentVH.textAvatar.loadAvatar(contact.getFdHeadimageUrl(), contact.getFdNo());
        contentVH.tvName.setText(contact.getFdName());

        contentVH.tvNumHint.setText(R.string.text_work_num);
        contentVH.tvNum.setText(contact.getFdNo());

        /**
         * 点击联系人条目，打开该联系人的日程
         */
        contentVH.rlayoutContactDetailPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScheduleActivity.class);
                // The contact's id and name go under extra keys that ScheduleActivity itself
                // defines.
                intent.putExtra(ScheduleActivity.fdIdExtraKey, contact.getFdId());
                intent.putExtra(ScheduleActivity.fdNameExtraKey, contact.getFdName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * 条目 VH
     */
    public class ContentVH extends RecyclerView.ViewHolder {
        @BindView(R.id.text_avatar)
        UserNameAvatarView textAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_num_hint)
        TextView tvNumHint;
        @BindView(R.id.tv_num)
        TextView tvNum;

        @BindView(R.id.rlayout_contact_detail_person)
        RelativeLayout rlayoutContactDetailPerson;

        ContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
