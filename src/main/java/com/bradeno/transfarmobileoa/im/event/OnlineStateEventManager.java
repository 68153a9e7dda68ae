package com.bradeno.transfarmobileoa.im.event;

import com.bradeno.transfarmobileoa.im.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * Follows the online state that this client knows of: its own account's, from the IM login
 * status.
 */
public class OnlineStateEventManager {

    private static volatile boolean selfOnline;

    private static final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            selfOnline = code == StatusCode.LOGINED;
        }
    };

    public static void init() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * True or false for the own account; null (not known) for any other.
     */
    static Boolean isOnline(String account) {
        String self = DemoCache.getAccount();
        if (account == null || self == null || !account.equalsIgnoreCase(self)) {
            return null;
        }
        return selfOnline;
    }
}
