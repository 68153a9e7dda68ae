// Stand-in for the NetEase IM SDK (internal): one account's membership of a team on the in-process IM
// service; snapshots of it are what clients get.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Keeps one account's team membership in mutable fields; copy() makes a separate snapshot, so
 * changing the original later leaves the copy unchanged.
 */
class MemberData implements TeamMember {
    final String tid;
    final String account;
    TeamMemberType type = TeamMemberType.Normal;
    String teamNick;
    boolean inTeam = true;
    boolean mute;
    long joinTime;
    TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

    MemberData(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    MemberData copy() {
        MemberData m = new MemberData(tid, account);
        m.type = type;
        m.teamNick = teamNick;
        m.inTeam = inTeam;
        m.mute = mute;
        m.joinTime = joinTime;
        m.notifyType = notifyType;
        return m;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        return inTeam;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    @Override
    public String toString() {
        return "TeamMember{" + tid + ", " + account + ", " + type + "}";
    }
}
