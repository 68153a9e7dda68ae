// Stand-in for the NetEase IM SDK: an account's profile held by the IM service.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public interface NimUserInfo extends UserInfo {
    GenderEnum getGenderEnum();

    String getSignature();

    String getMobile();

    String getEmail();
}
