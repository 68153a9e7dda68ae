/*
 * Tests the IM screens on top of ImServer: a one-to-one chat with text, album and camera pictures,
 * message search, forwarding with and without a note, and the chat info screen that opens the
 * peer's card, mutes, clears history and creates a group. ImScreens provides the sign-in and view
 * helpers used here (messagesTab, tap, find, textIn, tapInDialog). The helpers in this class open
 * a chat from a list row, send text, count chat items and start a forward from a message's long
 * press. Besides the screens, tests query ImServer.get() directly for recent contacts, mute state,
 * teams and search hits, so results are checked beyond what the UI shows.
 */
package com.bradeno.transfarmobileoa.module.nim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.forward.ui.ForWardSearchActivity;
import com.bradeno.transfarmobileoa.module.nim.forward.ui.ForwardActivity;
import com.bradeno.transfarmobileoa.module.nim.search.HistoryDetailListActivity;
import com.bradeno.transfarmobileoa.module.nim.search.TFSearchActivity;
import com.bradeno.transfarmobileoa.module.nim.session.TFp2pSessionInfoActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.netease.nim.uikit.session.actions.pick.PickerActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImChatTest extends ImScreens {

    private P2PMessageActivity openChat(MainActivity main, String row) {
        tap(main, row);
        P2PMessageActivity chat = waitFor(P2PMessageActivity.class);
        // 300 ms lets the chat load its history before callers count or search its items.
        host.run(300);
        return chat;
    }

    private void send(P2PMessageActivity chat, String text) {
        type(chat, "editTextMessage", text);
        view(chat, "buttonSendMessage").performClick();
        // 200 ms lets the sent message reach the list.
        host.run(200);
    }

    private static int count(P2PMessageActivity chat) {
        // Counts adapter items, so messages scrolled off screen are counted too.
        return ((RecyclerView) view(chat, "messageListView")).getAdapter().getItemCount();
    }

    private void forward(P2PMessageActivity chat, String text) {
        ((View) find(chat, text).getParent()).performLongClick();
        tapInDialog("转发");
    }

    private static RecentContact recent(String contactId) {
        // Linear scan of the server's recent list; returns null when the contact has no recent
        // entry.
        for (RecentContact r : ImServer.get().queryRecentContacts()) {
            if (r.getContactId().equals(contactId)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aTextIsReadAnsweredWithPicturesFoundAndForwarded() throws IOException {
        send(openChat(messagesTab("10003", "lina2024"), "张伟"), "周五的评审材料已上传");
        // Closing every screen, logging out of IM and clearing the session lets the second user
        // sign in from a clean state.
        host.closeAll();
        LogoutHelper.logout();
        UserSession.clearUser();

        MainActivity main = messagesTab("10001", "123456");
        View row = tap(main, "周五的评审材料已上传");
        // The recent row of the message just received must show one unread.
        assertEquals("1", textIn(row, "recent_unread"));
        P2PMessageActivity chat = waitFor(P2PMessageActivity.class);
        host.run(300);
        assertNotNull(find(chat, "周五的评审材料已上传"));

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // The JPEG goes into the public DCIM folder so the album picker lists it by file name.
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "IMG_0001.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        view(chat, "buttonMoreFunction").performClick();
        tap(chat, "相册");
        tap(waitFor(PickerActivity.class), "IMG_0001.jpg");
        // Each picture adds one chat item: the album picture makes 4, the camera shot below makes
        // 5.
        host.runUntil(() -> count(chat) == 4, 5000);
        // The last message of the chat with the other user is now an image.
        assertEquals(MsgTypeEnum.image, recent("im10003").getMsgType());
        view(chat, "buttonMoreFunction").performClick();
        tap(chat, "拍摄");
        // The wait's result is ignored; the assertion that follows is what fails if the camera
        // picture never arrives.
        host.runUntil(() -> count(chat) == 5, 5000);
        assertEquals(5, count(chat));
        chat.finish();

        view(main, "rlayout_search").performClick();
        TFSearchActivity search = waitFor(TFSearchActivity.class);
        type(search, "edit_search", "评审材料");
        tap(search, "周五的评审材料已上传");
        P2PMessageActivity found = waitFor(P2PMessageActivity.class);
        host.run(300);
        // A search hit opens the chat it came from, and that message is forwarded from there.
        forward(found, "周五的评审材料已上传");
        view(waitFor(ForwardActivity.class), "rlayout_search").performClick();
        ForWardSearchActivity forwardSearch = waitFor(ForWardSearchActivity.class);
        type(forwardSearch, "edit_search", "赵强");
        // Forward search rows read name-department; confirming the dialog sends the message to
        // that person.
        tap(forwardSearch, "赵强-财务部");
        tapInDialog("发送");
        waitFor(P2PMessageActivity.class).finish();
        view(waitFor(TFSearchActivity.class), "txt_cancel").performClick();
        waitFor(MainActivity.class);
        P2PMessageActivity third = openChat(main, "赵强");
        // The third person's chat must be opened by account im10004 and hold the forwarded text.
        assertEquals("im10004", third.getIntent().getStringExtra("account"));
        assertNotNull(find(third, "周五的评审材料已上传"));
    }

    @Test
    public void theChatInfoOpensThePeerMutesClearsAndMakesAGroup() {
        MainActivity main = messagesTab("10001", "123456");
        P2PMessageActivity chat = openChat(main, "李娜");
        LinearLayout buttons = null;
        Toolbar toolbar = view(chat, "toolbar");
        // Keeps the last LinearLayout child of the toolbar; its first child is the button that
        // opens chat info.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof LinearLayout) {
                buttons = (LinearLayout) toolbar.getChildAt(i);
            }
        }
        buttons.getChildAt(0).performClick();
        TFp2pSessionInfoActivity info = waitFor(TFp2pSessionInfoActivity.class);
        assertNotNull(find(info, "李娜"));
        ViewGroup peer = view(info, "user_layout");
        peer.findViewById(info.getResources().getIdentifier("imageViewHeader", "id", info.getPackageName())).performClick();
        // getNextStartedActivity takes the intent started by the avatar tap, so the card is
        // checked without opening it.
        Intent card = shadowOf(info).getNextStartedActivity();
        assertEquals(ContactsDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("im10003", card.getStringExtra("contactId"));

        view(info, "user_profile_toggle").performClick();
        host.run(200);
        // The toggle mutes the peer, so the server no longer asks for notifications from that
        // account.
        assertFalse(ImServer.get().isNeedMessageNotify("im10003"));

        view(info, "layout_message_clear").performClick();
        tapInDialog("确定");
        host.run(200);
        // Clearing history empties the chat screen still open behind the info screen.
        assertEquals(0, count(chat));

        ViewGroup create = view(info, "create_team_layout");
        create.findViewById(info.getResources().getIdentifier("imageViewHeader", "id", info.getPackageName())).performClick();
        IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
        ContactEntity wang = new ContactEntity();
        wang.setAccid("im10002");
        wang.setFdName("王芳");
        // The member is added straight into the shared selection manager instead of being tapped
        // in the picker list.
        SelectedContactsManager.getInstance().addContact(wang);
        view(picker, "tv_selected_confirm").performClick();
        String tid = waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account");
        Team team = ImServer.get().queryTeam(tid);
        // The group name joins the three members, the user and peer included, in that order, and
        // the group opens in its chat.
        assertEquals("张伟、李娜、王芳", team.getName());
        assertEquals(3, team.getMemberCount());
        // The main screen stays at the bottom of the stack after the group chat opens.
        assertTrue(host.screens().get(0) instanceof MainActivity);
    }

    @Test
    public void searchFindsPeopleGroupsAndEveryHitInOneChat() {
        MainActivity main = messagesTab("10001", "123456");
        view(main, "rlayout_search").performClick();
        TFSearchActivity search = waitFor(TFSearchActivity.class);
        type(search, "edit_search", "李娜");
        tap(search, "李娜-信息技术部");
        assertEquals("im10003", waitFor(P2PMessageActivity.class).getIntent().getStringExtra("account"));
        host.top().finish();
        waitFor(TFSearchActivity.class);
        // A group hit shows a matching member in its content and opens team 1000001.
        View group = tap(search, "信息技术部");
        assertEquals("李娜", textIn(group, "tv_content"));
        assertEquals("1000001", waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account"));
        host.top().finish();
        waitFor(TFSearchActivity.class);

        type(search, "edit_search", "会");
        // A one-character query groups several hits in one chat into a single row; opening it
        // lists each hit, and tapping one opens the chat.
        tap(search, "2条相关记录");
        HistoryDetailListActivity hits = waitFor(HistoryDetailListActivity.class);
        assertNotNull(find(hits, "张伟，下午三点的评审会别忘了。"));
        tap(hits, "好的，我会准时参加。");
        waitFor(P2PMessageActivity.class);
    }

    @Test
    public void aMessageIsForwardedToARecentChatWithANote() {
        MainActivity main = messagesTab("10001", "123456");
        forward(openChat(main, "李娜"), "好的，我会准时参加。");
        ForwardActivity forward = waitFor(ForwardActivity.class);
        tap(forward, "信息技术部");
        host.run(100);
        // The forward dialog shows the message about to be forwarded.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的，我会准时参加。"));
        note("请大家准时");
        tapInDialog("发送");
        waitFor(P2PMessageActivity.class);
        // The forwarded text must be found exactly once in the team's history.
        List<MsgIndexRecord> hits = ImServer.get().searchSession("准时参加", SessionTypeEnum.Team, "1000001");
        assertEquals(1, hits.size());
        // The team's recent entry shows the note, so the note arrives after the forwarded message.
        assertEquals("请大家准时", recent("1000001").getContent());
    }

    /** Types the note in the forward dialog. */
    private static void note(String text) {
        // The note field is found by resource name through the dialog's own context and package.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("edt_addmsg", "id", dialog.getContext().getPackageName()))).setText(text);
    }
}
