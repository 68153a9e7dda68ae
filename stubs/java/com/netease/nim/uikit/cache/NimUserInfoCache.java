// Stand-in for the NetEase IM UIKit: profiles of accounts, kept up to date from the IM service.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    private final Map<String, NimUserInfo> users = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        users.clear();
    }

    /** The profile, or null for an account the IM service does not know. */
    public synchronized NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo u = users.get(account);
        // On a miss, this stub reads the profile from UserService and keeps it, while the UIKit's
        // cache returns only what it already holds.
        if (u == null) {
            u = NIMClient.getService(UserService.class).getUserInfo(account);
            if (u != null) {
                users.put(account, u);
            }
        }
        return u;
    }

    /** The account's name, or the account itself when it has none. */
    public String getUserDisplayName(String account) {
        NimUserInfo u = getUserInfo(account);
        return u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : account;
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> infos) {
            List<String> accounts = new ArrayList<>();
            synchronized (NimUserInfoCache.this) {
                for (NimUserInfo u : infos) {
                    users.put(u.getAccount(), u);
                    accounts.add(u.getAccount());
                }
            }
            UserInfoHelper.getObservable().notifyObservers(accounts);
        }
    };
}
