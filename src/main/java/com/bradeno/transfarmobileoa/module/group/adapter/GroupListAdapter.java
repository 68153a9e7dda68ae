/*
 * Lists Team objects in a RecyclerView. Each row shows the team name, cut to ten characters, with
 * the member count added. It also shows a composite avatar loaded from the team's icon URL through
 * Glide, or a default group drawable when there is no URL. onCreateViewHolder saves the Context
 * that loadGroupAvatar later uses, so rows must be created before they are bound. Taps and long
 * presses pass the row position to listeners the caller sets.
 */
package com.bradeno.transfarmobileoa.module.group.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.yiiguxing.compositionavatar.CompositionAvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nimlib.sdk.team.model.Team;
import com.bradeno.transfarmobileoa.R;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupListViewHolder> {
    private List<Team> teams;
    private OnItemClickListener itemClickListener;
    private Context context;
    private OnItemLongClickListener itemLongClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public GroupListAdapter(List<Team> teams) {
        this.teams = teams;
    }

    @Override
    public GroupListAdapter.GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is saved here because loadGroupAvatar has no other way to reach one.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
        return new GroupListAdapter.GroupListViewHolder(view);
    }

    /**
     * Resets a recycled avatar before showing the new team's image. It clears the old drawables
     * and cancels any Glide load still pending for the previous team, so a late result cannot land
     * on this row.
     */
    private void loadGroupAvatar(final CompositionAvatarView avatar, String url) {
        AppCompatDrawableManager manager = AppCompatDrawableManager.get();
        avatar.clearDrawable();
        // The tag stored under the av_photo key holds the SimpleTarget of the last load started on
        // this view, if any.
        Object previous = avatar.getTag(R.id.av_photo);
        if (previous instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previous);
        }
        // The tag is cleared first and set again only when a new load starts.
        avatar.setTag(R.id.av_photo, null);
        if (!TextUtils.isEmpty(url)) {
            // The target adds the image as one more drawable of the composite view when it
            // arrives. The view was cleared above.
            SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    avatar.addDrawable(resource);
                }
            };
            // Storing the target lets the next bind of this view cancel the load.
            avatar.setTag(R.id.av_photo, target);
            Glide.with(context).load(url).into(target);
        } else {
            // An empty or null URL shows the built-in group avatar without any network load.
            avatar.addDrawable(manager.getDrawable(context, R.drawable.nim_avatar_group));
        }
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.GroupListViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }
        });
        // It returns true, which consumes the press, only when a listener is set. Otherwise false
        // reports the long click as not handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v,position);
                    return true;
                }
                return false;
            }
        });
        // Name and member count are joined by formatGroupName, e.g. "Sales" with 8 members shows
        // "Sales(8人)".
        holder.tvName.setText(formatGroupName(teams.get(position).getName(),teams.get(position).getMemberCount()));
        loadGroupAvatar(holder.avPhoto,teams.get(position).getIcon());
    }
    /**
     * Names longer than 10 characters keep their first 10 and get "......". For example,
     * "ABCDEFGHIJKL" with 5 members gives "ABCDEFGHIJ......(5人)". A name of exactly 10 characters
     * stays whole, and null gives "(5人)".
     */
    private String formatGroupName(String info,int membersCount){
        String str = info == null ? "" : info;
        if(!TextUtils.isEmpty(str)){
            if(str.length()>10){
                str = str.substring(0, 10);
                str+="......";
            }
        }
        str+="("+membersCount+"人)";
        return str;
    }
    @Override
    public int getItemCount() {
        // A null team list is shown as empty.
        return teams == null ? 0 : teams.size();
    }

    class GroupListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.av_photo)
        CompositionAvatarView avPhoto;
        @BindView(R.id.tv_name)
        TextView tvName;

        public GroupListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view,int position);
    }
}
