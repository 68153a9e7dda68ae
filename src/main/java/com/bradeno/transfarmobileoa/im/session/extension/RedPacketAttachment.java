/*
 * Carries a red packet's id and greeting and serialises both with fastjson into a JSON envelope of
 * type 5, with the two values nested under data.
 */
package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A red packet sent in a chat: its id and greeting.
 */
public class RedPacketAttachment implements MsgAttachment {
    private final String redPacketId;
    private final String content;

    public RedPacketAttachment(String redPacketId, String content) {
        this.redPacketId = redPacketId;
        this.content = content;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        // Both fields go in as given; fastjson's default serialisation leaves out a key whose
        // value is null.
        JSONObject data = new JSONObject();
        data.put("redPacketId", redPacketId);
        data.put("content", content);
        JSONObject json = new JSONObject();
        json.put("type", 5);
        json.put("data", data);
        return json.toJSONString();
    }
}
