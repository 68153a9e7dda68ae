// Stand-in for the NetEase IM UIKit: team settings as menu texts and back, member order, and the over-limit notice.
package com.netease.nim.uikit.team.helper;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamHelper {
    /** Owner first, then managers, then the others by join time. */
    public static Comparator<TeamMember> teamMemberComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember a, TeamMember b) {
            int ra = rank(a.getType());
            int rb = rank(b.getType());
            if (ra != rb) {
                return ra - rb;
            }
            return Long.compare(a.getJoinTime(), b.getJoinTime());
        }

        private int rank(TeamMemberType type) {
            return type == TeamMemberType.Owner ? 0 : type == TeamMemberType.Manager ? 1 : 2;
        }
    };

    private static String s(int id) {
        return NimUIKit.getContext().getString(id);
    }

    /** Tells which invited accounts could not join. */
    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        StringBuilder names = new StringBuilder();
        for (String acc : failedAccounts) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(NimUserInfoCache.getInstance().getUserDisplayName(acc));
        }
        Toast.makeText(context, context.getString(R.string.nim_team_invite_members_failed, names.toString()), Toast.LENGTH_LONG).show();
    }

    // verification: order of VerifyTypeEnum values, then cancel
    public static List<String> createAuthenMenuStrings() {
        List<String> l = new ArrayList<>();
        l.add(s(R.string.team_allow_anyone_join));
        l.add(s(R.string.team_need_authentication));
        l.add(s(R.string.team_not_allow_anyone_join));
        l.add(s(R.string.cancel));
        return l;
    }

    public static List<String> createInviteMenuStrings() {
        List<String> l = new ArrayList<>();
        l.add(s(R.string.team_admin_invite));
        l.add(s(R.string.team_everyone_invite));
        l.add(s(R.string.cancel));
        return l;
    }

    public static List<String> createTeamInfoUpdateMenuStrings() {
        List<String> l = new ArrayList<>();
        l.add(s(R.string.team_admin_update));
        l.add(s(R.string.team_everyone_update));
        l.add(s(R.string.cancel));
        return l;
    }

    public static List<String> createTeamInviteeAuthenMenuStrings() {
        List<String> l = new ArrayList<>();
        l.add(s(R.string.team_invitee_need_authen));
        l.add(s(R.string.team_invitee_not_need_authen));
        l.add(s(R.string.cancel));
        return l;
    }

    public static VerifyTypeEnum getVerifyTypeEnum(String name) {
        if (s(R.string.team_allow_anyone_join).equals(name)) {
            return VerifyTypeEnum.Free;
        } else if (s(R.string.team_need_authentication).equals(name)) {
            return VerifyTypeEnum.Apply;
        } else if (s(R.string.team_not_allow_anyone_join).equals(name)) {
            return VerifyTypeEnum.Private;
        }
        return null;
    }

    public static TeamInviteModeEnum getInviteModeEnum(String name) {
        if (s(R.string.team_admin_invite).equals(name)) {
            return TeamInviteModeEnum.Manager;
        } else if (s(R.string.team_everyone_invite).equals(name)) {
            return TeamInviteModeEnum.All;
        }
        return null;
    }

    public static TeamUpdateModeEnum getUpdateModeEnum(String name) {
        if (s(R.string.team_admin_update).equals(name)) {
            return TeamUpdateModeEnum.Manager;
        } else if (s(R.string.team_everyone_update).equals(name)) {
            return TeamUpdateModeEnum.All;
        }
        return null;
    }

    public static TeamBeInviteModeEnum getBeInvitedModeEnum(String name) {
        if (s(R.string.team_invitee_need_authen).equals(name)) {
            return TeamBeInviteModeEnum.NeedAuth;
        } else if (s(R.string.team_invitee_not_need_authen).equals(name)) {
            return TeamBeInviteModeEnum.NoAuth;
        }
        return null;
    }

    public static int getVerifyString(VerifyTypeEnum type) {
        if (type == VerifyTypeEnum.Free) {
            return R.string.team_allow_anyone_join;
        } else if (type == VerifyTypeEnum.Apply) {
            return R.string.team_need_authentication;
        }
        return R.string.team_not_allow_anyone_join;
    }

    public static int getInviteModeString(TeamInviteModeEnum type) {
        return type == TeamInviteModeEnum.All ? R.string.team_everyone_invite : R.string.team_admin_invite;
    }

    public static int getInfoUpdateModeString(TeamUpdateModeEnum type) {
        return type == TeamUpdateModeEnum.All ? R.string.team_everyone_update : R.string.team_admin_update;
    }

    public static int getBeInvitedModeString(TeamBeInviteModeEnum type) {
        return type == TeamBeInviteModeEnum.NoAuth ? R.string.team_invitee_not_need_authen : R.string.team_invitee_need_authen;
    }
}
