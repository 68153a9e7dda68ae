/*
 * Models the reply that lists every module by group together with the modules the user checked.
 * Only CheckedBean has setters, so it is the one part callers can build or edit; the other beans
 * are read-only once filled. Callers check code first, then turn data into DataBean. There, each
 * checked entry links to an ItemsBean in the all groups through a shared id.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

import java.util.List;

/**
 * All modules and the user's checked ones: code "200" is success, "401" an unknown session. data
 * arrives untyped and is turned into a DataBean by the presenter.
 */
public class AllAppResponse {
    private String code;
    private String msg;
    /**
     * Declared as Object, so any JSON shape fits here; reading it as a DataBean is left to the
     * caller.
     */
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
         * checked holds the user's picks and all holds the full catalogue; a picked module appears
         * in both, tied by id.
         */
        private List<CheckedBean> checked;
        private List<AllBean> all;

        public List<CheckedBean> getChecked() {
            return checked;
        }

        public List<AllBean> getAll() {
            return all;
        }

        /**
         * A module the user put in "my apps"; its id matches an ItemsBean id.
         */
        public static class CheckedBean {
            /**
             * id is the key to the matching ItemsBean, so checked state is decided by comparing
             * ids, not names.
             */
            private String id;
            private String fdName;
            private String imageUrl;
            private String url;

            public String getId() {
                return id;
            }

            /**
             * These are the only setters in the file.
             */
            public void setId(String id) {
                this.id = id;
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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One group of modules.
         */
        public static class AllBean {
            private String name;
            private List<ItemsBean> items;

            public String getName() {
                return name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String id;
                private String fdName;
                /**
                 * A primitive boolean, so a reply that leaves it out reads as false.
                 */
                private boolean fdAvailable;
                private String imageUrl;
                private String url;
                /**
                 * CheckedBean has no roadType, so a checked entry must be matched to its ItemsBean
                 * to learn it.
                 */
                private String roadType;

                public String getId() {
                    return id;
                }

                public String getFdName() {
                    return fdName;
                }

                public boolean isFdAvailable() {
                    return fdAvailable;
                }

                public String getImageUrl() {
                    return imageUrl;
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
}
