package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The record of a whiteboard session, left in the chat when the session ends.
 */
public class RTSAttachment implements MsgAttachment {
    private final String content;

    public RTSAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("content", content);
        JSONObject json = new JSONObject();
        json.put("type", 4);
        json.put("data", data);
        return json.toJSONString();
    }
}
