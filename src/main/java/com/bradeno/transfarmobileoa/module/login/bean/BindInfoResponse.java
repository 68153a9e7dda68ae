package com.bradeno.transfarmobileoa.module.login.bean;

/**
 * Reply of a change to the user's location, region or landline: only its result.
 */
public class BindInfoResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
