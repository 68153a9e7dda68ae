/*
 * Shows the message-search hits of one conversation type as a RecyclerView list, highlighting the
 * search keyword in each sender name and message text. RecyclerView calls onCreateViewHolder,
 * which inflates a row and records the parent's Context, and then onBindViewHolder, which fills
 * the row from the record at that position. The Context captured at creation is reused by
 * highlight and by the click handlers, so binding relies on creation having run first. For P2P and
 * Team sessions, tapping a row opens the matching chat screen with the hit message passed along.
 */
package com.bradeno.transfarmobileoa.module.nim.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;

import java.util.List;

/**
 * 详情适配器
 */
public class HistoryDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MsgIndexRecord> records;
    /**
     * Only P2P and Team get an avatar and a click handler in bindDetail; any other value leaves
     * both as the recycled row had them.
     */
    private SessionTypeEnum sessionType;
    /**
     * Passed to HighlightUtil with the blue text color for the name and the content of every row.
     */
    private String keyword;

    public HistoryDetailAdapter(SessionTypeEnum sessionType, List<MsgIndexRecord> list, String keyword) {
        this.sessionType = sessionType;
        this.records = list;
        this.keyword = keyword;
    }

    public HistoryDetailHolder createHolder(ViewGroup parent, int viewType) {
        // Kept for highlight's color lookup and for the activity launches in the click listeners.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_search_content, parent, false);
        return new HistoryDetailHolder(view);
    }

    private CharSequence highlight(String key) {
        return HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), key, keyword);
    }

    public void bindDetail(HistoryDetailHolder holder, int position) {
        MsgIndexRecord record = records.get(position);
        final IMMessage message = record.getMessage();
        String name = ContactHelper.makeContactFromMsgIndexRecord(record).getDisplayName();
        holder.tvName.setText(highlight(name));
        holder.tvContent.setText(highlight(record.getRecord().content));
        if (sessionType == SessionTypeEnum.P2P) {
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
            String avatar = null;
            if (userInfo != null) {
                avatar = userInfo.getAvatar();
            }
            // With no user info or an empty avatar URL, the avatar shows the last character of the
            // display name instead, e.g. "abc" shows "c".
            if (TextUtils.isEmpty(avatar)) {
                holder.avatarName.setText(name.substring(name.length() - 1));
            } else {
                holder.avatarName.loadAvatar(avatar, message.getSessionId());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The peer account comes from the message's session id, and the hit message
                    // itself is handed to the chat screen.
                    P2PMessageActivity.start(context, message.getSessionId(), SessionHelper.getP2pCustomization(), message);
                }
            });
        } else if (sessionType == SessionTypeEnum.Team) {
            // Group rows use a fixed group drawable and open the team chat for the message's
            // session, with the hit message attached.
            holder.avatarName.setImgResource(R.drawable.nim_avatar_group);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TFTeamMessageActivity.start(context, message.getSessionId(), SessionHelper.getTeamCustomization(), null, message);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder produces only HistoryDetailHolder.
        bindDetail((HistoryDetailHolder) holder, position);
    }

    /**
     * 详情ViewHolder
     */
    class HistoryDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_name)
        UserNameAvatarView avatarName;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public HistoryDetailHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated view fields from itemView here, so they are
            // ready before any bind call.
            ButterKnife.bind(this, itemView);
        }
    }
}
