package com.bradeno.transfarmobileoa.module.mine.beans;

/**
 * Reply of the avatar upload. data stays untyped and is converted to DataBean by its reader.
 */
public class UploadImgResponse {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The new avatar's address.
         */
        private String fdHeadimageUrl;

        public String getFdHeadimageUrl() {
            return fdHeadimageUrl;
        }
    }
}
