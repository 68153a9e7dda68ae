/*
 * Drives the mine tab and the screens it opens: the profile header and menu, picking and cropping
 * an avatar, changing the mobile number, landline, region and work seat, signing out, checking for
 * updates, sending feedback with a picture and dialling the IT service. Each test starts with
 * mineTab, which signs in and switches to the tab; tapRow, personInfRow and answerDialog then walk
 * lists and dialogs as a user would. picture writes a single-colour PNG into the public Pictures
 * folder so the picker finds it, pick grants storage access and taps a grid cell, and centre
 * renders a view to read back a real pixel. Changes are checked both in the server's person record
 * and in UserSession.
 */
package com.bradeno.transfarmobileoa.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.other.CustomBoxingActivity;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfo2Activity;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfoActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.AboutUsActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.BindTelActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.BindWorkSeatActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.FeedbackActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.FeedbackFinishActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.MineFragment;
import com.bradeno.transfarmobileoa.module.mine.ui.PersonInfActivity;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the screens it opens (the crop draws real pixels: native graphics).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTest {

    private MainActivity mineTab(String workNumber, String password) {
        // signIn must land on MainActivity before the tab can be switched.
        MainActivity main = signIn(workNumber, password, MainActivity.class);
        view(main, "fl_main_mine").performClick();
        // 200 ms of host time lets the fragment switch finish before callers read the tab's views.
        host.run(200);
        return main;
    }

    /** Opens a row of a list (the mine menu, personal info) as a tap would. */
    private void tapRow(Activity screen, String list, int row) {
        RecyclerView rows = view(screen, list);
        // The result is ignored: if the row never appears within 5 seconds, getChildAt returns
        // null and the click throws. Rows are counted among laid-out children, so only rows on
        // screen can be tapped.
        host.runUntil(() -> rows.getChildCount() > row, 5000);
        rows.getChildAt(row).performClick();
    }

    private String personInfRow(int row) {
        // Waits for the personal info screen, then runs 100 ms so its list is bound before the
        // row's content text is read.
        PersonInfActivity screen = waitFor(PersonInfActivity.class);
        host.run(100);
        RecyclerView rows = view(screen, "rv_person_inf");
        return ((TextView) rows.getChildAt(row).findViewById(id(screen, "item_person_inf_content"))).getText().toString();
    }

    /** A picture on the phone, where the media store finds it. */
    private static void picture(String name, int rgb) throws IOException {
        // mkdirs may return false when the folder already exists; that is fine because only the
        // write below matters.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Every one of the 120 × 90 pixels gets the same colour, so any part kept by a crop, and
        // its centre, shows that colour.
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // PNG is lossless, so the stored colour is exact until the app decodes and scales it.
        ImageIO.write(image, "png", new File(dir, name));
    }

    /** Taps a picture of the picker's grid (0 is the camera tile). */
    private CustomBoxingActivity pick(int index) {
        // The read permission is granted before the picker loads, so it can list the pictures.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CustomBoxingActivity picker = waitFor(CustomBoxingActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // Waits until the grid has a cell at index, for example at least 2 cells for index 1, the
        // first picture.
        host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > index, 10000);
        // The clicked view is null; position and id are both index.
        grid.performItemClick(null, index, index);
        return picker;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root first, so it returns the outermost match in
        // child order, or null when nothing matches.
        if (type.isInstance(root)) {
            return (T) root;
        }
        // The loop stops at once for a plain View, which has no children to search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the text dialog of the latest dialog and confirms. */
    private void answerDialog(String text) {
        // Waits until the newest dialog is showing and its positive button (android.R.id.button1)
        // is visible, because dialogs may appear a few frames after the tap.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).isShown(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With null text the dialog is confirmed as it stands, which accepts a picker's current
        // choice.
        if (text != null) {
            find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        }
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** The colour the view shows at its centre. */
    private static int centre(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        // ARGB_8888 keeps full colour for the channel checks.
        Bitmap pixels = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(pixels));
        // For a 100 × 80 view this reads pixel (50, 40).
        return pixels.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int id(Activity activity, String name) {
        // Resolves a view id from its resource name at run time; an unknown name gives 0.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void theTabShowsTheUserAndTheMenu() {
        MainActivity main = mineTab("10001", "123456");
        // The tab's fragment is looked up by its tag, "MINE".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MINE") instanceof MineFragment);
        assertEquals("张伟", ((TextView) view(main, "tv_user_name")).getText().toString());
        assertEquals("工号:10001  |  软件工程师", ((TextView) view(main, "tv_user_id")).getText().toString());
        assertEquals("信息技术部", ((TextView) view(main, "tv_user_dept")).getText().toString());
        assertEquals("浙江省-杭州市-萧山区-A座3楼", ((TextView) view(main, "tv_user_location")).getText().toString());
        RecyclerView menu = view(main, "rv_mine_list");
        // The menu rows must appear in this order; tapRow's indexes 0 to 4 in the other tests
        // depend on it.
        String[] titles = {"个人信息", "设置", "关于我们", "意见反馈", "IT服务"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) menu.getChildAt(i).findViewById(id(main, "item_mine_name"))).getText().toString());
        }
    }

    @Test
    public void theAvatarIsPickedFromThePicturesCroppedAndShown() throws IOException {
        // Its channels are red 0x33, green 0x66 and blue 0xff, which the pixel checks below look
        // for.
        picture("photo.png", 0x3366ff);
        MainActivity main = mineTab("10001", "123456");
        view(main, "rlayout_personal_inf").performClick();
        // Index 1 is the first picture, because cell 0 is the camera tile.
        pick(1);
        UCropActivity crop = waitFor(UCropActivity.class);
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        host.runUntil(() -> cropView.getCropImageView().getDrawable() != null, 10000);
        // Confirming the crop is expected to upload the avatar and return to the main screen.
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(MainActivity.class);

        // The server must store an avatar URL that carries the user's fdNo.
        assertTrue(host.runUntil(() -> server.person("10001").get("fdHeadimageUrl").getAsString().contains("fdNo=10001"), 10000));
        ImageView photo = view(main, "civ_user_photo");
        // Waits for blue near 0xff, then allows red and green to be off by fewer than 8, which
        // absorbs rounding from scaling the image.
        assertTrue(host.runUntil(() -> Color.blue(centre(photo)) > 0xf0, 10000));
        assertTrue(Math.abs(Color.red(centre(photo)) - 0x33) < 8 && Math.abs(Color.green(centre(photo)) - 0x66) < 8);
        // The session must hold exactly the URL the server stored.
        assertEquals(server.person("10001").get("fdHeadimageUrl").getAsString(), UserSession.getUser().getAvatarUrl());
    }

    @Test
    public void mobileAndLandlineAreChangedInPersonalInfo() {
        MainActivity main = mineTab("10001", "123456");
        tapRow(main, "rv_mine_list", 0);
        assertEquals("13800000001", personInfRow(0));
        tapRow(host.top(), "rv_person_inf", 0);
        BindInfoActivity number = waitFor(BindInfoActivity.class);
        type(number, "edt_phone", "13900000016");
        view(number, "tv_next").performClick();
        BindInfo2Activity code = waitFor(BindInfo2Activity.class);
        // The verification code is the one the server sent by SMS to the new number.
        type(code, "edit_valid_code", server.smsTo("13900000016"));
        view(code, "tv_next").performClick();
        // After binding, the info list shows the new number at row 0 and the server record
        // matches.
        assertEquals("13900000016", personInfRow(0));
        assertEquals("13900000016", server.person("10001").get("fdMobileNo").getAsString());

        tapRow(host.top(), "rv_person_inf", 1);
        view(waitFor(BindTelActivity.class), "tv_modify").performClick();
        answerDialog("0571-88886666");
        // The landline dialog leads back to personal info, and the row is read only once that
        // screen is on top.
        host.runUntil(() -> host.top() instanceof PersonInfActivity, 10000);
        assertEquals("0571-88886666", personInfRow(1));
        assertEquals("0571-88886666", server.person("10001").get("fdWorkPhone").getAsString());
    }

    @Test
    public void regionAndWorkSeatAreShownAfterReopening() {
        MainActivity main = mineTab("10003", "lina2024");
        tapRow(main, "rv_mine_list", 0);
        waitFor(PersonInfActivity.class);
        tapRow(host.top(), "rv_person_inf", 2);
        // Confirming the region picker without changing it sets the county, and both the server
        // record and the session must report it.
        answerDialog(null);
        assertTrue(host.runUntil(() -> "萧山区".equals(server.person("10003").get("fdCounty").getAsString())
                && "萧山区".equals(UserSession.getUser().getCounty()), 10000));
        tapRow(host.top(), "rv_person_inf", 3);
        view(waitFor(BindWorkSeatActivity.class), "tv_modify").performClick();
        answerDialog("D座6楼");
        // Closing and reopening personal info shows that the region and seat are reloaded rather
        // than only edited in place.
        waitFor(PersonInfActivity.class).finish();
        waitFor(MainActivity.class);

        tapRow(main, "rv_mine_list", 0);
        // The region row shows province, city and county joined by single spaces.
        assertEquals("浙江省 杭州市 萧山区", personInfRow(2));
        assertEquals("D座6楼", personInfRow(3));
        assertEquals("D座6楼", server.person("10003").get("fdLocation").getAsString());
    }

    @Test
    public void settingsOpenAndSignOutLeadsToTheLogin() {
        MainActivity main = mineTab("10001", "123456");
        // The user must be subscribed before signing out, or the final check that the subscription
        // is gone would prove nothing.
        assertTrue(host.runUntil(() -> Host.broker().subscribers().contains("10001"), 15000));
        tapRow(main, "rv_mine_list", 1);
        waitFor(SettingActivity.class).finish();
        waitFor(MainActivity.class);
        view(main, "btn_loginout").performClick();
        // The confirmation uses the IM UI kit's dialog, so its views are found by that library's
        // ids.
        assertEquals("确定要退出该账号吗？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.netease.nim.uikit.R.id.easy_dialog_message_text_view)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.netease.nim.uikit.R.id.easy_dialog_positive_btn).performClick();
        waitFor(LoginActivity.class);
        // Signing out destroys the main screen, empties the session token and unsubscribes from
        // the push broker.
        assertTrue(main.isDestroyed());
        assertEquals("", UserSession.getUser().getSessionToken());
        assertTrue(host.runUntil(() -> !Host.broker().subscribers().contains("10001"), 10000));
    }

    @Test
    public void aboutUsShowsTheVersionAndChecksForUpdates() {
        MainActivity main = mineTab("10001", "123456");
        // Signing in triggers an automatic version check; waiting for that request and 500 ms more
        // keeps its result apart from the manual check below.
        host.runUntil(() -> server.requests().contains("partyApi/versioncs/upgradeVersion"), 10000);
        host.run(500);
        tapRow(main, "rv_mine_list", 2);
        AboutUsActivity about = waitFor(AboutUsActivity.class);
        assertEquals("版本 1.0", ((TextView) view(about, "tv_version")).getText().toString());
        view(about, "tv_check_update").performClick();
        // The manual check must end with the no-update toast.
        assertTrue(host.runUntil(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void feedbackWithAnImageIsSentAndLeadsBackToTheMainScreen() throws IOException {
        picture("screen.png", 0xe16f6f);
        MainActivity main = mineTab("10001", "123456");
        tapRow(main, "rv_mine_list", 3);
        FeedbackActivity feedback = waitFor(FeedbackActivity.class);
        type(feedback, "edt_content", "通讯录加载慢");
        RecyclerView images = view(feedback, "rv_img_list");
        // The first image cell starts as the add tile, which opens the picker.
        images.getChildAt(0).findViewById(id(feedback, "img")).performClick();
        // The first Button in the picker confirms the chosen picture.
        find(pick(1).getWindow().getDecorView(), Button.class).performClick();
        waitFor(FeedbackActivity.class);
        // Two cells mean the chosen picture plus the add tile.
        assertTrue(host.runUntil(() -> images.getChildCount() == 2, 10000));
        images.getChildAt(0).findViewById(id(feedback, "img")).performClick();
        host.run(200);
        // Tapping cell 0 again, now the picture, must not open another screen.
        assertEquals(feedback, host.top());
        view(feedback, "btn_send").performClick();

        waitFor(FeedbackFinishActivity.class);
        waitFor(MainActivity.class);
        JsonArray sent = server.data().getAsJsonArray("feedback");
        // The newest feedback on the server must carry the user, the text and exactly one image.
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("10001", last.get("fdNo").getAsString());
        assertEquals("通讯录加载慢", last.get("context").getAsString());
        assertEquals(1, last.getAsJsonArray("images").size());
        // After the finish screen the app returns to the main screen, which is then the only
        // screen left.
        assertEquals(1, host.screens().size());
    }

    @Test
    public void feedbackWithoutTextCannotBeSent() {
        MainActivity main = mineTab("10001", "123456");
        tapRow(main, "rv_mine_list", 3);
        FeedbackActivity feedback = waitFor(FeedbackActivity.class);
        Button send = view(feedback, "btn_send");
        // Send stays disabled while the content is empty, including after text is cleared again.
        assertFalse(send.isEnabled());
        type(feedback, "edt_content", "建议");
        assertTrue(send.isEnabled());
        type(feedback, "edt_content", "");
        assertFalse(send.isEnabled());
    }

    @Test
    public void itServiceDialsTheNumber() {
        MainActivity main = mineTab("10001", "123456");
        tapRow(main, "rv_mine_list", 4);
        // Tapping the IT service row shows a confirmation dialog with the service number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0571-00000000", ((TextView) dialog.findViewById(com.netease.nim.uikit.R.id.easy_dialog_message_text_view)).getText().toString());
        dialog.findViewById(com.netease.nim.uikit.R.id.easy_dialog_positive_btn).performClick();
        host.run(100);
        // The newest intent sent outside the app must be ACTION_DIAL, which opens the dialler with
        // the number filled in without placing a call.
        Intent dial = host.elsewhere().get(host.elsewhere().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-00000000", dial.getDataString());
    }
}
