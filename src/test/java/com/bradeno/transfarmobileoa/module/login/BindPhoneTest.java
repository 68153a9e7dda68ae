/*
 * Drives the phone-binding flow after sign-in with an account that the sign-in routes to
 * BindInfoActivity: enter a number, confirm it with the SMS code the test server issued, then pick
 * a region and office or skip that last step. askForCode runs the first step for both tests and
 * returns the code screen. Each test then checks the outcome both in UserSession and in the
 * server's stored person record.
 */
package com.bradeno.transfarmobileoa.module.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfo2Activity;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfo3Activity;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfoActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BindPhoneTest extends AppTest {
    /**
     * PHONE has 11 digits. askForCode first types only its 10-digit prefix to show that the next
     * button stays disabled until the number is complete.
     */
    private static final String PHONE = "13900000002";

    /**
     * The caller must pass an account whose sign-in lands on BindInfoActivity. An account that
     * already has a bound phone lands on the main screen, and the signIn call would not return
     * this screen.
     */
    private BindInfo2Activity askForCode(String workNumber, String password) {
        BindInfoActivity step1 = signIn(workNumber, password, BindInfoActivity.class);
        TextView next = view(step1, "tv_next");
        type(step1, "edt_phone", "1390000000");
        assertFalse(next.isEnabled());
        type(step1, "edt_phone", PHONE);
        assertTrue(next.isEnabled());
        next.performClick();
        return waitFor(BindInfo2Activity.class);
    }

    @Test
    public void threeStepsBindThePhoneAndSetTheRegion() {
        BindInfo2Activity step2 = askForCode("10002", "abc123");
        assertEquals("+86 " + PHONE, ((TextView) view(step2, "tv_phone")).getText().toString());
        // The code is read back from server.smsTo(PHONE), so the test uses whatever code the
        // server issued for this number rather than a fixed value.
        type(step2, "edit_valid_code", server.smsTo(PHONE));
        view(step2, "tv_next").performClick();
        BindInfo3Activity step3 = waitFor(BindInfo3Activity.class);
        // The phone check flag is already "1" in the session once step two succeeds, before step
        // three is finished.
        assertEquals("1", UserSession.getUser().getPhoneCheck());

        view(step3, "tv_choose_city").performClick();
        // A ProgressDialog is itself an AlertDialog, so the wait excludes it and goes on only once
        // the city picker is the latest dialog.
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the picker's default choice needs a short run before the chosen region text
        // appears on tv_choose_city.
        host.run(100);
        assertEquals("浙江省 杭州市 萧山区", ((TextView) view(step3, "tv_choose_city")).getText().toString());
        type(step3, "edt_office", "C座2楼");
        view(step3, "tv_next").performClick();
        waitFor(MainActivity.class);

        // The server record proves that both steps reached the backend: number, check flag and
        // county.
        JsonObject person = server.person("10002");
        assertEquals(PHONE, person.get("fdMobileNo").getAsString());
        assertEquals("1", person.get("fdPhoneCheck").getAsString());
        assertEquals("萧山区", person.get("fdCounty").getAsString());
        assertEquals("C座2楼", UserSession.getUser().getLocation());
    }

    @Test
    public void aWrongCodeIsRefusedAndStepThreeCanBeSkipped() {
        BindInfo2Activity step2 = askForCode("10004", "zq8888");
        String right = server.smsTo(PHONE);
        // Picks a code that always differs from the issued one: "1111" when the server issued
        // "0000", otherwise "0000".
        type(step2, "edit_valid_code", right.equals("0000") ? "1111" : "0000");
        view(step2, "tv_next").performClick();
        host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the code screen is still on top, so the same step2 instance can be
        // retried with the right code.
        assertTrue(host.top() instanceof BindInfo2Activity);

        type(step2, "edit_valid_code", right);
        view(step2, "tv_next").performClick();
        BindInfo3Activity step3 = waitFor(BindInfo3Activity.class);
        view(step3, "tv_pass").performClick();
        waitFor(MainActivity.class);
        // Skipping with tv_pass leaves the province on the server as an empty string.
        assertEquals("", server.person("10004").get("fdProvince").getAsString());
    }
}
