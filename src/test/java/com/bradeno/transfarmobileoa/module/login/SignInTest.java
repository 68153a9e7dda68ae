/*
 * Exercises the login screen: the button's enabled state, the local refusal of an empty field, the
 * server's message for a wrong password, and a successful sign-in that reaches IM, the broker and
 * the main screen. openLogin saves the first-enter version through UserSession before calling
 * host.launch and then waits for LoginActivity.
 */
package com.bradeno.transfarmobileoa.module.login;

import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    private LoginActivity openLogin() {
        UserSession.saveFirstEnterVersion();
        host.launch();
        return waitFor(LoginActivity.class);
    }

    @Test
    public void theButtonWantsBothFieldsAndEmptyInputIsRefused() {
        LoginActivity login = openLogin();
        TextView button = view(login, "btn_login");
        type(login, "edt_account", "10001");
        assertFalse(button.isEnabled());
        type(login, "edt_password", "123456");
        assertTrue(button.isEnabled());

        // Clearing the account after the button was enabled, then calling login.onClick directly,
        // tests the handler's own empty check instead of relying on the disabled button.
        type(login, "edt_account", "");
        // The request count taken before the click must be unchanged afterwards, which proves that
        // no request left the app.
        int asked = server.requests().size();
        login.onClick();
        host.run(200);
        assertEquals("工号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, "edt_account", "10001");
        type(login, "edt_password", "654321");
        view(login, "btn_login").performClick();
        host.runUntil(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("工号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        // A refused sign-in leaves no user at all in UserSession: null, not an empty user.
        assertEquals(null, UserSession.getUser());
    }

    @Test
    public void theRightPasswordSignsInToImAndPushAndOpensTheMainScreen() {
        LoginActivity login = openLogin();
        type(login, "edt_account", "10001");
        type(login, "edt_password", "123456");
        view(login, "btn_login").performClick();
        waitFor(MainActivity.class);
        assertEquals("张伟", UserSession.getUser().getName());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The broker may list the user later than the IM status changes, so this check waits up to
        // 15 s.
        assertTrue(host.runUntil(() -> Host.broker().users().contains("10001"), 15000));
    }
}
