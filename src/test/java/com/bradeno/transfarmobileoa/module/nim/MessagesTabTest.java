package com.bradeno.transfarmobileoa.module.nim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.main.activity.MultiportActivity;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.session.TFSessionListFragment;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTabTest extends ImScreens {

    @Test
    public void recentChatsNewestFirstAndAMessageRaisesTheUnreadCountAndTheBadge() throws Exception {
        MainActivity main = messagesTab("10001", "123456");
        // Checks that the tab really shows the session list fragment under the tag "SESSIONLIST".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SESSIONLIST") instanceof TFSessionListFragment);
        RecyclerView list = view(main, "recent_list");
        // The fixture starts with two recent sessions. The wait is on the adapter count, because
        // rows bind asynchronously.
        host.runUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("李娜", textIn(list.getChildAt(0), "recent_name"));
        assertEquals("信息技术部", textIn(list.getChildAt(1), "recent_name"));
        assertEquals("2", textIn(list.getChildAt(1), "recent_unread"));
        // The bottom badge sums the unread counts. At the start only the team session is unread,
        // so it equals that row's 2.
        assertEquals("2", textIn(main.getWindow().getDecorView(), "tv_msg_unread_num"));

        // An inbound P2P text from im10004 creates a third session, which must sort to the top as
        // the newest. The badge then becomes 2 + 1 = 3.
        ImServer.get().sendAs("im10004", MessageBuilder.createTextMessage("im10001", SessionTypeEnum.P2P, "发票已寄出"));
        host.runUntil(() -> list.getAdapter().getItemCount() == 3, 5000);
        // The adapter count changes before the RecyclerView lays out its children, and getChildAt
        // reads only laid-out rows, hence the extra 100 ms.
        host.run(100);
        assertEquals("赵强", textIn(list.getChildAt(0), "recent_name"));
        assertEquals("发票已寄出", textIn(list.getChildAt(0), "recent_digest"));
        assertEquals("1", textIn(list.getChildAt(0), "recent_unread"));
        assertEquals("3", textIn(main.getWindow().getDecorView(), "tv_msg_unread_num"));

        // The team row is tapped by its digest text, sender and message, and must open that team's
        // chat.
        tap(main, "王芳: 收到");
        assertEquals("1000001", waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void theBarsFollowTheConnectionAndTheOtherDevicesAndAKickOutSignsOut() {
        MainActivity main = messagesTab("10001", "123456");
        View decor = main.getWindow().getDecorView();
        ImServer.get().setNetwork(false);
        // Connection changes reach the bar through an asynchronous observer. Each network flip is
        // therefore followed by a short run before the check.
        host.run(200);
        assertTrue(view(main, "status_notify_bar").isShown());
        assertEquals("当前网络不可用，请检查网络设置", textIn(decor, "status_desc_label"));
        ImServer.get().setNetwork(true);
        host.run(200);
        assertFalse(view(main, "status_notify_bar").isShown());

        // Another client signs in on the same account. The bar label and the detail screen reflect
        // the device description given here.
        ImServer.get().loginElsewhere("im10001", 4, "Windows 10");
        host.run(200);
        assertEquals("当前账号已登录：电脑版", textIn(decor, "multiport_desc_label"));
        view(main, "multiport_notify_bar").performClick();
        MultiportActivity multiport = waitFor(MultiportActivity.class);
        assertTrue(textIn(multiport.getWindow().getDecorView(), "multiport_client_detail").startsWith("Windows 10"));
        // Kicking the other client returns to the main screen and hides the multi-device bar.
        view(multiport, "multiport_kick").performClick();
        waitFor(MainActivity.class);
        host.run(200);
        assertFalse(view(main, "multiport_notify_bar").isShown());

        // A server kick opens a dialog screen. Confirming it must sign the user out to
        // LoginActivity and clear the stored session token.
        ImServer.get().kick("im10001");
        waitFor(DialogActivity.class);
        tapInDialog("确定");
        waitFor(LoginActivity.class);
        assertEquals("", UserSession.getUser().getSessionToken());
    }

    private void pick(MainActivity main, String... people) {
        view(main, "tv_bar_right").performClick();
        PopupWindow menu = shadowOf(host.app()).getLatestPopupWindow();
        click(find(menu.getContentView(), "发起群聊"));
        IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
        for (String person : people) {
            ContactEntity contact = new ContactEntity();
            // Each entry is "accid name", split on the space: the part before it becomes the accid
            // and the part after it the name.
            contact.setAccid(person.split(" ")[0]);
            contact.setFdName(person.split(" ")[1]);
            SelectedContactsManager.getInstance().addContact(contact);
        }
        // The confirm button acts on whatever the shared selection holds, so the rows tapped on
        // screen play no part here.
        view(picker, "tv_selected_confirm").performClick();
    }

    @Test
    public void plusStartsAChatWithOnePersonAndATeamWithTwo() {
        MainActivity main = messagesTab("10001", "123456");
        pick(main, "im10004 赵强");
        // One pick opens a P2P chat whose "account" extra is the accid picked.
        assertEquals("im10004", waitFor(P2PMessageActivity.class).getIntent().getStringExtra("account"));
        // The chat is finished and the main screen awaited, so the second pick starts again from
        // the main screen's bar.
        host.top().finish();
        waitFor(MainActivity.class);

        pick(main, "im10004 赵强", "im10002 王芳");
        String tid = waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account");
        Team team = ImServer.get().queryTeam(tid);
        assertEquals("张伟、赵强、王芳", team.getName());
        // The member count is 3 because it includes the creator.
        assertEquals(3, team.getMemberCount());
        host.runUntil(() -> server.data().toString().contains("\"" + tid + "\""), 3000);
        assertTrue(server.data().getAsJsonObject("im").toString().contains("{\"tid\":\"" + tid + "\",\"members\":[\"im10001\",\"im10004\",\"im10002\"]}"));
    }
}
