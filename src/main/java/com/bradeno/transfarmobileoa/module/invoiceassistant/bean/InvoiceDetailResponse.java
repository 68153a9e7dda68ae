/*
 * Holds the invoice detail reply as plain getters over JSON-filled fields. The page reads data for
 * the six parts of a full invoice title.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.bean;

/**
 * Envelope for the invoice detail call: a string code, a message and the full invoice title.
 */
public class InvoiceDetailResponse {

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

    /**
     * The same title as an AllInvoicesResponse list row, plus address, phone, bank and account.
     * Keys absent from the reply leave their fields null, so readers must handle null.
     */
    public static class DataBean {
        private String companyName;
        private String taxNum;
        private String companyAddress;
        private String companyPhone;
        private String openingBank;
        private String bankAccount;

        public String getCompanyName() {
            return companyName;
        }

        public String getTaxNum() {
            return taxNum;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyPhone() {
            return companyPhone;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }
    }
}
