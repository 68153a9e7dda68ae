package com.bradeno.transfarmobileoa.module.message.bean;

/**
 * Reply of a change to messages (read, deleted, all read): only its result.
 */
public class MessageSettingResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
