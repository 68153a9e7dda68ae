package com.bradeno.transfarmobileoa.module.invoiceassistant.bean;

import java.util.List;

/**
 * Envelope for the all-invoices and common-invoices calls: a string code, a message and one page
 * of invoice titles.
 */
public class AllInvoicesResponse {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One invoice title: its id, the company name and the tax number.
         */
        public static class ListBean {
            private String id;
            private String companyName;
            private String taxNum;

            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getTaxNum() {
                return taxNum;
            }
        }
    }
}
