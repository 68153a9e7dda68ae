// Stand-in for the NetEase IM SDK (internal): an account's profile on the in-process IM service.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserData implements NimUserInfo {
    final String account;
    String name;
    String avatar;
    GenderEnum gender = GenderEnum.UNKNOWN;
    String signature;
    String mobile;
    String email;

    UserData(String account) {
        this.account = account;
    }

    UserData copy() {
        UserData u = new UserData(account);
        u.name = name;
        u.avatar = avatar;
        u.gender = gender;
        u.signature = signature;
        u.mobile = mobile;
        u.email = email;
        return u;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
