package com.bradeno.transfarmobileoa.module.work.bean;

import java.util.List;

/**
 * Work apps by group: code "200" is success, "401" an unknown session.
 */
public class WorkAppResponse {
    private String code;
    private String msg;
    private List<WorkAppBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WorkAppBean> getData() {
        return data;
    }

    /**
     * One group: its name (the header) and its apps.
     */
    public static class WorkAppBean {
        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One app: a url opens a web page; without one, roadType names the screen.
         */
        public static class ItemsBean {
            private String fdName;
            private int unreadMsg;
            private String imageUrl;
            private boolean fdAvailable;
            private String url;
            private String roadType;

            public String getFdName() {
                return fdName;
            }

            public int getUnreadMsg() {
                return unreadMsg;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public boolean isFdAvailable() {
                return fdAvailable;
            }

            public String getUrl() {
                return url;
            }

            public String getRoadType() {
                return roadType;
            }
        }
    }
}
