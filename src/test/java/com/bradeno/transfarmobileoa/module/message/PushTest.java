/*
 * Exercises push delivery end to end: each test signs a user in, waits until the broker lists that
 * work number as a subscriber, then pushes messages, kicks the user out or drops the connection,
 * and checks posted notifications, recorded local broadcasts and the screens a tap opens.
 * signInListening must run first in every test, because it registers the receiver that fills
 * broadcasts, which later assertions count and index. notifications() reads every posted
 * notification from Robolectric's shadow NotificationManager, and notification(title) picks one of
 * them by its title extra.
 */
package com.bradeno.transfarmobileoa.module.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageDetailActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MsgSubListActivity;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingActivity;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingNoticeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Host;

import static com.bradeno.transfarmobileoa.module.message.MessageCentreTest.menu;
import static com.bradeno.transfarmobileoa.module.message.MessageCentreTest.row;
import static com.bradeno.transfarmobileoa.module.message.MessageCentreTest.rows;
import static com.bradeno.transfarmobileoa.module.message.MessageCentreTest.text;
import static com.bradeno.transfarmobileoa.module.message.MessageCentreTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JUnit makes a new instance for each test method, so broadcasts starts empty in every test.
 */
public class PushTest extends AppTest {
    /** The push broadcasts the app sent, heard after its own receiver. */
    private final List<String> broadcasts = new ArrayList<>();

    /** Signs in and waits until the push service listens on the person's topics. */
    private void signInListening(final String fdNo, String password) {
        signIn(fdNo, password, MainActivity.class);
        // Nothing is pushed until the user is subscribed, so the first push the test sends can
        // reach the app; the assertion fails if this takes more than 15 seconds of host time.
        assertTrue(host.runUntil(() -> Host.broker().subscribers().contains(fdNo), 15000));
        // Three actions are recorded: a single message, a kick-out and going offline; the names
        // must match the ones the app broadcasts.
        IntentFilter filter = new IntentFilter("tf_push_single_action");
        filter.addAction("tf_push_kickout_action");
        filter.addAction("tf_push_offline_action");
        LocalBroadcastManager.getInstance(host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action name is kept, so tests can check counts and order but not
                // extras.
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    private List<Notification> notifications() {
        // Returns every notification still posted, including ones from earlier steps of the same
        // test.
        return shadowOf((NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Takes the first notification whose EXTRA_TITLE equals title, or null if none matches;
     * callers dereference the result, so a missing title fails with a NullPointerException.
     */
    private Notification notification(String title) {
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void aPushedMessageShowsOnceAndItsTapOpensIt() throws PendingIntent.CanceledException {
        signInListening("10001", "123456");
        String id = server.messages.add("10001", "TOREAD", "周报提醒", "请在周五前提交本周周报。", null);
        assertTrue(server.messages.push("10001", id));
        assertTrue(server.messages.push("10001", id)); // sent twice, shown once
        String todo = server.messages.add("10001", "TODO", "请审批报销单", "差旅费 860 元。", "http://" + server.host() + "/web/flow/todo?id=9");
        assertTrue(server.messages.push("10001", todo));
        assertTrue(host.runUntil(() -> notifications().size() == 2, 15000));
        // Two broadcasts for three pushes show that the repeated id produces neither a second
        // notification nor a second broadcast.
        assertEquals(2, Collections.frequency(broadcasts, "tf_push_single_action"));
        Notification notice = notification("周报提醒");
        assertEquals("请在周五前提交本周周报。", notice.extras.getString(Notification.EXTRA_TEXT));
        // With the notice switches left as they are, a notification uses every default: sound,
        // vibration and lights.
        assertEquals(Notification.DEFAULT_ALL, notice.defaults);

        // A message with a link opens in the web view, and because the link already has a query
        // the session token is added as "&token=...".
        notification("请审批报销单").contentIntent.send();
        CommonWebViewActivity page = waitFor(CommonWebViewActivity.class);
        assertEquals("http://" + server.host() + "/web/flow/todo?id=9&token=" + UserSession.getUser().getSessionToken(),
                page.getIntent().getStringExtra("url"));
        page.finish();

        // A message without a link opens its detail screen instead.
        notice.contentIntent.send();
        MessageDetailActivity detail = waitFor(MessageDetailActivity.class);
        assertEquals("周报提醒", text(detail.getWindow().getDecorView(), "tv_title"));
        assertEquals("请在周五前提交本周周报。", text(detail.getWindow().getDecorView(), "tv_content"));
        detail.finish();

        // Finishing the detail screen leaves the message group list on top.
        MessageSortActivity groups = waitFor(MessageSortActivity.class);
        RecyclerView list = rows(view(groups, "rv_msg_sort"));
        // Only one distinct message of that type was added, so its group row counts 1 unread.
        assertTrue(host.runUntil(() -> unread(row(list, "待阅事项"), "1"), 15000));
        // Marking everything read clears the badge text of both group rows to an empty string.
        menu(groups, "text_all_have_read");
        assertTrue(host.runUntil(() -> unread(row(list, "待阅事项"), "") && unread(row(list, "待办事项"), ""), 15000));

        row(list, "待阅事项").performClick();
        MsgSubListActivity group = waitFor(MsgSubListActivity.class);
        RecyclerView messages = rows(view(group, "rv_sub_msg_list"));
        assertTrue(host.runUntil(() -> messages.getAdapter().getItemCount() == 1, 15000));
        menu(group, "text_edit");
        // In edit mode the delete control removes the group's single message, after which the
        // empty layout shows and the server holds none of that type for the user.
        view(group, "tv_del").performClick();
        assertTrue(host.runUntil(() -> view(group, "rlayout_empty").getVisibility() == View.VISIBLE, 15000));
        assertTrue(server.messages.of("10001", "TOREAD").isEmpty());
    }

    @Test
    public void theNoticeSwitchesDecideWhetherAndHowAPushShows() {
        signInListening("10001", "123456");
        host.open(new Intent(host.app(), SettingActivity.class));
        view(host.top(), "layout_setting_notice").performClick();
        SettingNoticeActivity switches = waitFor(SettingNoticeActivity.class);
        // A single click on the sound switch leaves the next notification with vibration only and
        // no sound.
        view(switches, "switch_notice_sound").performClick();
        server.messages.push("10001", server.messages.add("10001", "MEETING", "评审会改期", "改到周四下午。", null));
        assertTrue(host.runUntil(() -> notifications().size() == 1, 15000));
        assertEquals(Notification.DEFAULT_VIBRATE, notifications().get(0).defaults);
        assertNull(notifications().get(0).sound);

        // With pushes switched off the app still sends its broadcast but posts no notification, so
        // the wait is on a second broadcast, not on a notification.
        view(switches, "switch_notice_push").performClick();
        server.messages.push("10001", server.messages.add("10001", "MEETING", "评审会取消", "另行通知。", null));
        assertTrue(host.runUntil(() -> Collections.frequency(broadcasts, "tf_push_single_action") == 2, 15000));
        assertEquals(1, notifications().size());
    }

    @Test
    public void aKickOutFeedbackSignsThePushServiceOut() {
        signInListening("10003", "lina2024");
        // The kick-out must make the push service sign out, so the user leaves the broker's user
        // list.
        assertTrue(Host.broker().kickOut("10003"));
        assertTrue(host.runUntil(() -> !Host.broker().users().contains("10003"), 15000));
        // The result is not checked here; if nothing arrived, the get(0) that follows throws.
        host.runUntil(() -> !broadcasts.isEmpty(), 15000);
        assertEquals("tf_push_kickout_action", broadcasts.get(0));
    }

    @Test
    public void aNetworkChangeReconnectsThePush() {
        signInListening("10001", "123456");
        // Dropping the connection must produce the offline broadcast before reconnecting is
        // tested.
        Host.broker().drop("10001");
        assertTrue(host.runUntil(() -> broadcasts.contains("tf_push_offline_action"), 15000));
        // A connectivity change sent through the application context is what brings the
        // subscription back.
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.runUntil(() -> Host.broker().subscribers().contains("10001"), 15000));
    }
}
