/*
 * Tests the contacts features end to end through the UI: the frequent-contacts tab, the company
 * directory and department tree, search with its history, the contact card, and the group list.
 * Each test signs in, taps rows found by their text, and waits on host time until the expected
 * texts appear. It then checks the screen and, where a change is sent, the server's data. The
 * frequentContacts entry of that data is copied before each test and put back after it, so edits
 * in one test don't reach the next.
 */
package com.bradeno.transfarmobileoa.module.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.contacts.ui.CompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsFragment;
import com.bradeno.transfarmobileoa.module.contacts.ui.SearchContactsActivity;
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;
import com.bradeno.transfarmobileoa.module.group.ui.GroupActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactsTest extends AppTest {
    /**
     * A deep copy is taken because tests edit the live arrays in the server data in place.
     */
    private JsonElement frequent;

    @Before
    public void keepFrequentContacts() {
        frequent = server.data().get("frequentContacts").deepCopy();
    }

    @After
    public void restoreFrequentContacts() {
        // add replaces the key's value with the saved copy, and @After runs even when the test
        // fails.
        server.data().add("frequentContacts", frequent);
    }

    /** Signs in and opens the contacts tab, until its list shows this text. */
    /** The contacts tab's own search bar (the hidden messages tab has one of the same id). */
    private static View searchBar(MainActivity main) {
        // Searching inside the fragment's own view, not the whole activity, keeps findViewById
        // from returning the first match in the window.
        View tab = main.getSupportFragmentManager().findFragmentByTag("CONTACTS").getView();
        return tab.findViewById(main.getResources().getIdentifier("rlayout_search", "id", main.getPackageName()));
    }

    /**
     * fl_main_contacts is the tab button, and shows should be a text the tab's list only displays
     * once loaded, such as a contact name.
     */
    private MainActivity contactsTab(String fdNo, String password, String shows) {
        MainActivity main = signIn(fdNo, password, MainActivity.class);
        view(main, "fl_main_contacts").performClick();
        waitUntilShown(main, shows);
        return main;
    }

    /** The row (the nearest view that takes taps) showing this text. */
    private static View row(Activity screen, String text) {
        // collect matches the whole text exactly, so a row that only contains text does not count.
        View view = collect(screen.getWindow().getDecorView(), new ArrayList<>(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + shown(screen));
        }
        // Climbs from the TextView to the first ancestor with a click or long-click listener,
        // because list rows take taps on the row rather than the label.
        while (!view.hasOnClickListeners() && !view.hasOnLongClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void tap(Activity screen, String text) {
        row(screen, text).performClick();
        // Gives the host 100 ms to handle the tap before the test goes on.
        host.run(100);
    }

    private void waitUntilShown(Activity screen, String text) {
        // Polls for up to 10000 ms; the assert afterwards shows the full screen text if the text
        // never appeared.
        host.runUntil(() -> shown(screen).contains(text), 10000);
        assertTrue(text + " not in " + shown(screen), shown(screen).contains(text));
    }

    private static AlertDialog dialog() {
        // The dialog Robolectric most recently saw shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A finger pulling the list down from its top: the spinner shows; the end of its animation (which
     * the host does not draw) hands on to the refresh listener.
     */
    private void pullDown(SwipeRefreshLayout list) throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t. The finger goes down at y = 50, then moves in 40px steps
        // from 60 to 900 (22 moves), far enough that isRefreshing is true on release.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 900; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(list.isRefreshing());
        // The listener is private in SwipeRefreshLayout, so reflection reads mListener and calls
        // onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    @Test
    public void theTabListsTheFrequentContactsUnderLettersAndRefreshes() throws ReflectiveOperationException {
        // User 10003 has frequent contacts, and 赵强 is waited for because that name comes last in
        // the expected order.
        MainActivity main = contactsTab("10003", "lina2024", "赵强");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CONTACTS") instanceof ContactsFragment);
        assertEquals("通讯录", ((TextView) view(main, "toolbar_title")).getText().toString());
        assertTrue(((CheckBox) view(main, "cb_main_contacts")).isChecked());
        List<String> texts = shown(main);
        // The toolbar title is the first text the walk meets.
        assertEquals(texts.toString(), 0, texts.indexOf("通讯录"));
        // Fixed entries come first, then each letter header followed by its contacts, each with
        // their department.
        String[] order = {"我的群组", "公司通讯录", "常用联系人", "W", "王芳", "人力资源部", "Z", "张伟", "信息技术部", "赵强", "财务部"};
        // indexOf gives -1 for a missing text, so the later entry of each pair must be present for
        // the check to pass.
        for (int i = 1; i < order.length; i++) {
            assertTrue(texts.toString(), texts.indexOf(order[i - 1]) < texts.indexOf(order[i]));
        }

        // Takes 10002 (王芳) out of 10003's list on the server; after the refresh, 王芳 must leave the
        // tab while 张伟 stays.
        server.data().getAsJsonObject("frequentContacts").getAsJsonArray("10003").remove(new JsonPrimitive("10002"));
        pullDown(view(main, "srlayout_refresh"));
        host.runUntil(() -> !shown(main).contains("王芳"), 10000);
        assertFalse(shown(main).contains("王芳"));
        assertTrue(shown(main).contains("张伟"));
    }

    @Test
    public void aLongPressRemovesAFrequentContactAfterConfirming() {
        MainActivity main = contactsTab("10003", "lina2024", "王芳");
        // row climbs to the view holding the long-click listener.
        row(main, "王芳").performLongClick();
        host.run(100);
        assertTrue(dialog().isShowing());
        assertEquals("是否确认将王芳移出常用联系人列表?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> !shown(main).contains("王芳"), 10000);
        assertFalse(shown(main).contains("王芳"));
        assertTrue(shown(main).contains("赵强"));
        // The confirmed removal reached the server: 10002 is gone from 10003's stored list.
        assertFalse(server.data().getAsJsonObject("frequentContacts").getAsJsonArray("10003").contains(new JsonPrimitive("10002")));

        // Removing the last one empties the list: the tab then shows none, only the header rows.
        server.data().getAsJsonObject("frequentContacts").getAsJsonArray("10003").remove(new JsonPrimitive("10001"));
        // With 10001 (张伟) already removed on the server, only 赵强 remains, so removing him leaves
        // the stored list at size 0.
        row(main, "赵强").performLongClick();
        host.run(100);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> !shown(main).contains("赵强"), 10000);
        assertEquals(0, server.data().getAsJsonObject("frequentContacts").getAsJsonArray("10003").size());
        assertFalse(shown(main).contains("赵强"));
        assertFalse(shown(main).contains("张伟"));
        // The 常用联系人 header stays even though no contact is under it.
        assertTrue(shown(main).contains("常用联系人"));
    }

    @Test
    public void theCompanyDirectoryListsTheUnitsAndOpensASubUnit() {
        MainActivity main = contactsTab("10001", "123456", "李娜");
        tap(main, "公司通讯录");
        CompanyContactsActivity directory = waitFor(CompanyContactsActivity.class);
        waitUntilShown(directory, "财务部");
        List<String> texts = shown(directory);
        // Everything from 组织架构 to the end of the screen must be exactly these five texts, in this
        // order.
        assertEquals("[组织架构, 总部, 信息技术部, 人力资源部, 财务部]",
                texts.subList(texts.indexOf("组织架构"), texts.size()).toString());
        tap(directory, "人力资源部");
        DepartmentDetailActivity unit = waitFor(DepartmentDetailActivity.class);
        waitUntilShown(unit, "王芳");
        assertTrue(shown(unit).contains("10002"));
    }

    @Test
    public void theDepartmentTreeWalksDownTwoLevelsAndBackThroughTheBreadcrumbs() {
        MainActivity main = contactsTab("10001", "123456", "李娜");
        tap(main, "公司通讯录");
        tap(waitFor(CompanyContactsActivity.class), "组织架构");
        DepartmentDetailActivity tree = waitFor(DepartmentDetailActivity.class);
        waitUntilShown(tree, "总部");
        assertTrue(shown(tree).contains("示例组织"));
        host.run(1000);
        tap(tree, "总部");
        waitUntilShown(tree, "财务部");
        host.run(1000);
        tap(tree, "信息技术部");
        waitUntilShown(tree, "张伟");
        List<String> texts = shown(tree);
        // Breadcrumbs come first, then each person as four texts: one character from the name, the
        // name, 工号, and the number.
        assertEquals("[示例组织, 总部, 信息技术部, 伟, 张伟, 工号, 10001, 娜, 李娜, 工号, 10003]",
                texts.subList(texts.indexOf("示例组织"), texts.size()).toString());

        // Tapping the root crumb returns to the top level at once, showing its crumb and its one
        // unit 总部.
        tap(tree, "示例组织");
        assertEquals("[示例组织, 总部]", shown(tree).subList(shown(tree).indexOf("示例组织"), shown(tree).size()).toString());
        host.run(1000);
        tap(tree, "总部");
        waitUntilShown(tree, "人力资源部");
        // The first back steps up one level to the same top-level view; only the second back, at
        // the top, finishes the screen.
        tree.onBackPressed();
        host.run(100);
        assertEquals("[示例组织, 总部]", shown(tree).subList(shown(tree).indexOf("示例组织"), shown(tree).size()).toString());
        tree.onBackPressed();
        assertTrue(tree.isFinishing());
    }

    @Test
    public void searchFindsPeopleAndDepartmentsAndKeepsTheKeywords() {
        MainActivity main = contactsTab("10001", "123456", "李娜");
        searchBar(main).performClick();
        SearchContactsActivity search = waitFor(SearchContactsActivity.class);
        // 财务 matches one department and one person, and the tab titles show both counts before any
        // person row.
        type(search, "edit_search_contacts", "财务");
        waitUntilShown(search, "部门(1)");
        assertTrue(shown(search).toString(), shown(search).contains("人员(1)"));
        waitUntilShown(search, "赵强-10004");
        // Switches to the department results, whose one hit opens that unit's member list.
        tap(search, "部门(1)");
        waitUntilShown(search, "财务部");
        tap(search, "财务部");
        DepartmentDetailActivity unit = waitFor(DepartmentDetailActivity.class);
        waitUntilShown(unit, "赵强");
        unit.onBackPressed();
        // Back from the unit returns to the same search screen, with the keyword still typed.
        waitFor(SearchContactsActivity.class);

        // A work number matches a person but no department.
        type(search, "edit_search_contacts", "10002");
        waitUntilShown(search, "部门(0)");
        tap(search, "人员(1)");
        waitUntilShown(search, "王芳-10002");
        // A blank keyword brings back the history and hides the result titles.
        type(search, "edit_search_contacts", " ");
        waitUntilShown(search, "搜索历史");
        assertFalse(shown(search).contains("部门(0)"));
        tap(search, "取消");
        host.run(300);

        searchBar(main).performClick();
        search = waitFor(SearchContactsActivity.class);
        List<String> texts = shown(search);
        // The history shows the later keyword first: 10002 directly above 财务.
        assertEquals(texts.toString(), texts.indexOf("10002") + 1, texts.indexOf("财务"));
        ListView history = view(search, "list_search_history");
        // The delete icon is a sibling of the keyword text, so it is found through the text's
        // parent.
        View entry = collect(history, new ArrayList<>(), "10002");
        ((View) entry.getParent()).findViewById(search.getResources().getIdentifier("img_del_history", "id", search.getPackageName())).performClick();
        host.run(100);
        assertFalse(shown(search).contains("10002"));
        entry = collect(history, new ArrayList<>(), "财务");
        // Tapping a history entry runs its search again, bringing back the 部门(1) result.
        history.performItemClick(entry, history.getPositionForView(entry), 0);
        waitUntilShown(search, "部门(1)");
        // An empty box shows the history together with its clear-all row.
        type(search, "edit_search_contacts", "");
        waitUntilShown(search, "清空搜索历史");
        tap(search, "清空搜索历史");
        assertFalse(shown(search).contains("财务"));
    }

    @Test
    public void aSearchFromTheHomeTabWithNoMatchShowsNoOne() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        view(main, "ll_search").performClick();
        SearchContactsActivity search = waitFor(SearchContactsActivity.class);
        type(search, "edit_search_contacts", "不存在的人");
        waitUntilShown(search, "人员(0)");
        assertTrue(shown(search).contains("部门(0)"));
        List<String> texts = shown(search);
        // With no match, the department title is the last text, so no result rows follow it.
        assertEquals(texts.toString(), "部门(0)", texts.get(texts.size() - 1));
    }

    @Test
    public void theCardOfAPersonFoundAddsThemToFrequentContactsAndOpensSkypeAndTheChat() {
        MainActivity main = contactsTab("10001", "123456", "李娜");
        searchBar(main).performClick();
        SearchContactsActivity search = waitFor(SearchContactsActivity.class);
        type(search, "edit_search_contacts", "赵");
        waitUntilShown(search, "赵强-10004");
        tap(search, "赵强-10004");
        ContactsDetailActivity card = waitFor(ContactsDetailActivity.class);
        List<String> texts = shown(card);
        for (String text : new String[]{"赵强", "会计", "财务部", "zhaoqiang@portal.example", "李娜"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        assertFalse(view(card, "iv_tel").isClickable());

        tap(card, "Skype");
        // Picks the first option of the dialog; no app resolves the Skype intent here, so its
        // toast is expected.
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals("请先安装Skype", ShadowToast.getTextOfLatestToast());
        // Opening the card is expected to add 10004 to 10001's frequent list on the server, after
        // which the tab behind it shows 赵强.
        host.runUntil(() -> server.data().getAsJsonObject("frequentContacts").getAsJsonArray("10001").contains(new JsonPrimitive("10004")), 10000);
        waitUntilShown(main, "赵强");

        tap(card, "消息");
        // The chat opens with the person's IM account, here im10004.
        assertEquals("im10004", waitFor(P2PMessageActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void theCardOpenedByImAccountLoadsThePersonAndCallsAndTexts() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        // Opens the card by IM account alone, so the person's details must be loaded from that
        // account.
        ContactsDetailActivity.start(main, "im10003");
        ContactsDetailActivity card = waitFor(ContactsDetailActivity.class);
        waitUntilShown(card, "13800000003");
        assertTrue(shown(card).contains("部门经理"));
        tap(card, "电话");
        // There are two numbers to choose from; picking item 1 gives the office line, which the
        // dial intent below shows as tel:0571-88880003.
        assertEquals(2, dialog().getListView().getCount());
        dialog().getListView().performItemClick(null, 1, 1);
        host.run(100);
        tap(card, "短信");
        // elsewhere holds the intents sent outside the app, in order: the dial from the phone
        // choice, then the SMS.
        Intent dial = host.elsewhere().get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880003", dial.getDataString());
        assertEquals("smsto:13800000003", host.elsewhere().get(1).getDataString());
    }

    @Test
    public void myGroupsListsTheTeamsOfTheUser() {
        MainActivity main = contactsTab("10001", "123456", "李娜");
        tap(main, "我的群组");
        GroupActivity groups = waitFor(GroupActivity.class);
        // The group's title includes its member count.
        waitUntilShown(groups, "信息技术部(3人)");
    }
}
