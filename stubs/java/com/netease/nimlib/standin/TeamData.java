// Stand-in for the NetEase IM SDK (internal): a team on the in-process IM service, and the snapshot of it
// that one member's client sees.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeamData {
    final String id;
    String name;
    String icon;
    TeamTypeEnum type = TeamTypeEnum.Advanced;
    String announcement;
    String introduce;
    String extension;
    String creator;
    long createTime;
    int memberLimit = 200;
    VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
    TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
    TeamBeInviteModeEnum beInviteMode = TeamBeInviteModeEnum.NeedAuth;
    TeamUpdateModeEnum updateMode = TeamUpdateModeEnum.Manager;
    boolean valid = true;
    final Map<String, MemberData> members = new LinkedHashMap<>();

    TeamData(String id) {
        this.id = id;
    }

    MemberData member(String account) {
        MemberData m = account == null ? null : members.get(account);
        return m != null && m.inTeam ? m : null;
    }

    List<MemberData> activeMembers() {
        List<MemberData> list = new ArrayList<>();
        for (MemberData m : members.values()) {
            if (m.inTeam) {
                list.add(m);
            }
        }
        return list;
    }

    List<String> activeAccounts() {
        List<String> list = new ArrayList<>();
        for (MemberData m : activeMembers()) {
            list.add(m.account);
        }
        return list;
    }

    boolean isManager(String account) {
        MemberData m = member(account);
        return m != null && (m.type == TeamMemberType.Owner || m.type == TeamMemberType.Manager);
    }

    Snapshot snapshot(String viewer) {
        Snapshot s = new Snapshot();
        s.id = id;
        s.name = name;
        s.icon = icon;
        s.type = type;
        s.announcement = announcement;
        s.introduce = introduce;
        s.extension = extension;
        s.creator = creator;
        s.createTime = createTime;
        s.memberLimit = memberLimit;
        s.memberCount = activeMembers().size();
        s.verifyType = verifyType;
        s.inviteMode = inviteMode;
        s.beInviteMode = beInviteMode;
        s.updateMode = updateMode;
        MemberData me = member(viewer);
        s.myTeam = valid && me != null;
        s.notifyType = me != null ? me.notifyType : TeamMessageNotifyTypeEnum.All;
        return s;
    }

    static class Snapshot implements Team {
        String id;
        String name;
        String icon;
        TeamTypeEnum type;
        String announcement;
        String introduce;
        String extension;
        String creator;
        long createTime;
        int memberLimit;
        int memberCount;
        VerifyTypeEnum verifyType;
        TeamInviteModeEnum inviteMode;
        TeamBeInviteModeEnum beInviteMode;
        TeamUpdateModeEnum updateMode;
        boolean myTeam;
        TeamMessageNotifyTypeEnum notifyType;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public int getMemberCount() {
            return memberCount;
        }

        @Override
        public int getMemberLimit() {
            return memberLimit;
        }

        @Override
        public VerifyTypeEnum getVerifyType() {
            return verifyType;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public boolean isMyTeam() {
            return myTeam;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public TeamInviteModeEnum getTeamInviteMode() {
            return inviteMode;
        }

        @Override
        public TeamBeInviteModeEnum getTeamBeInviteMode() {
            return beInviteMode;
        }

        @Override
        public TeamUpdateModeEnum getTeamUpdateMode() {
            return updateMode;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return notifyType;
        }

        @Override
        public boolean mute() {
            return notifyType == TeamMessageNotifyTypeEnum.Mute;
        }

        @Override
        public String toString() {
            return "Team{" + id + ", " + name + "}";
        }
    }
}
