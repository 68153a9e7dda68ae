// Stand-in for the NetEase IM UIKit: names and icons of chat partners, and the profile-change observers.
package com.netease.nim.uikit.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    public static UserInfoObservable getObservable() {
        return observable;
    }

    /** The title of a chat: the peer's name ("我的电脑" for a chat with oneself) or the team's name. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        if (id != null && id.equals(NimUIKit.getAccount())) {
            return "我的电脑";
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(id);
    }

    public static String getUserDisplayName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /** The team's icon URL, or "" when it has none or is unknown. */
    public static String getTeamIconByTeam(String teamId) {
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        return team == null || team.getIcon() == null ? "" : team.getIcon();
    }
}
