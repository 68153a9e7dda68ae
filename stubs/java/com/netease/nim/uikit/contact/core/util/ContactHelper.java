// Stand-in for the NetEase IM UIKit: turns IM objects into contacts for lists.
package com.netease.nim.uikit.contact.core.util;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.model.Team;

public class ContactHelper {
    /** The session of a search hit as a contact: the peer (P2P) or the team. */
    public static IContact makeContactFromMsgIndexRecord(final MsgIndexRecord record) {
        final boolean team = record.getSessionType() == SessionTypeEnum.Team;
        return new IContact() {
            @Override
            public String getContactId() {
                return record.getSessionId();
            }

            @Override
            public int getContactType() {
                return team ? Type.Team : Type.Friend;
            }

            @Override
            public String getDisplayName() {
                if (team) {
                    Team t = TeamDataCache.getInstance().getTeamById(record.getSessionId());
                    return t == null || t.getName() == null ? record.getSessionId() : t.getName();
                }
                return NimUserInfoCache.getInstance().getUserDisplayName(record.getSessionId());
            }
        };
    }

    public static IContact makeContactFromUserInfo(final String account) {
        return new IContact() {
            @Override
            public String getContactId() {
                return account;
            }

            @Override
            public int getContactType() {
                return Type.Friend;
            }

            @Override
            public String getDisplayName() {
                return NimUserInfoCache.getInstance().getUserDisplayName(account);
            }
        };
    }
}
