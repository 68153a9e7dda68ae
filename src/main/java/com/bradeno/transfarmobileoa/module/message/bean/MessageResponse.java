/*
 * Models one message's detail. The reply's data arrives untyped and is turned into DataBean by a
 * separate converter. The screen then reads fdDisplay to choose how to show the message: plain,
 * with agree/refuse, as an already answered request, as a web page or as a schedule.
 */
package com.bradeno.transfarmobileoa.module.message.bean;

import java.io.Serializable;

/**
 * Reply of one message's detail. data stays untyped: Gson leaves the object as a map, which
 * LinkedTreeMapConvertUtils.Convert2MsgBean turns into a DataBean.
 */
public class MessageResponse {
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

    /**
     * Serializable, so the whole bean can be written out and passed on, for example in an Intent.
     * The setters let the converter fill it field by field from the map.
     */
    public static class DataBean implements Serializable {
        /**
         * A fixed id keeps copies serialized earlier readable after compatible field changes.
         */
        private static final long serialVersionUID = 1L;
        private String fdId;
        private String fdSubject;
        private String fdContent;
        /**
         * Epoch milliseconds.
         */
        private long fdTime;
        /**
         * 0 plain, 1 agree/refuse, 2 agreed, 3 refused, 4 web page, 5 schedule.
         */
        private String fdDisplay;
        /**
         * fdDisplay and fdApplyType are strings, so codes are compared as text, such as "4", and
         * not parsed as numbers.
         */
        private String fdApplyType;
        private String fdUrl;
        private String fdType;
        /**
         * For a schedule message, the schedule's fdId.
         */
        private String fdModelId;

        public String getFdId() {
            return fdId;
        }

        public void setFdId(String fdId) {
            this.fdId = fdId;
        }

        public String getFdSubject() {
            return fdSubject;
        }

        public void setFdSubject(String fdSubject) {
            this.fdSubject = fdSubject;
        }

        public String getFdContent() {
            return fdContent;
        }

        public void setFdContent(String fdContent) {
            this.fdContent = fdContent;
        }

        public long getFdTime() {
            return fdTime;
        }

        public void setFdTime(long fdTime) {
            this.fdTime = fdTime;
        }

        public String getFdDisplay() {
            return fdDisplay;
        }

        public void setFdDisplay(String fdDisplay) {
            this.fdDisplay = fdDisplay;
        }

        public String getFdApplyType() {
            return fdApplyType;
        }

        public void setFdApplyType(String fdApplyType) {
            this.fdApplyType = fdApplyType;
        }

        public String getFdUrl() {
            return fdUrl;
        }

        public void setFdUrl(String fdUrl) {
            this.fdUrl = fdUrl;
        }

        public String getFdType() {
            return fdType;
        }

        public void setFdType(String fdType) {
            this.fdType = fdType;
        }

        public String getFdModelId() {
            return fdModelId;
        }

        public void setFdModelId(String fdModelId) {
            this.fdModelId = fdModelId;
        }
    }
}
