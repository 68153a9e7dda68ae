// Stand-in for the NetEase IM UIKit: the text of a team notification message ("A邀请B加入群聊", ...).
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.NotificationAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.List;
import java.util.Map;

public class TeamNotificationHelper {
    public static String getMsgShowText(IMMessage message) {
        if (!(message.getAttachment() instanceof NotificationAttachment)) {
            return message.getContent() == null ? "" : message.getContent();
        }
        String tid = message.getSessionId();
        String operator = TeamDataCache.getInstance().getTeamMemberDisplayName(tid, message.getFromAccount());
        NotificationAttachment a = (NotificationAttachment) message.getAttachment();
        switch (a.getType()) {
            case InviteMember: {
                List<String> targets = ((MemberChangeAttachment) a).getTargets();
                return targets.isEmpty() ? operator + "创建了群聊" : operator + "邀请" + names(tid, targets) + "加入了群聊";
            }
            case KickMember:
                return names(tid, ((MemberChangeAttachment) a).getTargets()) + "已被移出群聊";
            case LeaveTeam:
                return operator + "退出了群聊";
            case DismissTeam:
                return operator + "解散了群聊";
            case TransferOwner:
                return operator + "将群主转让给" + names(tid, ((MemberChangeAttachment) a).getTargets());
            case UpdateTeam:
                return operator + updateText(((UpdateTeamAttachment) a).getUpdatedFields());
            default:
                return "群通知";
        }
    }

    private static String names(String tid, List<String> accounts) {
        StringBuilder sb = new StringBuilder();
        for (String acc : accounts) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(TeamDataCache.getInstance().getTeamMemberDisplayName(tid, acc));
        }
        return sb.toString();
    }

    private static String updateText(Map<TeamFieldEnum, Object> fields) {
        for (Map.Entry<TeamFieldEnum, Object> e : fields.entrySet()) {
            switch (e.getKey()) {
                case Name:
                    return "将群名称更新为" + e.getValue();
                case ICON:
                    return "更新了群头像";
                case Introduce:
                    return "更新了群介绍";
                case Announcement:
                    return "更新了群公告";
                case Extension:
                    return "更新了群扩展信息";
                default:
                    return "更新了群设置";
            }
        }
        return "更新了群信息";
    }
}
