/*
 * Holds one contact's profile as plain fields, each with a getter and setter and no logic, so any
 * value, including null, is stored and returned unchanged. It is Serializable. ContactEntity
 * extends it, copies every field in its constructor and uses fdName as the list index text, so a
 * field added here must also be copied there. FrequentContactsContract.View receives lists of this
 * type.
 */
package com.bradeno.transfarmobileoa.module.contacts.bean;

import java.io.Serializable;

public class ContactBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written by Java serialization readable after
     * compatible edits to this class. Without it the JVM computes an ID from the class shape, and
     * a changed shape makes old data fail to load.
     */
    private static final long serialVersionUID = -6919461967497580385L;

    /**
     * String fields stay null until their setter runs, so code that reads them must allow for
     * null.
     */
    private String accid;
    /**
     * The four boolean fields default to false, so each is getter returns false until its setter
     * is called with true.
     */
    private boolean fdAvailable;
    private boolean fdCare;
    private String fdCentrexNum;
    private String fdCity;
    private String fdCounty;
    private String fdDept;
    private String fdEmail;
    private String fdExtensionNum;
    private String fdHeadimageUrl;
    private String fdId;
    private String fdLeader;
    private String fdLocation;
    private String fdMainPost;
    private String fdMobileNo;
    /**
     * fdName is also the index text in ContactEntity, where setFieldIndexBy overwrites it, so the
     * shown name and the sort key are one value.
     */
    private String fdName;
    private String fdNo;
    private String fdPhoneCheck;
    private String fdPosts;
    private String fdProvince;
    private String fdSex;
    private String fdWechatNo;
    private String fdWorkPhone;
    private boolean hasImPermission;

    public boolean isFdAvailable() {
        return fdAvailable;
    }

    public void setFdAvailable(boolean fdAvailable) {
        this.fdAvailable = fdAvailable;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public boolean isFdCare() {
        return fdCare;
    }

    public void setFdCare(boolean fdCare) {
        this.fdCare = fdCare;
    }

    public String getFdCentrexNum() {
        return fdCentrexNum;
    }

    public void setFdCentrexNum(String fdCentrexNum) {
        this.fdCentrexNum = fdCentrexNum;
    }

    public String getFdCity() {
        return fdCity;
    }

    public void setFdCity(String fdCity) {
        this.fdCity = fdCity;
    }

    public String getFdCounty() {
        return fdCounty;
    }

    public void setFdCounty(String fdCounty) {
        this.fdCounty = fdCounty;
    }

    public String getFdDept() {
        return fdDept;
    }

    public void setFdDept(String fdDept) {
        this.fdDept = fdDept;
    }

    public String getFdEmail() {
        return fdEmail;
    }

    public void setFdEmail(String fdEmail) {
        this.fdEmail = fdEmail;
    }

    public String getFdExtensionNum() {
        return fdExtensionNum;
    }

    public void setFdExtensionNum(String fdExtensionNum) {
        this.fdExtensionNum = fdExtensionNum;
    }

    public String getFdHeadimageUrl() {
        return fdHeadimageUrl;
    }

    public void setFdHeadimageUrl(String fdHeadimageUrl) {
        this.fdHeadimageUrl = fdHeadimageUrl;
    }

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getFdLeader() {
        return fdLeader;
    }

    public void setFdLeader(String fdLeader) {
        this.fdLeader = fdLeader;
    }

    public String getFdLocation() {
        return fdLocation;
    }

    public void setFdLocation(String fdLocation) {
        this.fdLocation = fdLocation;
    }

    public String getFdMainPost() {
        return fdMainPost;
    }

    public void setFdMainPost(String fdMainPost) {
        this.fdMainPost = fdMainPost;
    }

    public String getFdMobileNo() {
        return fdMobileNo;
    }

    public void setFdMobileNo(String fdMobileNo) {
        this.fdMobileNo = fdMobileNo;
    }

    public String getFdName() {
        return fdName;
    }

    public void setFdName(String fdName) {
        this.fdName = fdName;
    }

    public String getFdNo() {
        return fdNo;
    }

    public void setFdNo(String fdNo) {
        this.fdNo = fdNo;
    }

    public String getFdPhoneCheck() {
        return fdPhoneCheck;
    }

    public void setFdPhoneCheck(String fdPhoneCheck) {
        this.fdPhoneCheck = fdPhoneCheck;
    }

    public String getFdPosts() {
        return fdPosts;
    }

    public void setFdPosts(String fdPosts) {
        this.fdPosts = fdPosts;
    }

    public String getFdProvince() {
        return fdProvince;
    }

    public void setFdProvince(String fdProvince) {
        this.fdProvince = fdProvince;
    }

    public String getFdSex() {
        return fdSex;
    }

    public void setFdSex(String fdSex) {
        this.fdSex = fdSex;
    }

    public String getFdWechatNo() {
        return fdWechatNo;
    }

    public void setFdWechatNo(String fdWechatNo) {
        this.fdWechatNo = fdWechatNo;
    }

    public String getFdWorkPhone() {
        return fdWorkPhone;
    }

    public void setFdWorkPhone(String fdWorkPhone) {
        this.fdWorkPhone = fdWorkPhone;
    }

    /**
     * The is prefix plus the Has in the field name gives isHasImPermission and setHasImPermission.
     * ContactEntity's constructor calls these exact names, so renaming them means updating it too.
     */
    public boolean isHasImPermission() {
        return hasImPermission;
    }

    public void setHasImPermission(boolean hasImPermission) {
        this.hasImPermission = hasImPermission;
    }
}
