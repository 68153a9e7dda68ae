package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import java.util.List;

/**
 * Reply of a people search: one page of people plus the total counts of people and departments
 * that match.
 */
public class SearchContactsResultResponse extends CommonResponse<SearchContactsResultResponse.DataBean> {

    public static class DataBean {
        private int personCount;
        private int companyCount;
        private List<ContactBean> personArray;

        public int getPersonCount() {
            return personCount;
        }

        public int getCompanyCount() {
            return companyCount;
        }

        public List<ContactBean> getPersonArray() {
            return personArray;
        }
    }
}
