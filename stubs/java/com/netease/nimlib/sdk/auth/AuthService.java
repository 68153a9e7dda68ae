// Stand-in for the NetEase IM SDK: login and logout against the in-process IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** Logs another device of this account out. */
    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
