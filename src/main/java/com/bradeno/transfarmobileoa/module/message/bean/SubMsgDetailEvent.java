package com.bradeno.transfarmobileoa.module.message.bean;

/**
 * Posted when a message row is tapped: open that message's detail.
 */
public class SubMsgDetailEvent {
    private String fdId;

    public SubMsgDetailEvent(String fdId) {
        this.fdId = fdId;
    }

    public String getFdId() {
        return fdId;
    }
}
