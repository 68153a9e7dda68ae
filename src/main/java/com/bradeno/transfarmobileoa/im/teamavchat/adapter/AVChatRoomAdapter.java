package com.bradeno.transfarmobileoa.im.teamavchat.adapter;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;

import java.util.List;

/**
 * The members invited to a team call, shown on its incoming-call screen; the delegate supplies the
 * cell (TeamAVChatRoomViewHolder).
 */
public class AVChatRoomAdapter extends TeamMemberAdapter {

    public AVChatRoomAdapter(Context context, List<TeamMemberItem> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }
}
