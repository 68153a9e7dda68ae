// Stand-in for the NetEase IM SDK: another device logged in with the same account.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public interface OnlineClient extends Serializable {
    /** 1 Android, 2 iOS, 4 PC, 16 Web, 64 Mac */
    int getClientType();

    String getOs();

    long getLoginTime();
}
