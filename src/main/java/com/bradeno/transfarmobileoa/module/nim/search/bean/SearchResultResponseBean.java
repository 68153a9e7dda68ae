/*
 * Models the search reply. The server fills the "person" and "group" sections. The client can
 * build its own DataBean and ListBean through the setters to add a "history" section, attaching
 * the local message hit in each row's transient fields. Rows of every section share ListBean, so
 * one adapter can render them all.
 */
package com.bradeno.transfarmobileoa.module.nim.search.bean;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

/**
 * Reply of searchPersonOrGroup: one section per type ("person", "group"); the client adds its own
 * "history" section from the local message search.
 */
public class SearchResultResponseBean {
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
        private String type;
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        /**
         * Setters let the client build the local "history" section the same way the server's
         * sections arrive.
         */
        public void setType(String type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The list prints through ListBean.toString, so each row shows only its accid and
            // name.
            return "DataBean{type='" + type + "', list=" + list + "}";
        }

        public static class ListBean {
            /**
             * A P2P account, or the team id for a group.
             */
            private String accid;
            private String name;
            private String content;
            private String profile;
            /**
             * Client side only: the local hit behind a "history" row.
             */
            private transient MsgIndexRecord record;
            /**
             * Transient like record, so neither Java serialization nor Gson's default mapping
             * reads or writes it. Server rows keep 0 here and null in record until the client sets
             * them.
             */
            private transient int recordCount;

            public String getAccid() {
                return accid;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public MsgIndexRecord getRecord() {
                return record;
            }

            public void setRecord(MsgIndexRecord record) {
                this.record = record;
            }

            public int getRecordCount() {
                return recordCount;
            }

            public void setRecordCount(int recordCount) {
                this.recordCount = recordCount;
            }

            @Override
            public String toString() {
                // Leaves out content, profile and the local record, which keeps log lines short.
                return "ListBean{accid='" + accid + "', name='" + name + "'}";
            }
        }
    }
}
