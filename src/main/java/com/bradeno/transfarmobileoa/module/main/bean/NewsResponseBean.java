package com.bradeno.transfarmobileoa.module.main.bean;

import java.util.List;

/**
 * Carousel news reply: code "200" is success, "401" an unknown session; data holds the banners.
 */
public class NewsResponseBean {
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
     * One banner: its title, picture and the page it opens.
     */
    public static class DataBean {
        private String fdName;
        private String imageUrl;
        private String url;

        public String getFdName() {
            return fdName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
