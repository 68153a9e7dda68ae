// Stand-in for the NetEase IM SDK: what the UI shows of an account (name and avatar).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
