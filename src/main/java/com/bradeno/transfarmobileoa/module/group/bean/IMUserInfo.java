/*
 * Plain holder for the IM profile reply. It has getters only, so every field is set from the JSON
 * reply by field name. code and msg carry the call's result; data.uinfos holds one UinfosBean per
 * profile returned, and its order and count come from the server.
 */
package com.bradeno.transfarmobileoa.module.group.bean;

import java.util.List;

/**
 * Reply of getIMUserInfo: the IM profiles (account, name, gender, avatar, department) of the
 * requested work numbers.
 */
public class IMUserInfo {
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
        private List<UinfosBean> uinfos;

        public List<UinfosBean> getUinfos() {
            return uinfos;
        }

        public static class UinfosBean {
            /**
             * The person's IM account, the same kind of id as User.accid.
             */
            private String accid;
            private String name;
            /**
             * 1 is male.
             */
            private int gender;
            private String icon;
            private String dept;

            public String getAccid() {
                return accid;
            }

            public String getName() {
                return name;
            }

            public int getGender() {
                return gender;
            }

            public String getIcon() {
                return icon;
            }

            public String getDept() {
                return dept;
            }
        }
    }
}
