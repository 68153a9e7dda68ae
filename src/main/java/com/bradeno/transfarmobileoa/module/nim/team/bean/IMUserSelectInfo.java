package com.bradeno.transfarmobileoa.module.nim.team.bean;

import java.util.List;

/**
 * Reply of getIMUserSelectInfo (the same call as getIMUserInfo), read as entries of an indexed
 * member list.
 */
public class IMUserSelectInfo {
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
        private List<IMUserSelectEnity> uinfos;

        public List<IMUserSelectEnity> getUinfos() {
            return uinfos;
        }
    }
}
