/*
 * Holds the path of a burn-after-reading picture and serialises it with fastjson into a JSON
 * envelope of type 2 whose data holds just that path.
 */
package com.bradeno.transfarmobileoa.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A burn-after-reading picture: its file path or download URL.
 */
public class SnapChatAttachment implements MsgAttachment {
    private final String path;

    public SnapChatAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // The same path string is written whether send is true or false.
        data.put("path", path);
        JSONObject json = new JSONObject();
        json.put("type", 2);
        json.put("data", data);
        return json.toJSONString();
    }
}
