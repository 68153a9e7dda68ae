package com.bradeno.transfarmobileoa.common.beans;

/**
 * A reply that carries only its result: code "200" is success, "401" an unknown session.
 */
public class CommonResponseJson {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
