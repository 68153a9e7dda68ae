// Stand-in for the NetEase IM SDK: device type values of OnlineClient.getClientType().
package com.netease.nimlib.sdk.auth;

public interface ClientType {
    int Android = 1;
    int iOS = 2;
    int Windows = 4;
    int Web = 16;
    int MAC = 64;
}
