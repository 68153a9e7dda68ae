package com.bradeno.transfarmobileoa.module.nim.team.bean;

import java.util.List;

/**
 * Reply of getReadList: the accounts that have and have not read one team message.
 */
public class UnreadResponse {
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
        private List<String> read;
        private List<String> unread;

        public List<String> getRead() {
            return read;
        }

        public List<String> getUnread() {
            return unread;
        }
    }
}
