package com.bradeno.transfarmobileoa.module.message.bean;

/**
 * Asks the message-group screen to open one message's detail.
 */
public class MsgDetailEvent {
    private String fdId;

    public String getFdId() {
        return fdId;
    }
}
