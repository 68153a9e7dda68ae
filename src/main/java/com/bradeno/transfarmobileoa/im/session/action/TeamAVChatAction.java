/*
 * Lets a team chat start a multi-person audio or video call. onClick opens the UIKit contact
 * selector over the team's members. onActivityResult takes the chosen accounts, builds one invite
 * payload through TeamAVChatHelper, sends it to each invitee as a one-to-one custom notification
 * and then opens the call screen as the caller. The call type given to the constructor decides the
 * icon, the label and the type value sent in the invite.
 */
package com.bradeno.transfarmobileoa.im.session.action;

import android.app.Activity;
import android.content.Intent;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.team.TeamAVChatHelper;
import com.bradeno.transfarmobileoa.im.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * 群聊“+”中的多人语音/视频通话：选择群成员，经 TeamAVChatHelper 发出邀请，进入通话房间
 */
public class TeamAVChatAction extends BaseAction {
    private static final int REQUEST_CODE_SELECT = 1;
    /**
     * Up to eight invitees can be picked; the current user is filtered out of the list, so they
     * never count.
     */
    private static final int MAX_INVITE_NUM = 8;

    private final AVChatType avChatType;

    public TeamAVChatAction(AVChatType avChatType) {
        // The audio type gets the audio icon and label; any other type gets the video ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.file_ic_audio : R.drawable.file_ic_video,
                avChatType == AVChatType.AUDIO ? R.string.team_avchat_audio : R.string.team_avchat_video);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        // In a team chat the action's account is the team id, used here to list that team's
        // members and below as the call's team.
        option.teamId = getAccount();
        option.maxSelectNum = MAX_INVITE_NUM;
        option.maxSelectNumVisible = true;
        option.title = getActivity().getString(R.string.invite_member);
        option.searchVisible = false;
        option.maxSelectedTip = getActivity().getString(R.string.reach_capacity);
        // 过滤掉自己
        option.itemFilter = new ContactItemFilter() {
            @Override
            public boolean filter(AbsContactItem item) {
                return ((ContactItem) item).getContact().getContactId().equals(NimUIKit.getAccount());
            }
        };
        // The check in onActivityResult expects the selection to come back with
        // REQUEST_CODE_SELECT.
        NimUIKit.startContactSelect(getActivity(), option, makeRequestCode(REQUEST_CODE_SELECT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SELECT || resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<String> accounts = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        String teamId = getAccount();
        String me = NimUIKit.getAccount();
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        // When the team is not in the cache, its id stands as the name.
        String teamName = team != null ? team.getName() : teamId;
        // The room name joins the team id and the current time in milliseconds. For example, team
        // 123 at 1234 ms gives "123_1234", so repeated calls in one team get distinct rooms.
        String roomName = teamId + "_" + System.currentTimeMillis();
        String content = TeamAVChatHelper.sharedInstance().buildInviteContent(roomName, teamId, me, accounts, teamName, avChatType.getValue());

        // One config serves all the invites: push is on, the sender's nick is left out of the
        // push, and the invites do not raise unread counts.
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        String myDisplayName = TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, me);
        for (String account : accounts) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(config);
            notification.setContent(content);
            // The push text is the caller's display name in the team followed by the call-invite
            // string.
            notification.setApnsText(myDisplayName + getActivity().getString(R.string.t_avchat_push_content));
            // false means invitees who are offline get the invite too.
            notification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
        // The call screen starts right after the invites are queued, without waiting for any send
        // result.
        TeamAVChatActivity.startActivity(getActivity(), false, teamId, me, me, roomName, accounts, teamName, avChatType.getValue());
    }
}
