/*
 * Holds a message id and a state string as one value object; the constructor sets both, and each
 * accessor reads or replaces one field independently of the other.
 */
package com.bradeno.transfarmobileoa.module.message.bean;

public class MsgChangeEvent {
    private String fdId;
    private String fdState;

    public MsgChangeEvent(String fdId, String fdState) {
        this.fdId = fdId;
        this.fdState = fdState;
    }

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getFdState() {
        return fdState;
    }

    public void setFdState(String fdState) {
        this.fdState = fdState;
    }
}
