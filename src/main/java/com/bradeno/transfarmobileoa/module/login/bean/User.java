/*
 * Holds the signed-in person's profile. It is filled from the login reply, then kept and re-saved
 * through UserSession. Screens read it with UserSession.getUser(). Screens that change a field set
 * it on that object and then call UserSession.saveUser, so the stored copy stays in step.
 */
package com.bradeno.transfarmobileoa.module.login.bean;

/**
 * The signed-in person, as the login reply describes them; UserSession stores it as JSON.
 */
public class User {
    /**
     * The IM account, the same kind of id that IMUserInfo returns.
     */
    private String accid;
    private String name;
    private String avatarUrl;
    private String dept;
    private String leader;
    private String mail;
    private String sex;
    /**
     * Sent with each server call made for this user. BindTelActivity passes it when it updates the
     * landline.
     */
    private String sessionToken;
    /**
     * The landline. BindTelActivity shows it and replaces it only after the server accepts the new
     * value.
     */
    private String workPhone;
    private String phone;
    private String phoneCheck;
    private String fdId;
    private String mainPost;
    /**
     * province, city and county form the region, and location the location. These and workPhone
     * are the values that the bind-info calls change, and those calls reply with BindInfoResponse.
     */
    private String province;
    private String city;
    private String county;
    private String location;
    private String workNum;
    private String imToken;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * leader, mail and sex can be set but have no getter in this class.
     */
    public void setLeader(String leader) {
        this.leader = leader;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCheck() {
        return phoneCheck;
    }

    public void setPhoneCheck(String phoneCheck) {
        this.phoneCheck = phoneCheck;
    }

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getMainPost() {
        return mainPost;
    }

    public void setMainPost(String mainPost) {
        this.mainPost = mainPost;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWorkNum() {
        return workNum;
    }

    public void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
