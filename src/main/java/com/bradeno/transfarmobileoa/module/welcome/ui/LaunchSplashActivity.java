/*
 * Routes an app launch. An intent with extras, from a logged-in user, that carries one of three
 * notification, call or chat markers is forwarded unchanged to MainActivity; every other launch
 * opens SplashActivity. This activity finishes itself on every path, so it never stays on the back
 * stack.
 */
package com.bradeno.transfarmobileoa.module.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

public class LaunchSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the launch intent has this flag bit set, the activity closes at once without
        // starting anything.
        if ((intent.getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        if (intent.getExtras() != null) {
            if (UserSession.getUser() != null) {
                if (isNotifyLaunch(intent)) {
                    // Reuses the incoming intent so its extras reach MainActivity; only the target
                    // class changes.
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    openSplash();
                }
            } else {
                openSplash();
            }
        } else {
            openSplash();
        }
        finish();
    }

    /**
     * Returns true when extras exist and at least one of three keys is present; the two if blocks
     * could be one or.
     */
    private boolean isNotifyLaunch(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                return true;
            }
            if (intent.hasExtra("EXTRA_JUMP_P2P")) {
                return true;
            }
        }
        return false;
    }

    private void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
    }
}
