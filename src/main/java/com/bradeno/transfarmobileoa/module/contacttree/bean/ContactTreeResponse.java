package com.bradeno.transfarmobileoa.module.contacttree.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import java.util.List;

/**
 * Reply of a department's children call: its sub-departments (key "deptArraty" as the server
 * spells it) and its staff.
 */
public class ContactTreeResponse extends CommonResponse<ContactTreeResponse.DataBean> {

    public static class DataBean {
        private List<DeptArratyBean> deptArraty;
        private List<Staff> personArray;

        public List<DeptArratyBean> getDeptArraty() {
            return deptArraty;
        }

        public List<Staff> getPersonArray() {
            return personArray;
        }

        public static class DeptArratyBean {
            private String fdId;
            private String fdName;

            public String getFdId() {
                return fdId;
            }

            public String getFdName() {
                return fdName;
            }
        }
    }
}
