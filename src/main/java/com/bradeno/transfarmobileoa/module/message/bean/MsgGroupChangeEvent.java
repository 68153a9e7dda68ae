/*
 * Pairs a group type string with a state string in one value object; the constructor sets both,
 * and the accessors read or replace each one separately.
 */
package com.bradeno.transfarmobileoa.module.message.bean;

public class MsgGroupChangeEvent {
    private String type;
    private String fdState;

    public MsgGroupChangeEvent(String type, String fdState) {
        this.type = type;
        this.fdState = fdState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFdState() {
        return fdState;
    }

    public void setFdState(String fdState) {
        this.fdState = fdState;
    }
}
