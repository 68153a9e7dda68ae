/*
 * Plain holder for a department search reply. It has private fields and getters only, so values
 * come from a parser that matches field names to reply keys, and both counts stay 0 when their
 * keys are absent.
 */
package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import java.util.List;

/**
 * Reply of a department search: one page of departments plus the total counts of people and
 * departments that match.
 */
public class SearchDepartmentsResultResponse extends CommonResponse<SearchDepartmentsResultResponse.DataBean> {

    public static class DataBean {
        /**
         * An int that defaults to 0, so a missing count reads the same as zero matches.
         */
        private int personCount;
        private int companyCount;
        private List<CompanyArrayBean> companyArray;

        public int getPersonCount() {
            return personCount;
        }

        public int getCompanyCount() {
            return companyCount;
        }

        /**
         * This is null when the reply leaves out the array. Its size is that of one page, so it
         * can be smaller than companyCount.
         */
        public List<CompanyArrayBean> getCompanyArray() {
            return companyArray;
        }

        public static class CompanyArrayBean {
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
