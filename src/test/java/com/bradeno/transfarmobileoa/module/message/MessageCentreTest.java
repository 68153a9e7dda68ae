/*
 * Tests the message centre reached from the work tab. It covers groups with unread badges and a
 * paged message list per group. It also covers the detail screen, marking read and deleting by
 * long press, by the "more" menu or in edit mode, and answering schedule authorisation requests.
 * The static helpers find rows by position or title and read badges and texts by resource name, so
 * checks do not depend on item order. Every change goes through an asynchronous request, so each
 * check waits with host.runUntil and then compares against the server's stored messages through
 * state and server.messages.
 */
package com.bradeno.transfarmobileoa.module.message;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageDetailActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MsgSubListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageCentreTest extends AppTest {

    /** Signs in and opens the message app of the work tab. */
    private MessageSortActivity openMessages(String fdNo, String password) {
        MainActivity main = signIn(fdNo, password, MainActivity.class);
        view(main, "fl_main_process_center").performClick();
        // The grid view can be null until the work tab's fragment is inflated, so it is
        // null-checked before its adapter is read.
        host.runUntil(() -> view(main, "rv_all_app_list") != null
                && ((RecyclerView) view(main, "rv_all_app_list")).getAdapter().getItemCount() > 0, 15000);
        RecyclerView apps = view(main, "rv_all_app_list");
        apps.scrollToPosition(4);
        host.run(100);
        // Row 4 of the work grid is the app that opens MessageSortActivity.
        apps.findViewHolderForAdapterPosition(4).itemView.performClick();
        return waitFor(MessageSortActivity.class);
    }

    /** The list inside a PullLoadMoreRecyclerView. */
    static RecyclerView rows(View pullLoadMore) {
        // The list sits inside the first child of the pull-to-load view, so that child's children
        // are scanned for the RecyclerView.
        ViewGroup refresh = (ViewGroup) ((ViewGroup) pullLoadMore).getChildAt(0);
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
    }

    /** The row shown at this position, or null. */
    static View row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returns null when the position is not bound, for example when it is scrolled off screen.
        // Callers must scroll or wait before relying on a row.
        return holder == null ? null : holder.itemView.findViewById(id(rows, "item_msg"));
    }

    /** The row (a group or a message) shown with this title, or null. */
    static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            // Group rows hold their title in tv_title and message rows in tv_msg_title, so the id
            // is chosen by which one the row contains.
            if (row != null && title.equals(text(row, row.findViewById(id(row, "tv_title")) != null ? "tv_title" : "tv_msg_title"))) {
                return row;
            }
        }
        return null;
    }

    /** True when the group's row is shown with this unread count ("" for none). */
    static boolean unread(View row, String count) {
        TextView badge = row == null ? null : row.findViewById(id(row, "text_unread_num"));
        // A hidden badge counts as "", so unread(row, "") means no visible count. A null row gives
        // false, so a wait keeps polling until the row is shown.
        return badge != null && (badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "").equals(count);
    }

    static String text(View parent, String id) {
        return ((TextView) parent.findViewById(id(parent, id))).getText().toString();
    }

    private static int id(View view, String name) {
        // Ids are looked up by name at run time, which lets these helpers work on any screen's
        // views.
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    /** Picks an entry of the screen's "more" menu. */
    static void menu(Activity screen, String item) {
        view(screen, "menu_more").performClick();
        // The menu entries live in a popup window, found as the latest popup through the
        // application's shadow.
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(screen.getResources().getIdentifier(item, "id", screen.getPackageName())).performClick();
    }

    /** Long-presses the row and picks this entry of its menu. */
    private void longPress(View row, String entry) {
        row.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every entry whose text equals the wanted one is clicked by its position in the dialog's
        // list.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (entry.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                menu.getListView().performItemClick(null, i, i);
            }
        }
    }

    /** Waits until the row with this title is shown. */
    private View shown(RecyclerView rows, String title) {
        // The title is the failure message, so a timeout names the row that never appeared.
        assertTrue(title, host.runUntil(() -> row(rows, title) != null, 15000));
        return row(rows, title);
    }

    private String state(String fdNo, String subject) {
        for (JsonObject message : server.messages.of(fdNo, null)) {
            if (subject.equals(message.get("fdSubject").getAsString())) {
                return message.get("fdState").getAsString();
            }
        }
        // A subject that is no longer in the user's messages on the server counts as "deleted".
        return "deleted";
    }

    @Test
    public void theGroupsShowTheirUnreadAndAreOpenedMarkedAndDeleted() {
        MessageSortActivity screen = openMessages("10003", "lina2024");
        RecyclerView groups = rows(view(screen, "rv_msg_sort"));
        // Starting badges: 会议通知 shows 1, 待办事项 shows 2, and 短信通知 shows none.
        assertTrue(host.runUntil(() -> unread(row(groups, "会议通知"), "1") && unread(row(groups, "待办事项"), "2")
                && unread(row(groups, "短信通知"), ""), 15000));
        assertEquals("季度总结会", text(row(groups, 0), "tv_msg_content"));

        shown(groups, "待办事项").performClick();
        MsgSubListActivity todo = waitFor(MsgSubListActivity.class);
        assertEquals("待办事项", text(todo.getWindow().getDecorView(), "toolbar_title"));
        // Opening 待办事项 must list its two messages.
        assertTrue(host.runUntil(() -> rows(view(todo, "rv_sub_msg_list")).getAdapter().getItemCount() == 2, 15000));
        todo.finish();
        waitFor(MessageSortActivity.class);

        longPress(shown(groups, "会议通知"), "标为已读");
        assertTrue(host.runUntil(() -> unread(row(groups, "会议通知"), ""), 15000));
        assertEquals("1", state("10003", "季度总结会"));
        longPress(shown(groups, "短信通知"), "删除");
        // Deleting a group removes its row, which takes the list from three groups to two, and
        // removes its message on the server.
        assertTrue(host.runUntil(() -> groups.getAdapter().getItemCount() == 2, 15000));
        assertEquals("deleted", state("10003", "系统维护通知"));

        // Marking all as read from the menu must clear the 待办事项 badge.
        menu(screen, "text_all_have_read");
        assertTrue(host.runUntil(() -> unread(row(groups, "待办事项"), ""), 15000));
        menu(screen, "text_edit");
        host.run(100);
        shown(groups, "会议通知").performClick();
        view(screen, "tv_del").performClick();
        // After the edit-mode deletion, one group remains and it is 会议通知. The server still holds
        // its two messages, and these are all the user has left.
        assertTrue(host.runUntil(() -> groups.getAdapter().getItemCount() == 1 && row(groups, "会议通知") != null, 15000));
        assertEquals(2, server.messages.of("10003", "MEETING").size());
        assertEquals(2, server.messages.of("10003", null).size());
    }

    @Test
    public void aGroupPagesItsMessagesThatAreOpenedMarkedAndDeleted() {
        // 21 messages make the group longer than the first page of 20.
        for (int i = 1; i <= 21; i++) {
            server.messages.add("10001", "TOREAD", "待阅文件" + i, "第" + i + "份文件，请阅。", null);
        }
        MessageSortActivity screen = openMessages("10001", "123456");
        RecyclerView groups = rows(view(screen, "rv_msg_sort"));
        assertTrue(host.runUntil(() -> unread(row(groups, "待阅事项"), "21"), 15000));
        shown(groups, "待阅事项").performClick();
        MsgSubListActivity group = waitFor(MsgSubListActivity.class);
        RecyclerView messages = rows(view(group, "rv_sub_msg_list"));
        assertTrue(host.runUntil(() -> messages.getAdapter().getItemCount() == 20, 15000));
        // Scrolling far past the end triggers the next page, which brings the count from 20 to 21.
        messages.scrollBy(0, 100000);
        assertTrue(host.runUntil(() -> messages.getAdapter().getItemCount() == 21, 15000));

        // Scrolls back to the top so that the searched rows are bound again.
        messages.scrollToPosition(0);
        shown(messages, "待阅文件21").performClick();
        MessageDetailActivity detail = waitFor(MessageDetailActivity.class);
        assertEquals("第21份文件，请阅。", text(detail.getWindow().getDecorView(), "tv_content"));
        detail.finish();
        waitFor(MsgSubListActivity.class);

        longPress(shown(messages, "待阅文件21"), "标为已读");
        assertTrue(host.runUntil(() -> "1".equals(state("10001", "待阅文件21")), 15000));
        longPress(shown(messages, "待阅文件20"), "删除");
        assertTrue(host.runUntil(() -> row(messages, "待阅文件21") != null && row(messages, "待阅文件20") == null, 15000));
        assertEquals("deleted", state("10001", "待阅文件20"));

        // The sublist requests are counted before marking all read. A higher count afterwards
        // proves that the list was reloaded. After the earlier delete, the reload shows 20
        // messages: 21 minus 待阅文件20.
        int pages = java.util.Collections.frequency(server.requests(), "etransfarOA/a/app/message/group/sublist");
        menu(group, "text_all_have_read");
        assertTrue(host.runUntil(() -> java.util.Collections.frequency(server.requests(), "etransfarOA/a/app/message/group/sublist") > pages
                && messages.getAdapter().getItemCount() == 20, 15000));
        assertEquals("1", state("10001", "待阅文件1"));
        menu(group, "text_edit");
        host.run(100);
        shown(messages, "待阅文件21").performClick();
        view(group, "tv_del").performClick();
        // The edit-mode deletion leaves one message, both in the list and on the server.
        assertTrue(host.runUntil(() -> messages.getAdapter().getItemCount() == 1, 15000));
        assertEquals(1, server.messages.of("10001", "TOREAD").size());
        group.finish();
        // After marking and deleting, the group's row must show no badge once the group screen is
        // closed.
        assertTrue(host.runUntil(() -> unread(row(groups, "待阅事项"), ""), 15000));
    }

    @Test
    public void anAuthorisationRequestIsAgreedToOrRefused() {
        MessageSortActivity screen = openMessages("10001", "123456");
        RecyclerView groups = rows(view(screen, "rv_msg_sort"));
        shown(groups, "日程消息").performClick();
        MsgSubListActivity group = waitFor(MsgSubListActivity.class);
        RecyclerView requests = rows(view(group, "rv_sub_msg_list"));
        shown(requests, "李娜申请查看您的日程").performClick();
        MessageDetailActivity detail = waitFor(MessageDetailActivity.class);
        // An unanswered request shows the agree and refuse buttons in llayout_apply.
        assertTrue(view(detail, "llayout_apply").isShown());
        view(detail, "tv_agree").performClick();
        waitFor(MsgSubListActivity.class);
        // Agreeing stores the grant on the server. Refusing the second request must leave it
        // ungranted.
        assertTrue(server.authorizations.granted("10001", "10003", "1"));

        shown(requests, "王芳申请查看您的日程").performClick();
        view(waitFor(MessageDetailActivity.class), "tv_refuse").performClick();
        waitFor(MsgSubListActivity.class);
        assertFalse(server.authorizations.granted("10001", "10002", "1"));

        shown(requests, "李娜申请查看您的日程").performClick();
        MessageDetailActivity answered = waitFor(MessageDetailActivity.class);
        // Reopening the answered request shows tv_agreed instead of the buttons.
        assertTrue(view(answered, "tv_agreed").isShown());
        assertFalse(view(answered, "llayout_apply").isShown());
    }
}
