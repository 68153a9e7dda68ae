/*
 * Builds the save request field by field through setters. There are no getters, so the values are
 * read only by whatever serializes the object. Any field left unset stays null.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

/**
 * JSON body of the visit save call, for a new visit (empty id) and for an edit alike. The field
 * names are the names sent.
 */
public class VisitorRequest {

    /**
     * The only field that differs between a new visit and an edit. Every other field is sent the
     * same way in both cases.
     */
    private String id;
    /**
     * The field names are the keys sent, so renaming a field here changes the request the server
     * receives.
     */
    private String visitType;
    private String visitPnum;
    private String visitDate;
    private String visitorName;
    private String visitorCompany;
    private String visitorPhone;
    private String visitorCar;
    private String visitorPlateNum;
    private String visitorIdNum;
    private String masterName;
    private String masterPhone;
    private String masterLocation;
    private String masterDeptName;

    /**
     * Pass an empty id for a new visit, or the existing visit's id to edit it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public void setVisitPnum(String visitPnum) {
        this.visitPnum = visitPnum;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setVisitorCompany(String visitorCompany) {
        this.visitorCompany = visitorCompany;
    }

    public void setVisitorPhone(String visitorPhone) {
        this.visitorPhone = visitorPhone;
    }

    public void setVisitorCar(String visitorCar) {
        this.visitorCar = visitorCar;
    }

    public void setVisitorPlateNum(String visitorPlateNum) {
        this.visitorPlateNum = visitorPlateNum;
    }

    public void setVisitorIdNum(String visitorIdNum) {
        this.visitorIdNum = visitorIdNum;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public void setMasterPhone(String masterPhone) {
        this.masterPhone = masterPhone;
    }

    public void setMasterLocation(String masterLocation) {
        this.masterLocation = masterLocation;
    }

    public void setMasterDeptName(String masterDeptName) {
        this.masterDeptName = masterDeptName;
    }
}
