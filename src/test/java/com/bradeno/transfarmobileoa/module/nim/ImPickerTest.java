package com.bradeno.transfarmobileoa.module.nim;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectCompanyContactsActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectDepartmentDetailActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectSearchContactsActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.bradeno.transfarmobileoa.module.visitor.bean.SingleContactSelectEvent;
import com.netease.nimlib.standin.ImServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImPickerTest extends ImScreens {
    /**
     * Filled only while the single-pick test has this object registered on the default EventBus.
     * Each event appends one accid, so the expected "[im10004]" also proves that exactly one event
     * arrived.
     */
    private final List<String> singlePicks = new ArrayList<>();

    @Subscribe
    public void onSinglePick(SingleContactSelectEvent event) {
        // Records the accid of the picked entity, so the assertion compares account ids rather
        // than display names.
        singlePicks.add(event.getEntity().getAccid());
    }

    /** Types in the picker's search box and waits for its (debounced) search to show this. */
    private void search(IMSelectSearchContactsActivity search, String keyword, String shows) {
        type(search, "edit_search_contacts", keyword);
        // The wait is on the shown text, not a fixed delay, so a slow debounce costs at most 5 s.
        // The runUntil result is ignored here, so a search that never shows the text fails later
        // at the caller's tap, which asserts "not shown".
        host.runUntil(() -> find(search, shows) != null, 5000);
    }

    @Test
    public void frequentContactsTheCompanyAndASearchWithHistoryPickTheMembersOfANewTeam() {
        MainActivity main = messagesTab("10001", "123456");
        view(main, "tv_bar_right").performClick();
        // Robolectric's latest PopupWindow is the menu just opened by the click above, so this
        // lookup must follow that click directly.
        PopupWindow menu = shadowOf(host.app()).getLatestPopupWindow();
        click(find(menu.getContentView(), "发起群聊"));
        IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
        assertNotNull(find(picker, "公司通讯录"));
        assertNotNull(find(picker, "常用联系人"));
        // The tick lands in the shared SelectedContactsManager selection, which every later picker
        // screen adds to. That is why the search screen later reports "已选2人".
        tap(picker, "李娜-10003");
        assertNotNull(find(picker, "已选1人"));

        tap(picker, "公司通讯录");
        IMSelectCompanyContactsActivity company = waitFor(IMSelectCompanyContactsActivity.class);
        // The directory loads asynchronously. The test waits for one department before asserting
        // the others, so those assertions need no waits of their own.
        host.runUntil(() -> find(company, "财务部") != null, 5000);
        for (String unit : new String[]{"组织架构", "总部", "信息技术部", "人力资源部"}) {
            assertNotNull(unit, find(company, unit));
        }
        view(company, "rlayout_search").performClick();
        IMSelectSearchContactsActivity search = waitFor(IMSelectSearchContactsActivity.class);
        // The keyword "财务" matches one department and one person. The two result tabs carry those
        // counts, and "人员(1)" showing means the search has finished.
        search(search, "财务", "人员(1)");
        tap(search, "部门(1)");
        assertTrue(host.runUntil(() -> find(search, "财务部") != null, 2000));
        // On the department tab the person row must be hidden, which shows that the tabs filter
        // the results.
        assertNull(find(search, "赵强-10004"));
        tap(search, "人员(1)");
        tap(search, "赵强-10004");
        assertNotNull(find(search, "已选2人"));
        ((EditText) view(search, "edit_search_contacts")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        search(search, "", "搜索历史");
        assertNotNull(find(search, "清空搜索历史"));
        tap(search, "财务");
        host.runUntil(() -> find(search, "赵强-10004") != null, 5000);
        view(search, "tv_selected_confirm").performClick();

        String tid = waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account");
        // The name order follows the pick order: creator first, then the frequent contact, then
        // the search pick.
        assertEquals("张伟、李娜、赵强", ImServer.get().queryTeam(tid).getName());
        // The shared selection is emptied once the team is made, so a later picker starts with no
        // one ticked.
        assertEquals(0, SelectedContactsManager.getInstance().getContactCount());
    }

    @Test
    public void theDepartmentsAreWalkedDownAndBackToPickSomeone() {
        MainActivity main = messagesTab("10001", "123456");
        view(main, "tv_bar_right").performClick();
        click(find(shadowOf(host.app()).getLatestPopupWindow().getContentView(), "发起群聊"));
        tap(waitFor(IMContactSelectActivity.class), "公司通讯录");
        tap(waitFor(IMSelectCompanyContactsActivity.class), "组织架构");
        IMSelectDepartmentDetailActivity tree = waitFor(IMSelectDepartmentDetailActivity.class);
        // Gives the department tree time to load before the first tap.
        host.run(1000);
        tap(tree, "总部");
        host.run(1100); // the list takes one department tap a second
        tap(tree, "人力资源部");
        tap(tree, "王芳");
        assertNotNull(find(tree, "已选1人"));
        // Tapping "总部" again goes back up a level. The wait needs both conditions so that the next
        // tap hits the parent's refreshed list and not the child list still on screen.
        tap(tree, "总部");
        assertTrue(host.runUntil(() -> find(tree, "财务部") != null && find(tree, "王芳") == null, 5000));
        // Keeps the same one-second spacing between department taps as above.
        host.run(1100);
        tap(tree, "财务部");
        tap(tree, "赵强");
        assertNotNull(find(tree, "已选2人"));
        view(tree, "tv_selected_confirm").performClick();

        String tid = waitFor(TFTeamMessageActivity.class).getIntent().getStringExtra("account");
        // Picks made in two different departments still keep their pick order in the team name.
        assertEquals("张伟、王芳、赵强", ImServer.get().queryTeam(tid).getName());
    }

    @Test
    public void aSinglePickPostsTheContactAndClosesThePicker() {
        MainActivity main = messagesTab("10001", "123456");
        // Registered before the picker starts, so an event posted by the pick cannot be missed.
        EventBus.getDefault().register(this);
        try {
            IMContactSelectActivity.startSelect(main, 1, "2", 1, 1);
            IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
            // A picker started this way shows no "确定" confirm button, because a single tap
            // completes the pick.
            assertNull(find(picker, "确定"));
            view(picker, "rlayout_search").performClick();
            IMSelectSearchContactsActivity search = waitFor(IMSelectSearchContactsActivity.class);
            search(search, "赵强", "赵强-10004");
            tap(search, "赵强-10004");
            waitFor(MainActivity.class);
            // Only MainActivity is left, which shows that the one tap closed both the search
            // screen and the picker.
            assertEquals(1, host.screens().size());
            assertEquals("[im10004]", singlePicks.toString());
            // The single pick also leaves the shared selection empty.
            assertEquals(0, SelectedContactsManager.getInstance().getContactCount());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
