package com.bradeno.transfarmobileoa.module.login.bean;

/**
 * Reply of the request for a verification code; data.code is the code then sent to the phone.
 */
public class GetCodeResponse {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
