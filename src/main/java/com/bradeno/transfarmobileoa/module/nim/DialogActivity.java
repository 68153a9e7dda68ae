/*
 * Shows a one-button notice that the account has logged in on another device. Its button clears
 * the local user, opens the login screen, logs out of IM and closes this activity.
 */
package com.bradeno.transfarmobileoa.module.nim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        showKickOutDialog();
    }

    /**
     * 被踢出弹出对话框
     */
    private void showKickOutDialog() {
        String title = "掉线提示";
        String message = "您的账号已在其他设备上登陆，请知悉！";
        String buttonText = "确定";
        // cancelable is passed as false, so the dialog is meant to be closed only through the
        // button callback below.
        boolean cancelable = false;

        EasyAlertDialogHelper.showOneButtonDiolag(this, title, message,
                buttonText, cancelable, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logoutAndRelogin();
                    }
                });
    }
    /**
     * 注销及重新登录
     */
    private void logoutAndRelogin(){
        // The stored user is cleared before the login screen starts, and finish comes last so this
        // activity closes only after the logout call has returned.
        UserSession.clearUser();
        startActivity(new Intent(this, LoginActivity.class));
        LogoutHelper.logout();
        finish();
    }
}
