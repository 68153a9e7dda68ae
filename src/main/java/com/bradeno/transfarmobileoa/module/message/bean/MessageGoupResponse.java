package com.bradeno.transfarmobileoa.module.message.bean;

import java.util.List;

/**
 * Reply of the message-group list: one entry per message type with its latest message and the
 * number of unread messages.
 */
public class MessageGoupResponse {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fdId;
        private String fdSubject;
        private String fdContent;
        /**
         * Epoch milliseconds of the latest message.
         */
        private long fdTime;
        /**
         * CALENDAR, MEETING, ESMS, TODO or TOREAD; also the key the group is read and set by.
         */
        private String fdType;
        private int unReadMsg;

        public String getFdId() {
            return fdId;
        }

        public String getFdSubject() {
            return fdSubject;
        }

        public String getFdContent() {
            return fdContent;
        }

        public long getFdTime() {
            return fdTime;
        }

        public String getFdType() {
            return fdType;
        }

        public int getUnReadMsg() {
            return unReadMsg;
        }
    }
}
