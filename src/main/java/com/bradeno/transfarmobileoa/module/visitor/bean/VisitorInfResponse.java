/*
 * Holds the parsed reply for a single visit: a code and a msg as strings, plus a DataBean whose
 * fields are all strings. No date, count or state is parsed or checked here.
 * VisitorDetailPresenter reads code first and passes data to its view only when code equals "200".
 * It shows msg for any other code except "401". Only the inner DataBean implements Serializable;
 * the outer reply class does not.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

import java.io.Serializable;

public class VisitorInfResponse {

    private String msg;
    /**
     * Compared with String.equals against literal codes, so a null or differently formatted code
     * matches neither branch and falls to the error path in VisitorDetailPresenter.
     */
    private String code;
    /**
     * Read only on the "200" branch, where it goes to the view without a null check.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With every field a String, the whole bean serializes through default Java serialization with
     * no custom code.
     */
    public static class DataBean implements Serializable{

        /**
         * Set explicitly so that adding methods does not change the class's serial identity;
         * changing this number makes earlier serialized instances fail to deserialize with
         * InvalidClassException.
         */
        private static final long serialVersionUID = -455072619943603540L;
        /**
         * Fourteen of these names, id and the thirteen shared visit and visitor/master fields,
         * also appear as parameters of VisitorModel.submitVisitor. arrivalDate, visitNum,
         * masterId, visitQrCode, visitState, createDate and visitorIdType do not, so a submit
         * through that method never sends them.
         */
        private String visitorCar;
        private String visitorPlateNum;
        private String visitorCompany;
        private String arrivalDate;
        private String visitNum;
        private String masterId;
        private String masterLocation;
        private String visitorIdNum;
        private String visitorName;
        private String visitPnum;
        private String visitQrCode;
        private String masterDeptName;
        private String visitDate;
        private String visitorPhone;
        private String id;
        private String visitorIdType;
        private String masterPhone;
        private String visitState;
        private String masterName;
        private String createDate;
        private String visitType;

        public String getVisitorIdType() {
            return visitorIdType;
        }

        public void setVisitorIdType(String visitorIdType) {
            this.visitorIdType = visitorIdType;
        }

        public String getVisitorCar() {
            return visitorCar;
        }

        public void setVisitorCar(String visitorCar) {
            this.visitorCar = visitorCar;
        }

        public String getVisitorPlateNum() {
            return visitorPlateNum;
        }

        public void setVisitorPlateNum(String visitorPlateNum) {
            this.visitorPlateNum = visitorPlateNum;
        }

        public String getVisitorCompany() {
            return visitorCompany;
        }

        public void setVisitorCompany(String visitorCompany) {
            this.visitorCompany = visitorCompany;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(String visitNum) {
            this.visitNum = visitNum;
        }

        public String getMasterLocation() {
            return masterLocation;
        }

        public void setMasterLocation(String masterLocation) {
            this.masterLocation = masterLocation;
        }

        public String getVisitPnum() {
            return visitPnum;
        }

        public void setVisitPnum(String visitPnum) {
            this.visitPnum = visitPnum;
        }

        public String getVisitorIdNum() {
            return visitorIdNum;
        }

        public void setVisitorIdNum(String visitorIdNum) {
            this.visitorIdNum = visitorIdNum;
        }

        public String getVisitQrCode() {
            return visitQrCode;
        }

        public void setVisitQrCode(String visitQrCode) {
            this.visitQrCode = visitQrCode;
        }

        /**
         * Kept as the raw type string; turning it into a VisitorType constant is left to the
         * caller.
         */
        public String getVisitType() {
            return visitType;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        public String getArrivalDate() {
            return arrivalDate;
        }

        public void setArrivalDate(String arrivalDate) {
            this.arrivalDate = arrivalDate;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getVisitorName() {
            return visitorName;
        }

        public void setVisitorName(String visitorName) {
            this.visitorName = visitorName;
        }

        public String getMasterDeptName() {
            return masterDeptName;
        }

        public void setMasterDeptName(String masterDeptName) {
            this.masterDeptName = masterDeptName;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }

        public String getVisitorPhone() {
            return visitorPhone;
        }

        public void setVisitorPhone(String visitorPhone) {
            this.visitorPhone = visitorPhone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMasterPhone() {
            return masterPhone;
        }

        public void setMasterPhone(String masterPhone) {
            this.masterPhone = masterPhone;
        }

        /**
         * Kept as the raw state string; turning it into a VisitorStatus constant is left to the
         * caller.
         */
        public String getVisitState() {
            return visitState;
        }

        public void setVisitState(String visitState) {
            this.visitState = visitState;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
