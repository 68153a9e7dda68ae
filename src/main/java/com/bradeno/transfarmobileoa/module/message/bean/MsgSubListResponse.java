/*
 * Models one page of a message group's list. Unlike MessageResponse, data is typed, so each
 * DataBean row is filled directly from the JSON.
 */
package com.bradeno.transfarmobileoa.module.message.bean;

import java.util.List;

/**
 * Reply of one page of a message group's messages.
 */
public class MsgSubListResponse {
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

    /**
     * The read state and reminder flags are strings. A row is unread when fdState equals "0", and
     * its reminder is off when fdReminding equals "0". Compare them as text; a missing key leaves
     * null, which matches neither value.
     */
    public static class DataBean {
        private String fdId;
        private String fdSubject;
        private String fdContent;
        /**
         * The label shown before the title, such as 授权 or 未读.
         */
        private String iconStr;
        private String fdSubtitle;
        /**
         * "0" unread, "1" read.
         */
        private String fdState;
        /**
         * "0" means the reminder is off.
         */
        private String fdReminding;
        /**
         * Epoch milliseconds.
         */
        private long fdTime;

        public String getFdId() {
            return fdId;
        }

        public String getFdSubject() {
            return fdSubject;
        }

        public String getFdContent() {
            return fdContent;
        }

        public String getIconStr() {
            return iconStr;
        }

        public String getFdSubtitle() {
            return fdSubtitle;
        }

        public String getFdState() {
            return fdState;
        }

        public String getFdReminding() {
            return fdReminding;
        }

        public long getFdTime() {
            return fdTime;
        }
    }
}
