// Stand-in for the NetEase IM SDK: a control command (video on/off, busy, ...) from another call member.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatControlEvent implements Serializable {
    private final long chatId;
    private final String account;
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, byte controlCommand) {
        this.chatId = chatId;
        this.account = account;
        this.controlCommand = controlCommand;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
