/*
 * Drives the contact picker through the app's own screens under Robolectric: each screen test
 * signs in, opens a screen that launches the picker, taps rows found by their visible text, and
 * checks what the picker and the launching screen show afterwards. The helpers find a row by its
 * text, climb to the ancestor that takes taps, and read the select-flag drawable, so selection is
 * checked as the user sees it. The screens share one selection, so a pick made on one screen shows
 * as selected on the next. The last test calls the selection singleton directly, with no screen.
 */
package com.bradeno.transfarmobileoa.module.contactselect;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.DelSelectedContactActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectCompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectDepartmentDetailActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectSearchContactsActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleCreateActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorRegisterAndQueryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactSelectTest extends AppTest {
    /**
     * Runs after each test so that screens one test opened are not still open for the next.
     */
    @After
    public void closeTheApp() {
        host.closeAll();
    }

    /** Signed in as 李娜, on a new schedule (as the schedule screen opens it), the picker opened from it. */
    private ContactSelectActivity pickerOfANewSchedule() {
        // Signs in and waits for the main screen before the schedule screen opens over it; the
        // picker is then reached through the add button, as a user reaches it.
        MainActivity main = signIn("10003", "lina2024", MainActivity.class);
        host.open(new Intent(main, ScheduleCreateActivity.class));
        view(waitFor(ScheduleCreateActivity.class), "iv_contact_add").performClick();
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        // Waiting for the first frequent contact's row means the list has loaded before callers
        // tap it or read its flags.
        waitUntilShown(picker, "张伟-10001");
        return picker;
    }

    /** The row (the nearest view that takes taps) showing this text. */
    private static View row(Activity screen, String text) {
        // Searches the whole window from the decor view; a null result means no view shows the
        // text, and the failure message lists everything the screen does show.
        View view = collect(screen.getWindow().getDecorView(), new ArrayList<>(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + shown(screen));
        }
        // The text view inside a row usually has no click listener, so the loop climbs parents
        // until one has one; if none does, it stops at the topmost view and returns that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void tap(Activity screen, String text) {
        row(screen, text).performClick();
        // Gives the host 100 ms so the effects of the click settle before the next assertion reads
        // the screen.
        host.run(100);
    }

    /** The view of this id in the row showing this text. */
    private static <T extends View> T inRow(Activity screen, String text, int id) {
        View view = row(screen, text);
        // Climbs from the row until an ancestor contains the id; if no ancestor has it, the cast
        // fails once the parent is no longer a View.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** The drawable the row's select flag shows. */
    private static int flag(Activity screen, String text) {
        ImageView flag = inRow(screen, text, R.id.iv_select_flag);
        // Compares the resource id the drawable was created from, so tests check a flag against a
        // drawable constant rather than pixels.
        return shadowOf(flag.getDrawable()).getCreatedFromResId();
    }

    private void waitUntilShown(Activity screen, String text) {
        // Polls for up to 10 s, then asserts, so a timeout fails with the visible texts in the
        // message.
        host.runUntil(() -> shown(screen).contains(text), 10000);
        assertTrue(text + " not in " + shown(screen), shown(screen).contains(text));
    }

    @Test
    public void aNewSchedulePicksOneFrequentContactAndOneThroughTheDepartmentsThenDropsOne() {
        ContactSelectActivity picker = pickerOfANewSchedule();
        // The first frequent contact starts unflagged; one tap flags it and the counter reads one
        // selected.
        assertEquals(R.drawable.icon_normal, flag(picker, "张伟-10001"));
        tap(picker, "张伟-10001");
        assertEquals(R.drawable.icon_selected, flag(picker, "张伟-10001"));
        assertTrue(shown(picker).contains("已选1人"));

        // The company address book must list exactly the structure entry and the four departments
        // after its header.
        tap(picker, "公司通讯录");
        SelectCompanyContactsActivity company = waitFor(SelectCompanyContactsActivity.class);
        waitUntilShown(company, "人力资源部");
        List<String> texts = shown(company);
        assertEquals("[组织架构, 总部, 信息技术部, 人力资源部, 财务部]", texts.subList(texts.indexOf("组织架构"), texts.size()).toString());
        tap(company, "组织架构");
        SelectDepartmentDetailActivity tree = waitFor(SelectDepartmentDetailActivity.class);
        waitUntilShown(tree, "总部");
        // Each 1000 ms pause lets the department tree finish updating before the next node is
        // tapped.
        host.run(1000);
        tap(tree, "总部");
        waitUntilShown(tree, "信息技术部");
        host.run(1000);
        tap(tree, "信息技术部");
        waitUntilShown(tree, "李娜");
        texts = shown(tree);
        // Each person in the department shows an avatar character, name, label and number,
        // followed by the counter and the confirm button; the person picked earlier on the picker
        // is already flagged, so the selection carries across screens.
        assertEquals("[示例单位, 总部, 信息技术部, 伟, 张伟, 工号, 10001, 娜, 李娜, 工号, 10003, 已选1人, 确定]",
                texts.subList(texts.indexOf("示例单位"), texts.size()).toString());
        assertEquals(R.drawable.icon_selected, flag(tree, "张伟"));
        // Tapping the top node again collapses the tree, so the opened department's people
        // disappear before another department is expanded.
        tap(tree, "总部");
        assertFalse(shown(tree).contains("李娜"));
        host.run(1000);
        tap(tree, "人力资源部");
        waitUntilShown(tree, "王芳");
        tap(tree, "王芳");
        assertTrue(shown(tree).contains("已选2人"));
        // Confirming returns to the schedule and closes the picker; both participants are listed
        // in the order they were picked.
        tap(tree, "确定");
        ScheduleCreateActivity schedule = waitFor(ScheduleCreateActivity.class);
        assertFalse(host.screens().contains(picker));
        texts = shown(schedule);
        assertEquals("[参与人, 删除, 添加, 伟, 张伟, 芳, 王芳]", texts.subList(texts.indexOf("参与人"), texts.indexOf("王芳") + 1).toString());

        // The delete icon opens the review screen, which loads the chosen people from the server
        // by their numbers; the request path is asserted.
        view(schedule, "iv_contact_del").performClick();
        DelSelectedContactActivity review = waitFor(DelSelectedContactActivity.class);
        waitUntilShown(review, "王芳-10002");
        assertTrue(server.requests().contains("etransfarOA/a/api/org/addressBook/findAddressBookPersonByFdNos"));
        assertTrue(shown(review).contains("张伟-10001"));
        // Removing a person with the row's own delete icon lowers the count to one; confirming
        // writes the shorter list back to the schedule.
        inRow(review, "张伟-10001", R.id.iv_contact_del).performClick();
        host.run(100);
        assertFalse(shown(review).contains("张伟-10001"));
        assertTrue(shown(review).contains("已选1人"));
        tap(review, "确定");
        waitFor(ScheduleCreateActivity.class);
        assertFalse(shown(schedule).contains("张伟"));
        assertTrue(shown(schedule).contains("王芳"));
    }

    @Test
    public void aSinglePickForTheVisitorsHostFillsTheHostFieldsAndClosesThePicker() {
        // Opens the picker from the visitor screen's host field, where it works as a single pick.
        MainActivity main = signIn("10003", "lina2024", MainActivity.class);
        host.open(new Intent(main, VisitorRegisterAndQueryActivity.class));
        Activity visitor = waitFor(VisitorRegisterAndQueryActivity.class);
        view(visitor, "vcti_person").performClick();
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        waitUntilShown(picker, "张伟-10001");
        // In single pick the selected-bar is hidden, and one tap returns at once and destroys the
        // picker.
        assertFalse(view(picker, "ll_selected").isShown());
        tap(picker, "张伟-10001");
        waitFor(VisitorRegisterAndQueryActivity.class);
        assertTrue(picker.isDestroyed());
        List<String> texts = shown(visitor);
        // The host's name, phone and location fill the three host fields in order.
        assertEquals("[受访人, 张伟, 受访人手机, 13800000001, 受访人位置, A座3楼]",
                texts.subList(texts.indexOf("受访人"), texts.indexOf("A座3楼") + 1).toString());
        // After a single pick the shared selection must hold nobody.
        assertEquals(0, SelectedContactsManager.getInstance().getContactCount());
    }

    @Test
    public void someoneWhoMayNotBePickedIsAskedForLeave() {
        ContactSelectActivity picker = pickerOfANewSchedule();
        // The abnormal flag marks someone who cannot be picked directly; tapping them asks a
        // yes/no question instead of selecting.
        assertEquals(R.drawable.icon_abnormal, flag(picker, "赵强-10004"));
        tap(picker, "赵强-10004");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要向赵强申请权限?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls up to 10 s for the toast that confirms the request was sent.
        host.runUntil(() -> "已向对方发起申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已向对方发起申请，请耐心等待", ShadowToast.getTextOfLatestToast());
        // The server records the request under that person's number and the calendar kind, naming
        // the signed-in user as applicant with fdDisplay "1".
        JsonObject request = server.messages.of("10004", "CALENDAR").get(0);
        assertEquals("10003", request.get("fdApplicant").getAsString());
        assertEquals("1", request.get("fdDisplay").getAsString());
        // Asking does not select: the flag stays abnormal and the counter stays at zero.
        assertEquals(R.drawable.icon_abnormal, flag(picker, "赵强-10004"));
        assertTrue(shown(picker).contains("已选0人"));
    }

    @Test
    public void aSearchPicksSomeoneAndIsKeptInTheHistory() {
        ContactSelectActivity picker = pickerOfANewSchedule();
        view(picker, "rlayout_search").performClick();
        SelectSearchContactsActivity search = waitFor(SelectSearchContactsActivity.class);
        type(search, "edit_search_contacts", "王");
        // A one-character keyword gives one person and no departments.
        waitUntilShown(search, "人员(1)");
        assertTrue(shown(search).contains("部门(0)"));
        waitUntilShown(search, "王芳-10002");
        tap(search, "王芳-10002");
        assertEquals(R.drawable.icon_selected, flag(search, "王芳-10002"));
        assertTrue(shown(search).contains("已选1人"));
        // Cancelling the search keeps its pick: the picker shows the same flag and count.
        tap(search, "取消");
        waitFor(ContactSelectActivity.class);
        assertEquals(R.drawable.icon_selected, flag(picker, "王芳-10002"));
        assertTrue(shown(picker).contains("已选1人"));
        tap(picker, "确定");
        ScheduleCreateActivity schedule = waitFor(ScheduleCreateActivity.class);
        assertTrue(picker.isDestroyed());
        assertTrue(shown(schedule).contains("王芳"));

        // Reopening the picker and the search shows the earlier keyword right after the history
        // heading.
        view(schedule, "iv_contact_add").performClick();
        view(waitFor(ContactSelectActivity.class), "rlayout_search").performClick();
        search = waitFor(SelectSearchContactsActivity.class);
        List<String> texts = shown(search);
        assertEquals("王", texts.get(texts.indexOf("搜索历史") + 1));
        ListView history = view(search, "list_search_history");
        View entry = collect(history, new ArrayList<>(), "王");
        // performItemClick needs the entry view and its adapter position; collect finds the entry
        // inside the history list by its text.
        history.performItemClick(entry, history.getPositionForView(entry), 0);
        waitUntilShown(search, "王芳-10002");
        // The person already on the schedule shows as selected in the re-run search.
        assertEquals(R.drawable.icon_selected, flag(search, "王芳-10002"));
    }

    @Test
    public void aSearchLeftAtOnceAndAnEmptySelectionLeaveThePickerUsable() {
        ContactSelectActivity picker = pickerOfANewSchedule();
        view(picker, "rlayout_search").performClick();
        SelectSearchContactsActivity search = waitFor(SelectSearchContactsActivity.class);
        // Leaving right after typing lets the search's work arrive after the picker is back on
        // top; the 1500 ms gives it time to do so.
        type(search, "edit_search_contacts", "王");
        tap(search, "取消");
        host.run(1500);
        // The counter opens the review screen with nothing selected; no dialog may be showing
        // afterwards.
        view(waitFor(ContactSelectActivity.class), "tv_selected_counts").performClick();
        waitFor(DelSelectedContactActivity.class);
        host.run(200);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSelectionRefusesSomeoneTwiceAndTellsWhenItHoldsMoreThanTheMaximum() {
        // Works on the singleton directly, after setting its current index to 1.
        SelectedContactsManager selection = SelectedContactsManager.getInstance();
        selection.setCurrentIndex(1);
        ContactEntity first = person("p101", "t101");
        // Expected codes: 3 for someone not yet held; 2 for a second person with the same fdId,
        // and 2 for one whose fdNo differs from a held one only in letter case ("T101" against
        // "t101").
        assertEquals(3, selection.validateContact(first));
        selection.addContact(first);
        assertEquals(2, selection.validateContact(person("p101", "t999")));
        assertEquals(2, selection.validateContact(person("p999", "T101")));
        // isIndexValid is false while one person is held, true with two, and false again after one
        // is removed.
        assertFalse(selection.isIndexValid());
        selection.addContact(person("p102", "t102"));
        assertTrue(selection.isIndexValid());
        // The first removal of a held person returns 4; removing the same person again returns 5.
        assertEquals(4, selection.removeContact(person("p102", "t102")));
        assertEquals(5, selection.removeContact(person("p102", "t102")));
        assertFalse(selection.isIndexValid());
    }

    /**
     * Sets only the two fields the selection test varies and marks every person available.
     */
    private static ContactEntity person(String fdId, String fdNo) {
        ContactEntity person = new ContactEntity();
        person.setFdId(fdId);
        person.setFdNo(fdNo);
        person.setFdAvailable(true);
        return person;
    }
}
