package com.bradeno.transfarmobileoa.common.beans;

/**
 * A reply with its result and data: code "200" is success, "401" an unknown session.
 */
public class CommonResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
