/*
 * Robolectric tests drive the schedule screens end to end: each test signs in, opens the calendar
 * from the work tab's app list, then taps, types, picks dates and times, drags and draws views,
 * and checks the texts shown, toasts, dialogs and the requests the server recorded. The helpers
 * find a view by the text it shows and click the nearest ancestor that has a click listener, and
 * after each action they run the host briefly so posted work settles. Private fields of WeekView
 * and DayGridView are read by reflection to get drawn event rectangles and marked days. Several
 * tests switch users: openCalendar closes every screen and starts a new host before each sign-in.
 */
package com.bradeno.transfarmobileoa.module.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageDetailActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MsgSubListActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleCreateActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleDetailActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleHistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeek.calendar.widget.calendar.DayGridView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTest {
    /**
     * Formatted once, when the class loads, as zero-padded month and day; detail times are built
     * from it, as in TODAY + " 16:00".
     */
    private static final String TODAY = new SimpleDateFormat("MM-dd").format(Calendar.getInstance().getTime());

    @After
    public void closeTheApp() {
        // Closes every screen after each test so the next test starts from no open activity.
        host.closeAll();
    }

    /** Signs in (a new process) and opens the calendar app of the work tab. */
    private ScheduleActivity openCalendar(String fdNo, String password) {
        // Closing all screens and starting a new host before signing in lets a test switch from
        // the creator to an attendee and back.
        host.closeAll();
        newHost();
        MainActivity main = signIn(fdNo, password, MainActivity.class);
        // The app list loads asynchronously, so this waits up to 15 s for a non-empty adapter; the
        // null check comes first because the list may not exist yet.
        view(main, "fl_main_process_center").performClick();
        host.runUntil(() -> view(main, "rv_all_app_list") != null
                && ((RecyclerView) view(main, "rv_all_app_list")).getAdapter().getItemCount() > 0, 15000);
        RecyclerView apps = view(main, "rv_all_app_list");
        // Scrolling, then running 100 ms, lets the RecyclerView bind position 2;
        // findViewHolderForAdapterPosition returns null for an unbound position, and the click
        // would then throw.
        apps.scrollToPosition(2);
        host.run(100);
        apps.findViewHolderForAdapterPosition(2).itemView.performClick();
        return waitFor(ScheduleActivity.class);
    }

    /** The texts shown under this view, top to bottom. */
    private static List<String> shown(View root) {
        List<String> texts = new ArrayList<>();
        // A null target makes collect fill the list with every text under root; row passes a text
        // to get back the view showing it.
        collect(root, texts, null);
        return texts;
    }

    /** The row (the nearest view that takes taps) showing this text. */
    private static View row(View root, String text) {
        View view = collect(root, new ArrayList<>(), text);
        // The failure message lists every text on screen, so a missing label shows what was there
        // instead.
        assertTrue("no \"" + text + "\" in " + shown(root), view != null);
        // Climbs until a view has a click listener or the parent is no longer a View; if no
        // ancestor has one, the topmost view is returned.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void tap(View root, String text) {
        row(root, text).performClick();
        // Running 100 ms after the click lets posted work, such as activity starts and adapter
        // refreshes, happen before the next step.
        host.run(100);
    }

    private void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    private void click(Activity screen, String id) {
        view(screen, id).performClick();
        host.run(100);
    }

    private void waitUntilShown(Activity screen, String text) {
        // Polls up to 10 s; on timeout the message shows the texts then on screen.
        assertTrue(text + " not in " + shown(screen), host.runUntil(() -> shown(screen).contains(text), 10000));
    }

    private static Toolbar toolbar(Activity screen) {
        return view(screen, "toolbar");
    }

    /** Picks an item of the screen's toolbar menu. */
    private void menu(Activity screen, int item) {
        // Triggers the item as a tap on the toolbar menu would, through the screen's own option
        // handling.
        toolbar(screen).getMenu().performIdentifierAction(item, 0);
        host.run(100);
    }

    /** The entries of the bottom sheet of the detail screen's menu. */
    private View sheet(ScheduleDetailActivity detail) {
        menu(detail, R.id.menu_more);
        // The extra 300 ms lets the DialogFragment commit and create its view; its root is
        // returned so tap searches inside the sheet rather than in the activity's window.
        host.run(300);
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tag")).getView();
    }

    private void pickDate(Calendar day) {
        // Uses the most recently shown dialog, so it must directly follow the click that opens the
        // date picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    private void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    /** Fills in a new schedule today (name, label, place, times, content) as the create screen asks. */
    private ScheduleCreateActivity newSchedule(ScheduleActivity home, String name, int startHour, int endHour) {
        menu(home, R.id.menu_schedule_add);
        ScheduleCreateActivity create = waitFor(ScheduleCreateActivity.class);
        type(create, "edt_schedule_name", name);
        click(create, "tv_label_meeting");
        type(create, "edt_schedule_location", "5号会议室");
        type(create, "edt_schedule_content", "讨论新方案");
        click(create, "llayout_schedule_detail_time_start");
        pickDate(Calendar.getInstance());
        pickTime(startHour, 0);
        click(create, "llayout_schedule_detail_time_end");
        pickDate(Calendar.getInstance());
        pickTime(endHour, 30);
        return create;
    }

    /** Picks these people from the frequent contacts of the create screen's picker. */
    private void attendees(ScheduleCreateActivity create, String... people) {
        click(create, "iv_contact_add");
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        // Waits only for the first person to appear and then taps each one in turn; "确定" confirms
        // the selection and returns to the create screen.
        waitUntilShown(picker, people[0]);
        for (String person : people) {
            tap(picker, person);
        }
        tap(picker, "确定");
        waitFor(ScheduleCreateActivity.class);
    }

    private static void touch(View view, float x, float y) {
        // DOWN and UP at the same point, 50 ms apart, in the view's own coordinates: a plain tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags by (dx, dy) in moves step ms apart: quick steps fling, slow ones that stop before lifting don't. */
    private static void drag(View view, float dx, float dy, long step) {
        // The drag starts at the view's centre.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // f runs 1/3, 2/3, 1, 1, so the fourth move repeats the end point. With step 10 the
            // moves land at 10, 20, 30 and 40 ms and UP at 50 ms: fast enough to fling. With step
            // 1000 the pointer rests a full second at the end before lifting, so there is no
            // fling.
            float f = Math.min(i, 3) / 3f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE, x + dx * f, y + dy * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * step, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The week grid as drawn once it shows this event (its events come by HTTP): each event's label and where it is. */
    private Map<String, RectF> weekGrid(ScheduleActivity home, String wanted) {
        WeekView grid = view(home, "weekView");
        // The bitmap matches the grid's size; Bitmap.createBitmap throws on a zero width or
        // height, so the grid must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888));
        // Redraws on every poll because the grid fills its event rectangles while drawing. The
        // runUntil result is ignored; callers check the returned map themselves.
        host.runUntil(() -> drawn(grid, canvas).containsKey(wanted), 10000);
        return drawn(grid, canvas);
    }

    /** Draws the week grid: each event's label and where it is. */
    @SuppressWarnings("unchecked")
    private static Map<String, RectF> drawn(WeekView grid, Canvas canvas) {
        grid.draw(canvas);
        try {
            // mEventRects is WeekView's private list. getField finds only public fields, so each
            // element must expose public event and rectF.
            Field rects = WeekView.class.getDeclaredField("mEventRects");
            rects.setAccessible(true);
            // A LinkedHashMap keeps draw order; two events with the same label keep only the later
            // rectangle.
            Map<String, RectF> events = new LinkedHashMap<>();
            for (Object rect : (List<Object>) rects.get(grid)) {
                Field event = rect.getClass().getField("event");
                Field place = rect.getClass().getField("rectF");
                event.setAccessible(true);
                place.setAccessible(true);
                events.put(((WeekViewEvent) event.get(rect)).getName(), (RectF) place.get(rect));
            }
            return events;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, so the test fails with the cause
            // attached.
            throw new IllegalStateException(e);
        }
    }

    /** The days of the month that this calendar marks as having schedules. */
    @SuppressWarnings("unchecked")
    private static List<Integer> marked(DayGridView calendar) {
        try {
            Field hints = DayGridView.class.getDeclaredField("hintDays");
            hints.setAccessible(true);
            // Returns the list object held in the field itself, so repeated polls by runUntil see
            // the calendar's later updates.
            return (List<Integer>) hints.get(calendar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int flag(Activity screen, String text) {
        View row = row(screen.getWindow().getDecorView(), text);
        // Returns the drawable resource id that Robolectric's shadow recorded for the row's
        // iv_select_flag, which tests compare with R.drawable.icon_normal or icon_abnormal.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_select_flag)).getDrawable()).getCreatedFromResId();
    }

    private static String month(Calendar day) {
        // Calendar months are 0-based, so index 2 gives "3月"; the result matches the toolbar's
        // year-month title.
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void theCalendarShowsThisMonthSwitchesBetweenListAndWeekGridAndOpensColleaguesAndANewSchedule() {
        ScheduleActivity home = openCalendar("10003", "lina2024");
        // The list item shows "label:name"; its appearance means this user's schedules have
        // loaded.
        waitUntilShown(home, "商谈:预算评审");
        assertEquals(month(Calendar.getInstance()), toolbar(home).getTitle().toString());
        // One menu item toggles views: it reads 周视图 in list mode and 列表 in week-grid mode, where
        // the toolbar title is cleared and the list is hidden.
        assertEquals("周视图", toolbar(home).getMenu().findItem(R.id.menu_schedule_list_view).getTitle().toString());
        menu(home, R.id.menu_schedule_list_view);
        assertEquals("列表", toolbar(home).getMenu().findItem(R.id.menu_schedule_list_view).getTitle().toString());
        assertEquals("", toolbar(home).getTitle().toString());
        assertTrue(view(home, "weekView").isShown());
        assertFalse(view(home, "slSchedule").isShown());
        // Grid events are labelled with the start time, a newline and the label; this waits until
        // that one is drawn.
        weekGrid(home, "14:00 \n 商谈");
        menu(home, R.id.menu_schedule_list_view);
        assertEquals("周视图", toolbar(home).getMenu().findItem(R.id.menu_schedule_list_view).getTitle().toString());
        assertEquals(month(Calendar.getInstance()), toolbar(home).getTitle().toString());
        assertTrue(view(home, "slSchedule").isShown());

        menu(home, R.id.menu_schedule_check_member);
        ScheduleHistoryActivity history = waitFor(ScheduleHistoryActivity.class);
        assertEquals("查看他人日程", ((TextView) view(history, "toolbar_title")).getText().toString());
        history.finish();
        waitFor(ScheduleActivity.class);
        menu(home, R.id.menu_schedule_add);
        ScheduleCreateActivity create = waitFor(ScheduleCreateActivity.class);
        assertEquals("新建日程", ((TextView) view(create, "toolbar_title")).getText().toString());
        click(create, "iv_contact_add");
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        waitUntilShown(picker, "张伟-10001");
        // A colleague already in the frequent list carries the normal flag in the picker.
        assertEquals(R.drawable.icon_normal, flag(picker, "张伟-10001"));
    }

    @Test
    public void theWeekRowAndTheMonthMarkDaysWithSchedulesAndATappedDayListsItsWeek() {
        ScheduleActivity home = openCalendar("10001", "123456");
        Calendar today = Calendar.getInstance();
        waitUntilShown(home, "会议:部门周例会");
        List<String> texts = shown(home);
        // The six texts after "六", the last weekday heading, are the selected day's entry: date,
        // start, end, the avatar's single character, "label:name" and place.
        assertEquals("[" + new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()) + ", 09:00, 10:00, 伟, 会议:部门周例会, 地点:3号会议室]",
                texts.subList(texts.indexOf("六") + 1, texts.indexOf("六") + 7).toString());
        DayGridView week = view(home, "wcvCalendar");
        // Today's day of month must appear among the week row's marked days.
        assertTrue(host.runUntil(() -> marked(week).contains(today.get(Calendar.DAY_OF_MONTH)), 5000));

        Calendar nextWeek = (Calendar) today.clone();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        // A fast leftward drag over 80% of the width flings the row to the next week.
        drag(week, -week.getWidth() * 0.8f, 0, 10);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so (d - 0.5) / 7 of the width is the centre
        // of that day's column in a Sunday-first row; Wednesday (4) is tapped at 3.5/7.
        touch(week, (nextWeek.get(Calendar.DAY_OF_WEEK) - 0.5f) * week.getWidth() / 7, week.getHeight() / 2f);
        waitUntilShown(home, "出差:客户拜访");
        texts = shown(home);
        assertEquals("[" + new SimpleDateFormat("yyyy-MM-dd").format(nextWeek.getTime()) + ", 10:00, 12:00, 伟, 出差:客户拜访, 地点:滨江园区]",
                texts.subList(texts.indexOf("六") + 1, texts.size()).toString());
        // The title follows the tapped day, so it moves to the next month when next week crosses a
        // month boundary.
        assertEquals(month(nextWeek), toolbar(home).getTitle().toString());
        assertTrue(host.runUntil(() -> marked(week).contains(nextWeek.get(Calendar.DAY_OF_MONTH)), 5000));

        DayGridView monthGrid = view(home, "mcvCalendar");
        assertFalse(monthGrid.isShown());
        // Swaps the week row for the month grid, which must mark the same tapped day.
        click(home, "rlayout_schedule_view_change");
        assertTrue(monthGrid.isShown());
        assertFalse(week.isShown());
        assertTrue(host.runUntil(() -> marked(monthGrid).contains(nextWeek.get(Calendar.DAY_OF_MONTH)), 5000));

        tap(home, "出差:客户拜访");
        ScheduleDetailActivity detail = waitFor(ScheduleDetailActivity.class);
        texts = shown(detail);
        // The detail shows the name and then the label as separate texts.
        assertEquals("[客户拜访, 出差]", texts.subList(texts.indexOf("客户拜访"), texts.indexOf("出差") + 1).toString());
    }

    @Test
    public void theWeekGridDrawsTheWeeksSchedulesAndPreviewsOneBeforeOpeningIt() {
        ScheduleActivity home = openCalendar("10001", "123456");
        menu(home, R.id.menu_schedule_list_view);
        // The week grid must show today's 09:00 meeting; its drawn rectangle gives the point to
        // tap.
        Map<String, RectF> grid = weekGrid(home, "09:00 \n 会议");
        assertTrue(grid.containsKey("09:00 \n 会议"));
        RectF meeting = grid.get("09:00 \n 会议");
        touch(view(home, "weekView"), meeting.centerX(), meeting.centerY());
        // The preview is a PopupWindow; the test waits until the app's latest popup is showing.
        host.runUntil(() -> shadowOf(host.app()).getLatestPopupWindow() != null
                && shadowOf(host.app()).getLatestPopupWindow().isShowing(), 5000);
        PopupWindow preview = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The preview shows the date with start time, the name and the place.
        assertTrue(shown(preview.getContentView()).containsAll(java.util.Arrays.asList(date + " 09:00", "部门周例会", "3号会议室")));
        // Tapping the preview opens the detail and dismisses the popup.
        preview.getContentView().performClick();
        host.run(100);
        ScheduleDetailActivity detail = waitFor(ScheduleDetailActivity.class);
        assertFalse(preview.isShowing());
        assertTrue(shown(detail).contains("部门周例会"));
    }

    @Test
    public void aScheduleWithTwoAttendeesIsInTheirCalendarsUntilItsCreatorDeletesIt() {
        ScheduleActivity home = openCalendar("10003", "lina2024");
        ScheduleCreateActivity create = newSchedule(home, "方案讨论", 16, 17);
        attendees(create, "张伟-10001", "王芳-10002");
        click(create, "iv_add");
        // iv_add opens a popup with a wheel for the reminder value.
        PopupWindow reminder = shadowOf(host.app()).getLatestPopupWindow();
        // A slow upward drag with 1000 ms steps stops before lifting, so the wheel settles without
        // a fling; the value it lands on is checked as "5".
        drag(reminder.getContentView().findViewById(R.id.loopView_alert_date), 0, -396, 1000);
        reminder.getContentView().findViewById(R.id.btn_confirm).performClick();
        // 600 ms lets the confirm click close the popup and update tv_remind.
        host.run(600);
        assertEquals("5", ((TextView) view(create, "tv_remind")).getText().toString());
        menu(create, R.id.menu_finish);
        waitFor(ScheduleActivity.class);
        assertEquals("日程创建成功", ShadowToast.getTextOfLatestToast());
        waitUntilShown(home, "会议:方案讨论");
        List<String> texts = shown(home);
        // The three texts before the label and the one after it give start, end, the creator's
        // avatar character and the place.
        assertEquals("[16:00, 17:30, 娜, 会议:方案讨论, 地点:5号会议室]",
                texts.subList(texts.indexOf("会议:方案讨论") - 3, texts.indexOf("会议:方案讨论") + 2).toString());

        menu(home, R.id.menu_schedule_list_view);
        assertNotNull(weekGrid(home, "16:00 \n 会议").get("16:00 \n 会议"));
        menu(home, R.id.menu_schedule_list_view);
        tap(home, "会议:方案讨论");
        ScheduleDetailActivity detail = waitFor(ScheduleDetailActivity.class);
        waitUntilShown(detail, "王芳");
        texts = shown(detail);
        // The detail lists name, label, the time range, place, content, then each attendee as an
        // avatar character followed by the full name.
        assertEquals("[方案讨论, 会议, " + TODAY + " 16:00 - " + TODAY + " 17:30, 5号会议室, 讨论新方案, 参与人, 伟, 张伟, 芳, 王芳]",
                texts.subList(texts.indexOf("方案讨论"), texts.size()).toString());

        // Edit is reached through the bottom sheet; the edit screen reuses the create screen with
        // its fields filled in, including the reminder.
        tap(sheet(detail), "编辑");
        ScheduleCreateActivity edit = waitFor(ScheduleCreateActivity.class);
        assertEquals("修改日程", ((TextView) view(edit, "toolbar_title")).getText().toString());
        assertEquals("5", ((TextView) view(edit, "tv_remind")).getText().toString());
        type(edit, "edt_schedule_name", "方案评审");
        menu(edit, R.id.menu_finish);
        waitFor(ScheduleDetailActivity.class);
        assertEquals("日程修改成功", ShadowToast.getTextOfLatestToast());
        // The same detail instance shows the new name once the edit is saved.
        assertTrue(shown(detail).contains("方案评审"));
        waitUntilShown(home, "会议:方案评审");

        // Signing in as attendee 10001 shows the renamed schedule in that user's calendar.
        ScheduleActivity attendee = openCalendar("10001", "123456");
        waitUntilShown(attendee, "会议:方案评审");

        ScheduleActivity creator = openCalendar("10003", "lina2024");
        waitUntilShown(creator, "会议:方案评审");
        tap(creator, "会议:方案评审");
        tap(sheet(waitFor(ScheduleDetailActivity.class)), "删除");
        waitFor(ScheduleActivity.class);
        assertTrue(host.runUntil(() -> !shown(creator).contains("会议:方案评审"), 5000));

        attendee = openCalendar("10001", "123456");
        // Waiting for an existing schedule first shows the list has loaded, so the absence that
        // follows means the deleted schedule is gone.
        waitUntilShown(attendee, "会议:部门周例会");
        assertFalse(shown(attendee).contains("会议:方案评审"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp-xhdpi")
    public void theDetailShowsFiveAttendeesAndAllOfThemOnATapAndTheAttendeesNoticeOpensIt() {
        JsonObject people = server.data();
        JsonArray frequent = people.getAsJsonObject("frequentContacts").getAsJsonArray("10003");
        // Keeps a copy of 10003's frequent list; the finally block puts it back, while the five
        // added people stay in the people array.
        JsonArray before = frequent.deepCopy();
        for (int i = 1; i <= 5; i++) {
            JsonObject person = server.person("10002").deepCopy();
            // Each added person is a copy of 10002 with new fdId, fdNo 2000i and name 同事i, with
            // accid removed; e.g. i = 3 gives 20003 and 同事3.
            person.addProperty("fdId", "p10" + i);
            person.addProperty("fdNo", "2000" + i);
            person.addProperty("fdName", "同事" + i);
            person.remove("accid");
            people.getAsJsonArray("people").add(person);
            frequent.add("2000" + i);
        }
        ScheduleActivity home = openCalendar("10003", "lina2024");
        ScheduleCreateActivity create = newSchedule(home, "年度总结", 18, 19);
        try {
            // Seven attendees: the five added colleagues first, then two existing ones.
            attendees(create, "同事1-20001", "同事2-20002", "同事3-20003", "同事4-20004", "同事5-20005", "王芳-10002", "张伟-10001");
        } finally {
            people.getAsJsonObject("frequentContacts").add("10003", before);
        }
        menu(create, R.id.menu_finish);
        waitFor(ScheduleActivity.class);
        waitUntilShown(home, "会议:年度总结");
        tap(home, "会议:年度总结");
        ScheduleDetailActivity detail = waitFor(ScheduleDetailActivity.class);
        waitUntilShown(detail, "全部(7)");
        List<String> texts = shown(detail);
        // The compact list shows the first five attendees, each with an index number, then a
        // "全部(7)" entry holding the total.
        assertEquals("[1, 同事1, 2, 同事2, 3, 同事3, 4, 同事4, 5, 同事5, 全部(7)]",
                texts.subList(texts.indexOf("参与人") + 1, texts.size()).toString());
        RecyclerView all = view(detail, "rv_selected_contacts");
        assertFalse(all.isShown());
        ((View) collect(view(detail, "rv_selected_contacts_mini"), texts, "全部(7)").getParent()).findViewById(R.id.unav_contact).performClick();
        host.run(100);
        assertTrue(all.isShown());
        assertEquals(7, all.getAdapter().getItemCount());
        click(detail, "rl_close");
        assertFalse(all.isShown());

        host.closeAll();
        newHost();
        // Signs in as attendee 10001 to reach the schedule from the invitation notice in the
        // message list.
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        host.open(new Intent(main, MessageSortActivity.class));
        MessageSortActivity messages = waitFor(MessageSortActivity.class);
        waitUntilShown(messages, "日程消息");
        tap(messages, "日程消息");
        MsgSubListActivity group = waitFor(MsgSubListActivity.class);
        waitUntilShown(group, "李娜邀请您参加日程：年度总结");
        tap(group, "李娜邀请您参加日程：年度总结");
        detail = waitFor(ScheduleDetailActivity.class);
        assertTrue(shown(detail).contains("年度总结"));
        menu(detail, R.id.menu_more);
        // An attendee who is not the creator gets a toast instead of the menu's bottom sheet.
        assertEquals("无编辑权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAllDayScheduleRunsFromHalfPastEightToHalfPastFiveOfThePickedDay() {
        ScheduleActivity home = openCalendar("10003", "lina2024");
        menu(home, R.id.menu_schedule_add);
        ScheduleCreateActivity create = waitFor(ScheduleCreateActivity.class);
        type(create, "edt_schedule_name", "外出培训");
        click(create, "tv_label_other");
        // Turning on all day hides the time section and uses text_all_day for picking the single
        // day.
        click(create, "switch_all_day");
        assertFalse(view(create, "llayout_schedule_detail_time").isShown());
        click(create, "text_all_day");
        pickDate(Calendar.getInstance());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()),
                ((TextView) view(create, "text_all_day")).getText().toString());
        menu(create, R.id.menu_finish);
        waitFor(ScheduleActivity.class);
        waitUntilShown(home, "其他:外出培训");
        List<String> texts = shown(home);
        // An all-day schedule is listed as 08:30 to 17:30, and with no place given the list shows
        // 暂无.
        assertEquals("[08:30, 17:30, 娜, 其他:外出培训, 地点:暂无]",
                texts.subList(texts.indexOf("其他:外出培训") - 3, texts.indexOf("其他:外出培训") + 2).toString());
        tap(home, "其他:外出培训");
        ScheduleDetailActivity detail = waitFor(ScheduleDetailActivity.class);
        // The detail shows the day with 全天 instead of a time range.
        assertTrue(shown(detail).containsAll(java.util.Arrays.asList("其他", TODAY + " 全天")));
    }

    @Test
    public void aScheduleWithoutNameOrEndingBeforeItStartsIsNotSent() {
        ScheduleActivity home = openCalendar("10003", "lina2024");
        // An empty name and an end (15:30) earlier than the start (16:00) trip both checks in
        // turn.
        ScheduleCreateActivity create = newSchedule(home, "", 16, 15);
        // Counts requests so far; the check at the end looks only at requests made after this
        // point.
        int sent = server.requests().size();
        menu(create, R.id.menu_finish);
        // The name check runs first; once a name is filled in, the start-before-end check reports
        // next.
        assertEquals("请填写日程名称、开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        type(create, "edt_schedule_name", "方案讨论");
        menu(create, R.id.menu_finish);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        host.run(500);
        assertEquals(create, host.top());
        // The screen is still on top and no createCalendar request was sent.
        assertFalse(server.requests().subList(sent, server.requests().size()).contains("third/api/calendar.do?createCalendar"));
    }

    @Test
    public void aColleaguesCalendarIsShownReadOnlyOnceTheyGrantIt() {
        ScheduleActivity home = openCalendar("10001", "123456");
        // Opens 李娜's calendar (fdId p003) as 10001 through extras before any permission is
        // granted; the screen shows the limitation image.
        Intent theirs = new Intent(home, ScheduleActivity.class)
                .putExtra(ScheduleActivity.fdIdExtraKey, "p003").putExtra(ScheduleActivity.fdNameExtraKey, "李娜");
        host.open(theirs);
        ScheduleActivity refused = waitFor(ScheduleActivity.class);
        ImageView nothing = view(refused, "iv_no_task_or_no_permission");
        assertTrue(host.runUntil(() -> nothing.isShown(), 5000));
        assertEquals(R.drawable.icon_schedule_limitation, shadowOf(nothing.getBackground()).getCreatedFromResId());
        refused.finish();
        waitFor(ScheduleActivity.class);

        menu(home, R.id.menu_schedule_check_member);
        ScheduleHistoryActivity history = waitFor(ScheduleHistoryActivity.class);
        menu(history, R.id.menu_history_schedule_add);
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        waitUntilShown(picker, "李娜-10003");
        // Without permission the picker marks 李娜 with the abnormal flag; tapping asks to confirm a
        // request for access.
        assertEquals(R.drawable.icon_abnormal, flag(picker, "李娜-10003"));
        tap(picker, "李娜-10003");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> "已向对方发起申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()), 10000));

        host.closeAll();
        newHost();
        // Signs in as 李娜 and grants access by agreeing to 张伟's request from the schedule messages.
        MainActivity main = signIn("10003", "lina2024", MainActivity.class);
        host.open(new Intent(main, MessageSortActivity.class));
        MessageSortActivity messages = waitFor(MessageSortActivity.class);
        waitUntilShown(messages, "日程消息");
        tap(messages, "日程消息");
        MsgSubListActivity group = waitFor(MsgSubListActivity.class);
        waitUntilShown(group, "张伟申请权限");
        tap(group, "张伟申请权限");
        click(waitFor(MessageDetailActivity.class), "tv_agree");
        waitFor(MsgSubListActivity.class);

        // Back as 10001, 李娜 can now be added to the list of viewed colleagues and her calendar
        // opened.
        home = openCalendar("10001", "123456");
        menu(home, R.id.menu_schedule_check_member);
        history = waitFor(ScheduleHistoryActivity.class);
        menu(history, R.id.menu_history_schedule_add);
        picker = waitFor(ContactSelectActivity.class);
        waitUntilShown(picker, "李娜-10003");
        tap(picker, "李娜-10003");
        tap(picker, "确定");
        waitFor(ScheduleHistoryActivity.class);
        waitUntilShown(history, "李娜");
        List<String> texts = shown(history);
        // Her entry shows her avatar character, name, the 工号 label and her number.
        assertEquals("[娜, 李娜, 工号, 10003]", texts.subList(texts.indexOf("李娜") - 1, texts.size()).toString());
        tap(history, "李娜");
        ScheduleActivity hers = waitFor(ScheduleActivity.class);
        waitUntilShown(hers, "商谈:预算评审");
        // Her calendar's title prefixes her name, and its menu keeps only the view toggle.
        assertEquals("李娜 " + month(Calendar.getInstance()), toolbar(hers).getTitle().toString());
        assertEquals(1, toolbar(hers).getMenu().size());
        assertEquals("周视图", toolbar(hers).getMenu().getItem(0).getTitle().toString());
    }
}
