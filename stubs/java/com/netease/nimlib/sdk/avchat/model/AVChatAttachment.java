// Stand-in for the NetEase IM SDK: the payload of a call-record message.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final int duration;

    public AVChatAttachment(AVChatType type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public AVChatType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":" + type.getValue() + ",\"duration\":" + duration + "}";
    }
}
