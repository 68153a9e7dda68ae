/*
 * Checks the signed-in main screen. The tabs switch the fragment and the toolbar title, and the
 * unread badge caps and hides itself. An IM notification sent through the splash activity opens
 * its chat, and the home tab opens search and scan. Intent extras switch to the messages or close
 * the screen, and a cropped avatar is uploaded after a picker result. The avatar test registers
 * this test instance on the default EventBus, so onPhoto stores the GetNewPhotoEvent into the
 * photo field that the test then polls.
 */
package com.bradeno.transfarmobileoa.module.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsFragment;
import com.bradeno.transfarmobileoa.module.contacts.ui.SearchContactsActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainFragment;
import com.bradeno.transfarmobileoa.module.mine.beans.GetNewPhotoEvent;
import com.bradeno.transfarmobileoa.module.qrcode.QrScanActivity;
import com.bradeno.transfarmobileoa.module.work.ui.WorkAndNewsFragment;

import com.bradeno.transfarmobileoa.im.main.reminder.ReminderManager;
import com.bradeno.transfarmobileoa.module.welcome.ui.LaunchSplashActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private static String title(MainActivity main) {
        return ((TextView) view(main, "toolbar_title")).getText().toString();
    }

    @Test
    public void theTabsSwitchTheBodyAndTheTitle() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        assertEquals("首页", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("INDEX") instanceof MainFragment);
        // Each pair holds a view id suffix and its expected title. The list ends on "index" so the
        // screen returns to the first tab. The WORK and CONTACTS fragments checked after the loop
        // are expected to exist once their tabs have been visited.
        String[][] tabs = {{"session", "消息"}, {"contacts", "通讯录"}, {"mine", "我的"}, {"process_center", "工作"}, {"index", "首页"}};
        for (String[] tab : tabs) {
            view(main, "fl_main_" + tab[0]).performClick();
            // Lets the tab switch settle before the title and the checkbox are read.
            host.run(100);
            assertEquals(tab[1], title(main));
            assertTrue(((CheckBox) view(main, "cb_main_" + tab[0])).isChecked());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("WORK") instanceof WorkAndNewsFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CONTACTS") instanceof ContactsFragment);

        TextView badge = view(main, "tv_msg_unread_num");
        // 120 has more than two digits, so the badge shows "99+". A count of zero must hide the
        // badge.
        ReminderManager.getInstance().updateSessionUnreadNum(120);
        assertEquals("99+", badge.getText().toString());
        assertTrue(badge.isShown());
        ReminderManager.getInstance().updateSessionUnreadNum(0);
        assertFalse(badge.isShown());
    }

    @Test
    public void anImNotificationOpensItsChatThroughTheLauncher() {
        signIn("10001", "123456", MainActivity.class);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createTextMessage("im10003", SessionTypeEnum.P2P, "下午开会"));
        // The extra carries a list of IMMessage, as a notification would. Starting the splash
        // activity with it must end in the P2P chat, with the main screen switched to the messages
        // tab.
        host.open(new Intent(host.app(), LaunchSplashActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages));
        waitFor(P2PMessageActivity.class);
        assertEquals("消息", title(MainActivity.instance));
    }

    @Test
    public void theHomeTabSearchesAndScans() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        view(main, "ll_search").performClick();
        // Search is only checked through the intent that the shadow recorded, so no wait is needed
        // before the assertion.
        assertEquals(SearchContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.run(100);
        view(main, "rl_scan").performClick();
        waitFor(QrScanActivity.class);
        // The extra 500 ms checks that the scan screen stays on top instead of closing right after
        // it opens.
        host.run(500);
        assertTrue(host.top() instanceof QrScanActivity);
    }

    @Test
    public void exitAppClosesTheMainScreenAndTeamIdShowsTheMessages() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        // The team id extra, delivered to the running main screen, must switch it to the messages
        // tab.
        main.startActivity(new Intent(main, MainActivity.class).putExtra("extra_team_id", "1000001"));
        host.run(300);
        assertEquals("消息", title(main));
        main.startActivity(new Intent(main, MainActivity.class).putExtra("exit_app", true));
        host.run(300);
        // Either state counts as closed, because within 300 ms the exit may or may not have got as
        // far as destroying the screen.
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    /**
     * Stays null until onPhoto receives the event announcing the uploaded avatar.
     */
    private GetNewPhotoEvent photo;

    /**
     * Called only while this instance is registered, which is between the register and unregister
     * calls in the avatar test.
     */
    @Subscribe
    public void onPhoto(GetNewPhotoEvent event) {
        photo = event;
    }

    @Test
    public void theCroppedAvatarIsUploadedAndAnnounced() throws IOException {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        File cropped = new File(main.getCacheDir(), "catchPhoto.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        }
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(new ImageMedia(cropped.getPath()));
        EventBus.getDefault().register(this);
        Intent picker = new Intent(main, com.bradeno.transfarmobileoa.common.other.CustomBoxingActivity.class);
        // receiveResult hands the Boxing result list to the main screen as a RESULT_OK answer to
        // request 111, and this is what starts the upload.
        main.startActivityForResult(picker, 111);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        host.runUntil(() -> photo != null, 10000);
        // Unregistering right after the wait keeps later events from reaching this test instance.
        EventBus.getDefault().unregister(this);
        String url = server.person("10001").get("fdHeadimageUrl").getAsString();
        // The stored URL must carry the user's number, and the announced event must hold exactly
        // the URL the server stored.
        assertTrue(url.contains("fdNo=10001"));
        assertEquals(url, photo.getImgUrl());
    }
}
