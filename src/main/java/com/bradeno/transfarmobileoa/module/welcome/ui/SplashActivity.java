/*
 * Shows the splash layout, then after 2000 ms picks the next screen from UserSession. A first
 * entry goes to WelcomeActivity. A missing user, or an empty session token, IM token or accid,
 * goes to LoginActivity. A complete user goes to BindInfoActivity when the phone-check value is
 * zero, otherwise to MainActivity. The delayed task runs on a Handler made in onCreate, and
 * onDestroy clears it so no navigation fires after the activity is gone.
 */
package com.bradeno.transfarmobileoa.module.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfoActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must run before scheduleNavigation, which posts on the handler field.
        createHandler();
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserSession.isFirstEnter()) {
                    navigateTo(WelcomeActivity.class);
                    return;
                }
                // The first-entry check has already returned, so returning users with incomplete
                // credentials land here.
                if (UserSession.getUser() == null
                        || TextUtils.isEmpty(UserSession.getUser().getSessionToken())
                        || TextUtils.isEmpty(UserSession.getUser().getImToken())
                        || TextUtils.isEmpty(UserSession.getUser().getAccid())) {
                    navigateTo(LoginActivity.class);
                } else {
                    Intent mIntent = null;
                    // The value is parsed as a double and truncated toward zero, so "0", "0.0" and
                    // "0.7" all count as zero and go to binding; a non-numeric string throws
                    // NumberFormatException.
                    if ((int) Double.parseDouble(UserSession.getUser().getPhoneCheck()) == 0) {
                        mIntent = new Intent(SplashActivity.this, BindInfoActivity.class);
                    } else {
                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                    }
                    startActivity(mIntent);
                    finish();
                }
            }
        }, 2000);
    }

    private void navigateTo(Class toClass) {
        startActivity(new Intent(this, toClass));
        finish();
    }

    private void createHandler() {
        this.handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, which drops the delayed navigation if the
        // user leaves during the 2000 ms.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
