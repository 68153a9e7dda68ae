/*
 * List cell for one invited member on the incoming team-call screen. It inflates its layout, then
 * on each refresh clears and reloads the avatar, sets the team nickname, and passes avatar taps to
 * the hosting context when that context implements TeamMemberHolderEventListener.
 */
package com.bradeno.transfarmobileoa.im.teamavchat.holder;

import android.view.View;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;

/**
 * One invited member on the incoming team-call screen: avatar and team nickname.
 */
public class TeamAVChatRoomViewHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);
    }

    private HeadImageView headImageView;
    private TextView nameTextView;

    @Override
    protected int getResId() {
        return R.layout.im_team_avchat_room_member;
    }

    @Override
    protected void inflate() {
        headImageView = findView(R.id.room_member_head);
        nameTextView = findView(R.id.room_member_name);
    }

    @Override
    protected void refresh(Object item) {
        // The cast assumes the adapter supplies only TeamMemberItem objects; any other item type
        // throws ClassCastException.
        final TeamMemberAdapter.TeamMemberItem memberItem = (TeamMemberAdapter.TeamMemberItem) item;
        // Resetting first matters because the cell may be reused for another member.
        headImageView.resetImageView();
        headImageView.loadBuddyAvatar(memberItem.getAccount());
        nameTextView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(memberItem.getTid(), memberItem.getAccount()));
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host does not implement the listener, a tap does nothing.
                if (context instanceof TeamMemberHolderEventListener) {
                    ((TeamMemberHolderEventListener) context).onHeadImageViewClick(memberItem.getAccount());
                }
            }
        });
    }
}
