/*
 * Records who sent and who opened a red packet, builds a readable notice from those accounts, and
 * serialises the three values into a fastjson envelope of type 6. getDesc resolves each account
 * through displayName, which checks the signed-in account first and then the team or user cache,
 * so the text depends on who is viewing and in which session.
 */
package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.bradeno.transfarmobileoa.im.DemoCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The notice that someone opened a red packet: who sent it and who opened it.
 */
public class RedPacketOpenedAttachment implements MsgAttachment {
    private final String sendAccount;
    private final String openAccount;
    private final String redPacketId;

    public RedPacketOpenedAttachment(String sendAccount, String openAccount, String redPacketId) {
        this.sendAccount = sendAccount;
        this.openAccount = openAccount;
        this.redPacketId = redPacketId;
    }

    /**
     * "<opener>领取了<sender>的红包", with "你" for the signed-in user, names as shown in the session.
     */
    public String getDesc(SessionTypeEnum sessionType, String contactId) {
        String opener = displayName(sessionType, contactId, openAccount);
        String sender = displayName(sessionType, contactId, sendAccount);
        // A packet opened by its own sender reads differently: if the signed-in user opened their
        // own packet, opener is 你 and the line becomes 你领取了自己的红包.
        if (openAccount != null && openAccount.equals(sendAccount)) {
            return opener + "领取了自己的红包";
        }
        return opener + "领取了" + sender + "的红包";
    }

    private static String displayName(SessionTypeEnum sessionType, String contactId, String account) {
        if (account != null && account.equals(DemoCache.getAccount())) {
            return "你";
        }
        // In a team session the name comes from the team cache, with contactId used as the team
        // id; in any other session it comes from the user cache.
        if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamMemberDisplayName(contactId, account);
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("sendAccount", sendAccount);
        data.put("openAccount", openAccount);
        data.put("redPacketId", redPacketId);
        JSONObject json = new JSONObject();
        json.put("type", 6);
        json.put("data", data);
        return json.toJSONString();
    }
}
