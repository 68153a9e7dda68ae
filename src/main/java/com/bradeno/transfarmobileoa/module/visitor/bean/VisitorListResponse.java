/*
 * Maps the visitor list reply: code and msg at the top level, and data holding the rows. Nothing
 * here parses or checks values. Dates, types and states stay the strings sent, and any field the
 * reply left unset is null.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

import java.util.List;

/**
 * Envelope for the visitor list call: a string code, a message and one page of visits.
 */
public class VisitorListResponse {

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
     * Holds only the list. No paging values are carried in this reply object.
     */
    public static class DataBean {
        /**
         * null if the reply had no list. Callers must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One row of the list. Every field is a String, as in VisitorInfResponse.DataBean.
         */
        public static class ListBean {
            /**
             * The visit's id as a string.
             */
            private String id;
            private String visitorName;
            private String visitorPhone;
            private String visitType;
            private String visitState;
            /**
             * visitDate and arrivalDate are kept exactly as received, so any formatting or
             * comparison must parse them first.
             */
            private String visitDate;
            private String arrivalDate;

            public String getId() {
                return id;
            }

            public String getVisitorName() {
                return visitorName;
            }

            public String getVisitorPhone() {
                return visitorPhone;
            }

            public String getVisitType() {
                return visitType;
            }

            public String getVisitState() {
                return visitState;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public String getArrivalDate() {
                return arrivalDate;
            }
        }
    }
}
