/*
 * Shows recent contacts as rows with an avatar or a letter badge and a title, and reports the
 * tapped position through an IndexChangeListener. createHolder inflates item_forward_list, and the
 * holder binds its views. bindItem fills each row from the contact at that position. A one-to-one
 * contact gets its loaded avatar, or, when it has none, the last character of its title on a
 * gender-coloured badge. A team contact gets the team icon and, when the team is cached, the team
 * name. The contact list is held by reference and only read here.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.common.util.GroupHeaderHelper;
import com.bradeno.transfarmobileoa.module.visitor.callback.IndexChangeListener;

import java.util.List;

public class ForwardAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<RecentContact> contacts;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder this adapter creates comes from createHolder.
        bindItem((ForwardViewHolder) viewHolder, i);
    }

    /**
     * 条目点击事件.
     */
    private IndexChangeListener listener;

    public void setOnItemClickListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public ForwardAdapter(List<RecentContact> contacts) {
        this.contacts = contacts;
    }

    public ForwardViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_list, parent, false);
        ForwardViewHolder holder = new ForwardViewHolder(inflate);
        return holder;
    }


    /**
     * The position is captured in the click listener at bind time, so the listener reports that
     * index until the row is bound again.
     */
    public void bindItem(final ForwardViewHolder holder, final int position) {

        // Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIndexChanged(position);
                }
            }
        });


        RecentContact recentContact = contacts.get(position);
        // The badge is hidden first because holders are recycled: a row that showed a badge for
        // one contact must not keep it for a contact that has an avatar.
        holder.tvHead.setVisibility(View.GONE);
        holder.tvName.setText(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        if (SessionTypeEnum.P2P == recentContact.getSessionType()) {
            if (TextUtils.isEmpty(GroupHeaderHelper.getBuddyAvatar(recentContact.getContactId()))) {
                //无头像
                holder.tvHead.setVisibility(View.VISIBLE);
                String name = holder.tvName.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // Takes the last character of the title already shown, so a title of "Alice"
                    // gives "e". When the title is empty the badge text is not set and keeps
                    // whatever it held before.
                    holder.tvHead.setText(name.substring(name.length() - 1));
                }
                setHeaderBackground(holder, recentContact);
            } else {
                //有头像
                holder.imgHead.loadBuddyAvatar(recentContact.getContactId());
            }
        } else if (SessionTypeEnum.Team == recentContact.getSessionType()) {
            // Returns null for a team that is not in the cache; the check below then keeps the
            // title set from UserInfoHelper.
            Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
            holder.imgHead.loadTeamIconByTeam(team);
            holder.tvHead.setVisibility(View.GONE);
            // For a cached team, the team name replaces the title set above.
            if (team != null) {
                holder.tvName.setText(team.getName());
            }
        }
    }

    private void setHeaderBackground(ForwardViewHolder holder, RecentContact recentContact) {
        // Only FEMALE and MALE set a background, so any other value leaves the background the
        // recycled view already had.
        GenderEnum sex = GroupHeaderHelper.getUserGender(recentContact.getContactId());
        if (sex == GenderEnum.FEMALE) {
            //女
            holder.tvHead.setBackgroundResource(R.drawable.bg_header_female);
        } else if (sex == GenderEnum.MALE) {
            //男
            holder.tvHead.setBackgroundResource(R.drawable.bg_header_male);
        }
    }

    @Override
    public int getItemCount() {
        if (contacts == null) return 0;
        return contacts.size();
    }

    class ForwardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        HeadImageView imgHead;
        @BindView(R.id.tv_head)
        TextView tvHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ForwardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
