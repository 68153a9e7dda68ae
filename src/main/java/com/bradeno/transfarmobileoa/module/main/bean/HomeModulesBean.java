/*
 * Plain holder for a home-modules response: a string code and msg wrap a DataBean, which carries a
 * flow string plus two lists, one of InfoModuleBean entries and one of ModuleBean entries. Every
 * class here only stores and returns values through getters and setters, with no checks or
 * defaults beyond Java's own, so any field left unset reads back as null, false or zero.
 */
package com.bradeno.transfarmobileoa.module.main.bean;

import java.util.List;

public class HomeModulesBean {

    /**
     * Held as a string, so a caller testing for a particular code must compare strings rather than
     * numbers.
     */
    private String code;
    /**
     * Null until setData is called, so readers must check it before calling getFlow, getInfoModule
     * or getModule on it.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String flow;
        /**
         * Both lists are stored by reference as passed to the setters, so later changes to a
         * passed list show through the getters.
         */
        private List<InfoModuleBean> infoModule;
        private List<ModuleBean> module;

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public List<InfoModuleBean> getInfoModule() {
            return infoModule;
        }

        public void setInfoModule(List<InfoModuleBean> infoModule) {
            this.infoModule = infoModule;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public void setModule(List<ModuleBean> module) {
            this.module = module;
        }

        /**
         * Both nested entry types carry fdName, imageUrl and url; this one adds message fields,
         * while ModuleBean adds availability, roadType and unread text.
         */
        public static class InfoModuleBean {

            private String enumType;
            private String fdName;
            private String imageUrl;
            /**
             * The message count is kept as text while the time is a long, so a caller must parse
             * the count before doing arithmetic on it.
             */
            private String messageNum;
            /**
             * Reads 0 when never set, so a zero time cannot be told apart from a missing one.
             */
            private long messagetime;
            private String messagetitle;
            private String url;

            public String getEnumType() {
                return enumType;
            }

            public void setEnumType(String enumType) {
                this.enumType = enumType;
            }

            public String getFdName() {
                return fdName;
            }

            public void setFdName(String fdName) {
                this.fdName = fdName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getMessageNum() {
                return messageNum;
            }

            public void setMessageNum(String messageNum) {
                this.messageNum = messageNum;
            }

            public long getMessagetime() {
                return messagetime;
            }

            public void setMessagetime(long messagetime) {
                this.messagetime = messagetime;
            }

            public String getMessagetitle() {
                return messagetitle;
            }

            public void setMessagetitle(String messagetitle) {
                this.messagetitle = messagetitle;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ModuleBean {

            /**
             * A primitive boolean, so an entry whose availability was never set reads as false.
             */
            private boolean fdAvailable;
            private String fdName;
            private String imageUrl;
            private String roadType;
            /**
             * Unread state is kept as a string here, unlike FunctionBean's boolean flag and
             * MsgBean's int count.
             */
            private String unreadmsg;
            private String url;

            public boolean isFdAvailable() {
                return fdAvailable;
            }

            public void setFdAvailable(boolean fdAvailable) {
                this.fdAvailable = fdAvailable;
            }

            public String getFdName() {
                return fdName;
            }

            public void setFdName(String fdName) {
                this.fdName = fdName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getUnreadmsg() {
                return unreadmsg;
            }

            public void setUnreadmsg(String unreadmsg) {
                this.unreadmsg = unreadmsg;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getRoadType() {
                return roadType;
            }

            public void setRoadType(String roadType) {
                this.roadType = roadType;
            }
        }
    }
}
