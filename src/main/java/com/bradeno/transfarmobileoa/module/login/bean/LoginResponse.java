/*
 * Holds the parsed login reply: a status code, a message and a data payload describing the user.
 * LoginPresenter treats only the code "200" as success. Otherwise it shows msg to the user. On
 * success it converts data to DataBean and maps the fields onto a User.
 */
package com.bradeno.transfarmobileoa.module.login.bean;

public class LoginResponse {

    /**
     * Compared as the string "200", not as a number, so "200" succeeds and any other text, such as
     * "500", fails.
     */
    private String code;
    /**
     * LoginPresenter passes this through JsonConverter.convert into a DataBean before reading it,
     * and any failure there ends in its generic login error.
     */
    private DataBean data;
    /**
     * Shown as-is in the view's error display whenever code is not "200".
     */
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * User profile returned on successful login. LoginPresenter.toUser copies most of these onto
     * User, renaming several: fdName becomes the name, fdEmail the mail, fdMobileNo the phone and
     * fdNo the work number.
     */
    public static class DataBean {

        /**
         * Copied to User unchanged through setAccid.
         */
        private String accid;
        /**
         * The only boolean field here, which is why its getter is isFdCare rather than a get
         * method.
         */
        private boolean fdCare;
        private String fdCentrexNum;
        private String fdCity;
        private String fdCounty;
        private String fdDept;
        private String fdEmail;
        /**
         * Becomes the User's avatar URL.
         */
        private String fdHeadimageUrl;
        /**
         * Kept as the User's fdId, separate from fdNo.
         */
        private String fdId;
        private String fdLeader;
        private String fdLocation;
        private String fdMainPost;
        private String fdMobileNo;
        private String fdName;
        /**
         * Becomes the User's work number.
         */
        private String fdNo;
        /**
         * Kept as a string and copied to User's phoneCheck as it is.
         */
        private String fdPhoneCheck;
        private String fdProvince;
        private String fdSex;
        private String fdWorkPhone;
        /**
         * Copied to User's imToken, separate from the session token below.
         */
        private String imToken;
        /**
         * Becomes the User's session token through setSessionToken.
         */
        private String token;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getFdWorkPhone() {
            return fdWorkPhone;
        }

        public void setFdWorkPhone(String fdWorkPhone) {
            this.fdWorkPhone = fdWorkPhone;
        }

        public String getImToken() {
            return imToken;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }
    }
}
