/*
 * Checks what happens to a stored sign-in across restarts, an explicit sign-out from the settings
 * screen, and a session that the server expires. Each test signs in, then either relaunches with
 * host.closeAll and host.launch or acts on the main screen. It then checks which screen follows,
 * the session token left in UserSession, the IM client's status and whether the broker still lists
 * the user.
 */
package com.bradeno.transfarmobileoa.module.login;

import android.content.Intent;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfoActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTest {

    @Test
    public void aLaterStartKeepsTheUserSignedIn() {
        signIn("10001", "123456", MainActivity.class);
        // Closing every screen and launching again simulates a later start, so MainActivity must
        // be reached from the stored session without a new sign-in.
        host.closeAll();
        host.launch();
        waitFor(MainActivity.class);
        assertTrue(host.screens().stream().noneMatch(s -> s instanceof LoginActivity));
    }

    @Test
    public void aLaterStartWithAnUnboundPhoneAsksToBindIt() {
        signIn("10002", "abc123", BindInfoActivity.class);
        host.closeAll();
        host.launch();
        waitFor(BindInfoActivity.class);
    }

    @Test
    public void signingOutInTheSettingsClearsTheUserAndLeavesImAndPush() {
        MainActivity main = signIn("10003", "lina2024", MainActivity.class);
        // The broker registration happens asynchronously. Waiting for it before signing out makes
        // the final absence check meaningful instead of passing at once.
        assertTrue(host.runUntil(() -> Host.broker().users().contains("10003"), 15000));
        main.startActivity(new Intent(main, SettingActivity.class));
        SettingActivity settings = waitFor(SettingActivity.class);
        view(settings, "btn_loginout").performClick();
        waitFor(LoginActivity.class);
        assertEquals("", UserSession.getUser().getSessionToken());
        // Sign-out must finish the main screen, not merely cover it with LoginActivity.
        assertTrue(main.isFinishing());
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(host.runUntil(() -> !Host.broker().users().contains("10003"), 15000));
    }

    @Test
    public void anExpiredSessionOpensSignIn() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        // After expiry, the request made by opening the work tab is refused. That refusal must
        // clear the token and bring up LoginActivity.
        server.expireSessions();
        view(main, "fl_main_process_center").performClick();
        waitFor(LoginActivity.class);
        assertEquals("", UserSession.getUser().getSessionToken());
    }
}
