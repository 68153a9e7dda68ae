/*
 * Logs the current user into the IM service using the account id and IM token held by UserSession.
 * On success it stores the token in Preferences and the account in both Preferences and DemoCache,
 * then notifies the caller. A failure shows a toast with the error code, and an exception shows a
 * toast and logs its message, so the caller's callback runs only after a successful login.
 */
package com.bradeno.transfarmobileoa.module.nim;

import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.DemoCache;
import com.bradeno.transfarmobileoa.im.config.preference.Preferences;

public class NimLoginHelper {
    /**
     * 登录成功回调
     */
    public interface LoginCallback {
        void onLoggedIn();
    }

    /**
     * 登录云信服务器
     */
    public static void login(final LoginCallback callback) {

        // Both values are captured as final locals, so the success handler saves exactly the
        // credentials that were sent in this login attempt.
        final String accid = UserSession.getUser().getAccid();
        final String token = UserSession.getUser().getImToken();

        LoginInfo loginInfo = new LoginInfo(accid, token);

        RequestCallback<LoginInfo> callbacks =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        onLoginSuccess(param);
                    }

                    public void onLoginSuccess(LoginInfo param) {
                        // Credentials are saved before the callback runs, so code in onLoggedIn
                        // can already read the stored account and token.
                        saveLoginInfo(accid, token);

                        // A null callback is allowed: the login still happens and the credentials
                        // are still saved.
                        if (callback != null) {
                            callback.onLoggedIn();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(UserSession.getAppContext(), "IM登录失败,错误码:" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(UserSession.getAppContext(), "IM登录异常", Toast.LENGTH_SHORT).show();
                        LogUtil.e("nim", exception.getMessage());
                    }
                };

        NimUIKit.doLogin(loginInfo, callbacks);
    }

    /**
     * 保存登录帐号相关信息
     */
    public static void saveLoginInfo(final String account, final String token) {
        // 保存帐号
        Preferences.saveUserAccount(account);

        // 保存凭证
        Preferences.saveUserToken(token);

        // 保存当前的帐号到缓存
        DemoCache.setAccount(account);
    }

}
