/*
 * Drives the upgrade check that runs after sign-in against the test server's version record.
 * newerVersion rewrites that record before sign-in so the server reports versionCode 2 with the
 * given force flag. signInToTheDialog then waits for the dialog activity and checks its title. The
 * tests cover no newer code, where the main screen stays on top; an optional update, whose button
 * fetches the APK and yields a package-archive intent in host.elsewhere(); and a forced update,
 * which has no cancel button and whose cancelled dialog ends MainActivity.
 */
package com.bradeno.transfarmobileoa.module.upgrade;

import android.app.Dialog;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpgradeTest extends AppTest {

    /**
     * Must run before signIn, because the check reads this record during sign-in. The tests pass
     * the flag as a string, "0" for optional and "1" for forced.
     */
    private void newerVersion(String forced) {
        JsonObject version = server.data().getAsJsonObject("version");
        version.addProperty("versionCode", 2);
        version.addProperty("version", "V1.1");
        version.addProperty("isforceupdate", forced);
    }

    private CustomVersionDialogActivity signInToTheDialog() {
        signIn("10001", "123456", MainActivity.class);
        CustomVersionDialogActivity check = waitFor(CustomVersionDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本", ((TextView) dialog.findViewById(id(check, "tv_title"))).getText().toString());
        return check;
    }

    @Test
    public void noNewerVersionShowsNothing() {
        // versionCode 1 must count as not newer, so no dialog may come up.
        server.data().getAsJsonObject("version").addProperty("versionCode", 1);
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        // Waits until the upgrade request has been made, then allows 1.5 s more so that a late
        // dialog would have time to take the top before the check.
        host.runUntil(() -> server.requests().contains("partyApi/versioncs/upgradeVersion"), 10000);
        host.run(1500);
        assertTrue(host.top() == main);
    }

    @Test
    public void updateDownloadsTheNewApk() {
        newerVersion("0");
        CustomVersionDialogActivity check = signInToTheDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(id(check, "tv_msg"))).getText().toString());
        dialog.findViewById(id(check, "btn_update")).performClick();
        assertTrue(host.runUntil(() -> !host.elsewhere().isEmpty(), 10000));
        assertTrue(server.requests().contains("download/oa.apk"));
        assertEquals("application/vnd.android.package-archive", host.elsewhere().get(0).getType());
    }

    @Test
    public void declinedForcedUpdateLeavesTheApp() {
        newerVersion("1");
        CustomVersionDialogActivity check = signInToTheDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button, so cancelling the dialog itself is the only way
        // left to decline.
        assertFalse(dialog.findViewById(id(check, "btn_cancel_update")).isShown());
        dialog.cancel();
        // Either a cleared static instance or a finishing one counts as the app being left.
        assertTrue(host.runUntil(() -> MainActivity.instance == null || MainActivity.instance.isFinishing(), 10000));
    }

    /**
     * Ids are looked up by name in the dialog activity's package, because these tests reach views
     * by their layout names.
     */
    private static int id(CustomVersionDialogActivity check, String name) {
        return check.getResources().getIdentifier(name, "id", check.getPackageName());
    }
}
