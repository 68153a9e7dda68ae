/*
 * Exercises the visitor app end to end as user 10003: registering a visit, form validation and
 * reset, the query tab's filters, paging and pull-to-refresh, and a visit's detail, QR code, SMS
 * resend, cancel and edit. Each test enters through openVisitors and then finds views by their
 * resource names. The fake server's "visits" data under key 10003 is both what the list shows and
 * where saves land, so tests read it back to check what was sent. seededVisits restores that data
 * before each test, and closeTheApp closes the screens afterwards so no activity carries over.
 */
package com.bradeno.transfarmobileoa.module.visitor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorDetailActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorEditActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorQRCodeActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorRegisterAndQueryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitorTest extends AppTest {
    /**
     * Snapshot of the seed's visits, taken on the first test. It is static because the server
     * outlives each test instance.
     */
    private static JsonObject seeded;

    /** Each test starts from the seed's visits (the server lives for the whole class). */
    @Before
    public void seededVisits() {
        if (seeded == null) {
            seeded = server.data().getAsJsonObject("visits").deepCopy();
        }
        // The data is copied again for each test, because tests add and change visits in place and
        // the snapshot must stay as seeded.
        server.data().add("visits", seeded.deepCopy());
    }

    @After
    public void closeTheApp() {
        host.closeAll();
    }

    /** Signed in as 李娜, the visitor app tapped on the work tab. */
    private VisitorRegisterAndQueryActivity openVisitors() {
        MainActivity main = signIn("10003", "lina2024", MainActivity.class);
        view(main, "fl_main_process_center").performClick();
        // The work tab's app list fills from the server, so the test waits until it has rows
        // before touching it.
        host.runUntil(() -> view(main, "rv_all_app_list") != null
                && ((RecyclerView) view(main, "rv_all_app_list")).getAdapter().getItemCount() > 0, 15000);
        RecyclerView apps = view(main, "rv_all_app_list");
        // Position 10 is the entry that opens the visitor screen. Scrolling to it first gives it a
        // view holder, since rows that are not laid out have none.
        apps.scrollToPosition(10);
        host.run(100);
        apps.findViewHolderForAdapterPosition(10).itemView.performClick();
        return waitFor(VisitorRegisterAndQueryActivity.class);
    }

    /** The query tab's rows once this many have come. */
    private RecyclerView rows(Activity hub, int count) {
        // Searches by type under rv_visitor_list, which matches the list itself or any parent of
        // it.
        RecyclerView rows = find(view(hub, "rv_visitor_list"), RecyclerView.class);
        // Waits for the exact count, so a page still loading keeps the wait going. After 15 s the
        // assert below fails with both numbers.
        host.runUntil(() -> rows.getAdapter().getItemCount() == count, 15000);
        host.run(100);
        assertEquals(count, rows.getAdapter().getItemCount());
        return rows;
    }

    private View row(RecyclerView rows, int position) {
        // Scrolls before reading so the row is laid out and has a holder; the short run lets that
        // layout pass happen.
        rows.scrollToPosition(position);
        host.run(100);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Visits every adapter position, scrolling to each in turn, so names below the screen are
        // read too.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(text(rows, i, R.id.tv_visitor_name));
        }
        return names;
    }

    private void select(Activity hub, String spinner, int position) {
        ((Spinner) view(hub, spinner)).setSelection(position);
        // A spinner change starts a new query; callers then wait for the new count through rows.
        host.run(300);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The value a form row shows (its second view). */
    private static String value(Activity screen, String id) {
        // A form row holds its label first and its value as child 1, so the value is read as a
        // TextView at index 1.
        return ((TextView) ((ViewGroup) view(screen, id)).getChildAt(1)).getText().toString();
    }

    /** Types into a form row, as the user does. */
    private static void fill(Activity screen, String id, String text) {
        ((TextView) ((ViewGroup) view(screen, id)).getChildAt(1)).setText(text);
    }

    /** The texts shown inside this view, top to bottom. */
    private static List<String> shown(View view) {
        // Collects visible text depth first. A hidden group is not walked, so the labels inside
        // hidden rows are left out.
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view showing this text, or the nearest one above it that takes taps. */
    private void tap(View root, String text) {
        // The text must be present, or the loop fails on null. Climbing stops at the first
        // ancestor with a click listener, since in lists and popups the row takes the tap rather
        // than its label; a root with no listener is clicked as is.
        View view = withText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.run(100);
    }

    /**
     * Returns the first TextView, depth first, whose text equals the given text exactly, or null,
     * which callers can poll on.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an entry of the list dialog shown. */
    private void choose(int position) {
        // The latest dialog must be a list-style AlertDialog. The click goes through the list's
        // item listener as a real tap would.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        host.run(100);
    }

    private void submitAndExpect(Activity hub, String toast) {
        view(hub, "tv_submit").performClick();
        host.run(100);
        // Validation messages come only as toasts, so the latest toast is compared.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private JsonObject visit(String id) {
        // Linear search of user 10003's visits by id; returns null when the id is absent.
        for (JsonElement e : visits()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray visits() {
        return server.data().getAsJsonObject("visits").getAsJsonArray("10003");
    }

    /** Opens the visit shown at this row of the list. */
    private VisitorDetailActivity open(RecyclerView rows, int position) {
        // The listener sits on rv_item inside the row, not on the row's root view.
        row(rows, position).findViewById(R.id.rv_item).performClick();
        VisitorDetailActivity detail = waitFor(VisitorDetailActivity.class);
        // The detail screen loads the visit after it opens, so the test waits until the name field
        // is filled.
        host.runUntil(() -> !value(detail, "vcti_visitor_name").isEmpty(), 15000);
        return detail;
    }

    @Test
    public void theVisitorAppOpensOnRegisterAndSwitchesTabsByTapAndSwipe() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        ViewPager pages = view(hub, "vp_content");
        TextView register = view(hub, "tv_visitor_register");
        TextView query = view(hub, "tv_visitor_query");
        int blue = ContextCompat.getColor(hub, R.color.text_blue_4d7deb);
        int black = ContextCompat.getColor(hub, R.color.text_black_121212);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(view(hub, "tv_submit").isShown());

        // Tapping the query title moves the pager to page 1 and swaps the title colours and
        // underline backgrounds.
        query.performClick();
        host.run(300);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(view(hub, "spinner_status").isShown());
        assertEquals(blue, query.getCurrentTextColor());
        assertEquals(black, register.getCurrentTextColor());
        assertNull(view(hub, "v_visitor_register").getBackground());

        // A rightward drag from near the left edge across most of the width, 20 moves 10 ms apart,
        // turns back to page 0. On a 480 px pager, for example, x steps by 22 px from 20 to 460.
        long start = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 300, 0));
        for (int i = 1; i <= 20; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE,
                    20 + (pages.getWidth() - 40) * i / 20f, 300, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, pages.getWidth() - 20, 300, 0));
        host.run(500);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(blue, register.getCurrentTextColor());
        assertEquals(black, query.getCurrentTextColor());
        assertNull(view(hub, "v_visitor_query").getBackground());
    }

    @Test
    public void aVisitWithItsHostPickedFromContactsIsSavedAndListedUnderNotArrived() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        // The form opens on type 面试, which hides the company row.
        assertEquals("面试", value(hub, "vcti_visitor_type"));
        assertFalse(view(hub, "vcei_visitor_company").isShown());
        view(hub, "vcti_visitor_type").performClick();
        host.run(100);
        // Entry 2 of the type list is 访客, which shows the company row.
        choose(2);
        assertEquals("访客", value(hub, "vcti_visitor_type"));
        assertTrue(view(hub, "vcei_visitor_company").isShown());
        fill(hub, "vcei_visitor_name", "黄蓉");
        fill(hub, "vcei_visitor_phone", "13912345678");
        fill(hub, "vcei_visitor_company", "桃花岛科技有限公司");
        fill(hub, "vcei_visitor_count", "2");

        view(hub, "vcti_visitor_time").performClick();
        host.run(100);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May, shown as 05 below. Confirming the date
        // opens the time picker next.
        date.updateDate(2031, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertEquals("2031-05-06 09:30:00", value(hub, "vcti_visitor_time"));

        // Driving defaults to 是, with the plate prefix 浙 shown in its own view beside the plate
        // field.
        assertEquals("是", value(hub, "vcti_visitor_drive"));
        assertEquals("浙", ((TextView) view(hub, "tv_car_num_header")).getText().toString());
        view(hub, "tv_car_num_header").performClick();
        host.run(100);
        PopupWindow plates = shadowOf(hub.getApplication()).getLatestPopupWindow();
        assertTrue(plates.isShowing());
        tap(plates.getContentView(), "沪");
        assertFalse(plates.isShowing());
        assertEquals("沪", ((TextView) view(hub, "tv_car_num_header")).getText().toString());
        type(hub, "edt_car_num", "D12345");

        // The host defaults to the signed-in user.
        assertEquals("李娜", value(hub, "vcti_person"));
        view(hub, "vcti_person").performClick();
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        // Contacts load from the server and read as name-id, so the test polls until the entry
        // shows.
        host.runUntil(() -> withText(picker.getWindow().getDecorView(), "张伟-10001") != null, 15000);
        tap(picker.getWindow().getDecorView(), "张伟-10001");
        // Picking a contact returns to the form and fills the host's phone and floor from that
        // contact.
        waitFor(VisitorRegisterAndQueryActivity.class);
        assertEquals(Arrays.asList("张伟", "13800000001", "A座3楼"),
                Arrays.asList(value(hub, "vcti_person"), value(hub, "vcei_person_phone"), value(hub, "vcei_person_floor")));

        view(hub, "tv_submit").performClick();
        // A successful save switches to the query tab, where the new visit is listed first among
        // 10 rows.
        host.runUntil(() -> ((ViewPager) view(hub, "vp_content")).getCurrentItem() == 1, 15000);
        RecyclerView rows = rows(hub, 10);
        assertEquals("黄蓉", text(rows, 0, R.id.tv_visitor_name));
        assertEquals("未到达", text(rows, 0, R.id.tv_visitor_status));
        assertEquals("访客", text(rows, 0, R.id.tv_visitor_type));
        assertEquals("2031-05-06 09:30:00", text(rows, 0, R.id.tv_visitor_time));

        // The new record is the last in the data. Its fields are joined in a fixed order so one
        // compare checks them all: 访客 is stored as VISITOR, 是 as visitorCar 1, 未到达 as visitState
        // 0, and the department comes from the contact without being shown on the form.
        JsonObject saved = visits().get(visits().size() - 1).getAsJsonObject();
        assertEquals("黄蓉|13912345678|VISITOR|桃花岛科技有限公司|2|2031-05-06 09:30:00|1|沪D12345|张伟|13800000001|A座3楼|信息技术部|0",
                String.join("|", Arrays.asList("visitorName", "visitorPhone", "visitType", "visitorCompany", "visitPnum",
                        "visitDate", "visitorCar", "visitorPlateNum", "masterName", "masterPhone", "masterLocation",
                        "masterDeptName", "visitState").stream().map(f -> saved.get(f).getAsString()).toArray(String[]::new)));
    }

    @Test
    public void theFormSaysWhatIsMissingAndResetEmptiesIt() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        // Counts the save requests made so far, so the end can show that no failing submit reached
        // the server.
        int saves = Collections.frequency(server.requests(), "etransfarOA/a/oa/visit/api/save");
        fill(hub, "vcei_visitor_name", "黄蓉");
        fill(hub, "vcei_visitor_phone", "13912345678");
        // Reset empties the visitor fields and also the host fields, including the host filled in
        // by default.
        view(hub, "tv_reset").performClick();
        host.run(100);
        assertEquals(Arrays.asList("", "", "", "", ""), Arrays.asList(value(hub, "vcei_visitor_name"),
                value(hub, "vcei_visitor_phone"), value(hub, "vcti_person"), value(hub, "vcei_person_phone"),
                value(hub, "vcei_person_floor")));

        // Each submit reports one problem, in this order: name, then phone (ten digits fails),
        // then plate (only spaces counts as empty), then host.
        submitAndExpect(hub, "访客姓名不能为空");
        fill(hub, "vcei_visitor_name", "黄蓉");
        fill(hub, "vcei_visitor_phone", "1391234567");
        submitAndExpect(hub, "手机号码格式不正确");
        fill(hub, "vcei_visitor_phone", "13912345678");
        type(hub, "edt_car_num", "   ");
        submitAndExpect(hub, "车牌号不能为空");
        type(hub, "edt_car_num", "D12345");
        submitAndExpect(hub, "受访人为必选项");
        assertEquals(saves, Collections.frequency(server.requests(), "etransfarOA/a/oa/visit/api/save"));
        // A failed submit stays on the register page.
        assertEquals(0, ((ViewPager) view(hub, "vp_content")).getCurrentItem());
    }

    @Test
    public void aVisitSentAsTheAppIsLeftIsSavedWithoutACrash() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        fill(hub, "vcei_visitor_name", "黄蓉");
        fill(hub, "vcei_visitor_phone", "13912345678");
        type(hub, "edt_car_num", "D12345");
        // The screens are closed right after the submit, before the reply comes back. The visit
        // must still be saved, and the reply must not fail on the missing screen.
        view(hub, "tv_submit").performClick();
        host.closeAll();
        host.run(1000);
        assertEquals("黄蓉", visits().get(visits().size() - 1).getAsJsonObject().get("visitorName").getAsString());
    }

    @Test
    public void visitsAreListedByStatusAndTypeTenAPageAndAPullReloadsThem() throws Exception {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        view(hub, "tv_visitor_query").performClick();
        // The default filters show a first page of 10 rows, none of them arrived, so the arrival
        // time is hidden.
        RecyclerView rows = rows(hub, 10);
        assertEquals(Arrays.asList("林峰", "高远", "何欢", "朱磊", "胡敏", "马超", "孙丽", "郑浩", "吴静", "周杰"), names(rows));
        assertEquals("未到达", text(rows, 9, R.id.tv_visitor_status));
        assertFalse(row(rows, 0).findViewById(R.id.tv_arrive_time).isShown());

        // Status entry 1 lists the single arrived visit, and only then is the arrival time shown.
        select(hub, "spinner_status", 1);
        rows = rows(hub, 1);
        assertEquals("陈明", text(rows, 0, R.id.tv_visitor_name));
        assertEquals("已到达", text(rows, 0, R.id.tv_visitor_status));
        assertEquals("2024-03-05 09:26:00", text(rows, 0, R.id.tv_arrive_time));
        assertTrue(row(rows, 0).findViewById(R.id.tv_arrive_time).isShown());

        // Status entry 3 lists ten rows again across several states, as the cancelled row found
        // under type 1 shows.
        select(hub, "spinner_status", 3);
        rows(hub, 10);
        select(hub, "spinner_type", 1);
        rows = rows(hub, 5);
        assertEquals(Arrays.asList("林峰", "何欢", "孙丽", "周杰", "刘洋"), names(rows));
        assertEquals("已取消", text(rows, 4, R.id.tv_visitor_status));

        select(hub, "spinner_type", 0);
        rows = rows(hub, 10);
        // Scrolling far past the end loads the next page, bringing the list to 12 rows, the last
        // of which is 陈明.
        rows.scrollBy(0, 100000);
        host.run(100);
        rows = rows(hub, 12);
        assertEquals("陈明", text(rows, 11, R.id.tv_visitor_name));

        // The server data is changed in place so the reload can prove the list was fetched again
        // rather than kept.
        visit("v12").addProperty("visitorName", "林峰峰");
        rows.scrollToPosition(0);
        host.run(100);
        // The list's parent is the pull-to-refresh layout. The drag moves down 600 px, from y 20
        // to 620, in 20 steps of 30.
        ViewGroup swipe = (ViewGroup) rows.getParent();
        long start = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, swipe.getWidth() / 2f, 20, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, swipe.getWidth() / 2f, 20 + 30 * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, swipe.getWidth() / 2f, 620, 0));
        host.run(500);
        // Robolectric draws no frames: the spinner's animation end comes from the host, as the frame would
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever child of the refresh layout is not the list.
        animationEnd.invoke(swipe.getChildAt(swipe.getChildAt(0) == rows ? 1 : 0));
        // rows is reassigned above, so the lambda needs a final copy.
        final RecyclerView pulled = rows;
        // A reload starts paging over, so the count falls from 12 back to 10, with the renamed
        // visit first.
        host.runUntil(() -> pulled.getAdapter().getItemCount() == 10 && "林峰峰".equals(text(pulled, 0, R.id.tv_visitor_name)), 15000);
        assertEquals("林峰峰", text(rows, 0, R.id.tv_visitor_name));
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void aVisitsDetailShowsItsQrCodeResendsTheTextAndCancels() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        view(hub, "tv_visitor_query").performClick();
        VisitorDetailActivity detail = open(rows(hub, 10), 1);
        // shown returns every visible text in order, so sublists running from a label to a value
        // check both the detail rows and their order.
        List<String> texts = shown(detail.getWindow().getDecorView());
        assertEquals(Arrays.asList("访问类型", "访客", "访客姓名", "高远", "访客手机", "13900000011", "访客单位", "嘉兴乌镇会展有限公司",
                "访客人数", "4", "访问时间", "2030-06-09 16:00:00", "是否开车", "是", "车牌号", "浙F90210", "访问状态", "未到达"),
                texts.subList(texts.indexOf("访问类型"), texts.indexOf("未到达") + 1));
        assertEquals(Arrays.asList("受访人", "李娜", "受访人手机", "13800000003", "受访人位置", "B座5楼"),
                texts.subList(texts.indexOf("受访人"), texts.indexOf("B座5楼") + 1));

        view(detail, "vcti_visitor_qrcode").performClick();
        VisitorQRCodeActivity qr = waitFor(VisitorQRCodeActivity.class);
        assertEquals("29751683", ((TextView) view(qr, "tv_visitor_code")).getText().toString());
        assertTrue(((TextView) view(qr, "tv_enable_date")).getText().toString().startsWith("有效期：2030-06-09 16:00"));
        // The QR image is drawn as a 400 px wide bitmap.
        assertEquals(400, ((BitmapDrawable) ((ImageView) view(qr, "iv_qr_code")).getDrawable()).getBitmap().getWidth());
        qr.finish();
        waitFor(VisitorDetailActivity.class);

        // Resending the text returns to the list, and the server's send count for v11 must then
        // read 2.
        view(detail, "tv_resend_sms").performClick();
        waitFor(VisitorRegisterAndQueryActivity.class);
        assertEquals(2, visit("v11").get("smsSent").getAsInt());

        // The list is reopened at the same row to cancel the same visit.
        detail = open(rows(hub, 10), 1);
        view(detail, "tv_cancel_book").performClick();
        host.run(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(VisitorRegisterAndQueryActivity.class);
        // Cancelling stores visitState "2". The visit then leaves the default list, which drops to
        // 9 rows, and shows under status entry 2 beside the seed's other cancelled visit.
        assertEquals("2", visit("v11").get("visitState").getAsString());
        RecyclerView rows = rows(hub, 9);
        assertFalse(names(rows).contains("高远"));
        select(hub, "spinner_status", 2);
        rows = rows(hub, 2);
        assertEquals(Arrays.asList("高远", "刘洋"), names(rows));
    }

    @Test
    public void anEditedCompanyIsSavedUnderTheVisitsIdAndShownOnItsDetail() {
        VisitorRegisterAndQueryActivity hub = openVisitors();
        view(hub, "tv_visitor_query").performClick();
        VisitorDetailActivity detail = open(rows(hub, 10), 8);
        assertEquals("宁波港华物流有限公司", value(detail, "vcti_visitor_company"));
        ((Toolbar) view(detail, "toolbar")).getMenu().performIdentifierAction(R.id.menu_edit, 0);
        // The edit screen opens prefilled, with the stored plate split into its prefix and the
        // rest.
        VisitorEditActivity edit = waitFor(VisitorEditActivity.class);
        assertEquals("吴静", value(edit, "vcei_visitor_name"));
        assertEquals("浙", ((TextView) view(edit, "tv_car_num_header")).getText().toString());
        assertEquals("B66881", ((TextView) view(edit, "edt_car_num")).getText().toString());
        fill(edit, "vcei_visitor_company", "宁波港华物流股份有限公司");
        view(edit, "tv_submit").performClick();
        waitFor(VisitorDetailActivity.class);
        // The edit closes back to the detail screen, which reloads and then shows the new company.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        host.runUntil(() -> "宁波港华物流股份有限公司".equals(value(detail, "vcti_visitor_company")), 15000);
        assertEquals("宁波港华物流股份有限公司", value(detail, "vcti_visitor_company"));

        // Still 12 visits: the edit updates v04 in place rather than adding a record, and the
        // fields left alone keep their stored values.
        assertEquals(12, visits().size());
        JsonObject saved = visit("v04");
        assertEquals("宁波港华物流股份有限公司", saved.get("visitorCompany").getAsString());
        assertEquals("2030-06-02 10:00:00", saved.get("visitDate").getAsString());
        assertEquals("浙B66881", saved.get("visitorPlateNum").getAsString());
    }
}
