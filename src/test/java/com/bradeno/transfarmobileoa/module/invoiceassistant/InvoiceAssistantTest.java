/*
 * Exercises the invoice-title feature end to end under Robolectric: sign in, open the invoice app
 * from the work tab's app grid, then use the common and all lists, company search and the detail
 * screen. Assertions are compared with the fake server's JSON, which tests also edit during a test
 * so that a reload shows a change. Helpers find the RecyclerView inside a container, wait for
 * adapter counts, scroll a position into view before reading its holder, and build touch sequences
 * for swipes, pulls and long presses. Search history is read straight from the shared preferences
 * the search screen writes.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceAssistantActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceDetailActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.SearchCompanyActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InvoiceAssistantTest extends AppTest {

    /** Signs in and opens the invoice app from the work tab, as the user does. */
    private InvoiceAssistantActivity openInvoices(String workNumber, String password) {
        MainActivity main = signIn(workNumber, password, MainActivity.class);
        // The app grid fills after an asynchronous load, so the wait polls up to 15 s until the
        // list exists and has items.
        view(main, "fl_main_process_center").performClick();
        host.runUntil(() -> view(main, "rv_all_app_list") != null
                && ((RecyclerView) view(main, "rv_all_app_list")).getAdapter().getItemCount() > 0, 15000);
        // The extra 100 ms lets the grid lay out; findViewHolderForAdapterPosition gives a holder
        // only for a bound position, and the test relies on position 3 to open the invoice screen.
        host.run(100);
        ((RecyclerView) view(main, "rv_all_app_list")).findViewHolderForAdapterPosition(3).itemView.performClick();
        return waitFor(InvoiceAssistantActivity.class);
    }

    private static RecyclerView list(Activity screen, String id) {
        // The id may name a wrapper around the list, so the first RecyclerView inside it is
        // searched for.
        return find(view(screen, id), RecyclerView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself, then each child in index order; returns null
        // when nothing of the type is found.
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

    private int waitForRows(RecyclerView rows, int count) {
        // Waits up to 15 s for exactly count rows, then returns the actual count so the caller's
        // assertEquals shows the difference after a timeout.
        host.runUntil(() -> rows.getAdapter().getItemCount() == count, 15000);
        host.run(100);
        return rows.getAdapter().getItemCount();
    }

    private View row(RecyclerView rows, int position) {
        // Scrolls first because a holder exists only for positions bound on screen; the 100 ms
        // lets layout bind it.
        rows.scrollToPosition(position);
        host.run(100);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String company(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_company)).getText().toString();
    }

    /** Moves a finger across the view, as a swipe or a pull does. */
    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Sends DOWN, then 20 MOVE events 10 ms apart at evenly spaced points, then UP at 220 ms;
        // for the pull from y 20 to 620 each move advances 30 px.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 20, fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        // The 500 ms lets the view settle, for example a pager snapping to its page.
        host.run(500);
    }

    /**
     * Pulls the list down and lets go. Robolectric draws no frames, so the spinner's animation never
     * reports its end by itself: the host does it, as the frame that ends it would.
     */
    private void pullDown(RecyclerView rows) throws Exception {
        // A pull refreshes only from the top, so the list is scrolled to position 0 first.
        rows.scrollToPosition(0);
        host.run(100);
        // The refresh layout is the list's parent; the pull runs down its middle from y 20 to 620.
        ViewGroup swipe = (ViewGroup) rows.getParent();
        drag(swipe, swipe.getWidth() / 2f, 20, swipe.getWidth() / 2f, 620);
        // onAnimationEnd is not public, so reflection is used; the method is called on whichever
        // child is not the list, the spinner, at index 0 or 1.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(swipe.getChildAt(0) == rows ? 1 : 0));
    }

    private void scrollToEnd(RecyclerView rows) {
        // A 100000 px scroll reaches the last row, which triggers loading the next page.
        rows.scrollBy(0, 100000);
        host.run(100);
    }

    private JsonObject title(String id) {
        // Searches the server's invoices for the id; returns null when absent, so a caller's get
        // then throws.
        for (JsonElement e : server.data().getAsJsonArray("invoices")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray common(String workNumber) {
        // The server keeps each user's common titles as an array of invoice ids under their work
        // number, in list order.
        return server.data().getAsJsonObject("invoiceCommon").getAsJsonArray(workNumber);
    }

    private int color(Activity screen, int res) {
        return ContextCompat.getColor(screen, res);
    }

    @Test
    public void theInvoiceAppOpensOnCommonAndSwitchesTabsByTapAndSwipe() {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        ViewPager pages = view(hub, "vp_content");
        TextView common = view(hub, "tv_common");
        TextView all = view(hub, "tv_all");
        assertEquals("发票助手", ((TextView) view(hub, "toolbar_title")).getText().toString());
        // The app opens on the common tab, page 0.
        assertEquals(0, pages.getCurrentItem());

        // Tapping the all tab moves to page 1 and swaps the highlight and plain text colours
        // between the two tabs.
        all.performClick();
        host.run(300);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(color(hub, R.color.text_416FEC), all.getCurrentTextColor());
        assertEquals(color(hub, R.color.text_black_121212), common.getCurrentTextColor());

        // A left-to-right drag across the pager goes back to page 0, with the colours swapped back
        // and no underline background on the all tab.
        drag(pages, 20, 300, pages.getWidth() - 20, 300);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(color(hub, R.color.text_416FEC), common.getCurrentTextColor());
        assertEquals(color(hub, R.color.text_black_121212), all.getCurrentTextColor());
        assertNull(view(hub, "v_all").getBackground());
    }

    @Test
    public void commonTitlesComeInPagesOf20AndAPullReloadsThem() throws Exception {
        InvoiceAssistantActivity hub = openInvoices("10003", "lina2024");
        RecyclerView rows = list(hub, "rv_often_invoices");
        JsonArray mine = common("10003");
        int total = mine.size();
        // The first page holds 20 rows, and the top row matches the first id in the user's common
        // array.
        assertEquals(20, waitForRows(rows, 20));
        assertEquals(title(mine.get(0).getAsString()).get("companyName").getAsString(), company(rows, 0));

        // Scrolling to the end loads the rest, and the last row matches the last id.
        scrollToEnd(rows);
        assertEquals(total, waitForRows(rows, total));
        assertEquals(title(mine.get(total - 1).getAsString()).get("companyName").getAsString(), company(rows, total - 1));

        // another title used meanwhile (elsewhere): the server puts it first
        JsonArray moved = new JsonArray();
        moved.add("inv25");
        moved.addAll(mine);
        server.data().getAsJsonObject("invoiceCommon").add("10003", moved);
        // After the pull the list is back to the first page of 20 with the moved title on top, so
        // a refresh replaces the rows rather than adding to them.
        pullDown(rows);
        host.runUntil(() -> rows.getAdapter().getItemCount() == 20 && "嘉兴乌镇会展有限公司".equals(company(rows, 0)), 15000);
        assertEquals("嘉兴乌镇会展有限公司", company(rows, 0));
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLongPressRemovesACommonTitle() {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        RecyclerView rows = list(hub, "rv_often_invoices");
        int before = common("10001").size();
        waitForRows(rows, before);
        String id = common("10001").get(0).getAsString();
        String name = company(rows, 0);

        // A long press made by hand: DOWN, a wait of the long-press timeout plus 200 ms, then UP
        // at the same point.
        View press = row(rows, 0);
        long start = SystemClock.uptimeMillis();
        press.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.run(ViewConfiguration.getLongPressTimeout() + 200);
        press.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        host.run(200);
        // The hub stays on top, so the press opened no detail, and a dialog appears whose first
        // item deletes.
        assertEquals(hub, host.top());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals("删除", items.getAdapter().getItem(0).toString());
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));

        // Deleting removes one row, takes the id out of the server's common array, and leaves no
        // row with that name.
        assertEquals(before - 1, waitForRows(rows, before - 1));
        assertFalse(common("10001").contains(new JsonPrimitive(id)));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertFalse(name.equals(company(rows, i)));
        }
    }

    @Test
    public void allTitlesComeInPagesOf20AndAPullReloadsThem() throws Exception {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        view(hub, "tv_all").performClick();
        RecyclerView rows = list(hub, "rv_all_invoices");
        // The all list is compared with the server's full invoices array: 20 rows first, all of
        // them after scrolling to the end.
        int total = server.data().getAsJsonArray("invoices").size();
        assertEquals(20, waitForRows(rows, 20));
        assertEquals("杭州钱塘科技有限公司", company(rows, 0));

        scrollToEnd(rows);
        assertEquals(total, waitForRows(rows, total));
        assertEquals("嘉兴乌镇会展有限公司", company(rows, total - 1));

        // Renames the second title on the server, so the reload must show the new name at position
        // 1 with the count back at 20.
        title("inv02").addProperty("companyName", "杭州西湖软件股份有限公司");
        pullDown(rows);
        host.runUntil(() -> rows.getAdapter().getItemCount() == 20 && company(rows, 1).contains("股份"), 15000);
        assertEquals("杭州西湖软件股份有限公司", company(rows, 1));
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    private SearchCompanyActivity openSearch(InvoiceAssistantActivity hub) {
        // The search entry sits on the all tab, so the test switches tabs and waits 200 ms before
        // tapping it.
        view(hub, "tv_all").performClick();
        host.run(200);
        view(hub, "rlayout_search").performClick();
        return waitFor(SearchCompanyActivity.class);
    }

    private List<String> history(Activity screen) {
        // The file name and key are spelled as the app stores them; the value is a comma-joined
        // list, and empty pieces are dropped, so ",钱塘," gives [钱塘] and a missing value gives an
        // empty list.
        String saved = screen.getSharedPreferences("serach_company_history", Context.MODE_PRIVATE)
                .getString("serach_company_history", "");
        List<String> words = new ArrayList<>();
        for (String word : saved.split(",")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** The rows the search screen shows once this many have come. */
    private RecyclerView results(SearchCompanyActivity search, int count) {
        // The search screen's result list uses the id rv_often_invoices; the wait covers both the
        // list existing and its holding count rows.
        host.runUntil(() -> list(search, "rv_often_invoices") != null
                && list(search, "rv_often_invoices").getAdapter().getItemCount() == count, 15000);
        RecyclerView rows = list(search, "rv_often_invoices");
        assertEquals(count, waitForRows(rows, count));
        return rows;
    }

    @Test
    public void aKeywordFindsTitlesHighlightedAndIsKeptInTheHistory() {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        SearchCompanyActivity search = openSearch(hub);
        type(search, "edit_search_contacts", "钱塘");
        RecyclerView rows = results(search, 2);
        assertEquals("杭州钱塘科技有限公司", company(rows, 0));
        assertEquals("杭州钱塘物业管理有限公司", company(rows, 1));
        // The keyword is highlighted by one colour span: in the second name it covers characters 2
        // to 4, exactly where the two-character keyword begins and ends.
        Spanned shown = (Spanned) ((TextView) row(rows, 1).findViewById(R.id.tv_company)).getText();
        ForegroundColorSpan[] marks = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(2, shown.getSpanStart(marks[0]));
        assertEquals(4, shown.getSpanEnd(marks[0]));
        assertEquals(color(search, R.color.text_blue_4d7deb), marks[0].getForegroundColor());

        view(search, "txt_cancel_search").performClick();
        waitFor(InvoiceAssistantActivity.class);
        SearchCompanyActivity again = openSearch(hub);
        ListView kept = view(again, "list_search_history");
        host.run(200);
        // The child at position 1 is the kept keyword; tapping it fills the search box and runs
        // the search again.
        View first = kept.getChildAt(1);
        assertEquals("钱塘", ((TextView) first.findViewById(R.id.txt_history)).getText().toString());
        kept.performItemClick(first, 1, kept.getItemIdAtPosition(1));
        assertEquals("钱塘", ((TextView) view(again, "edit_search_contacts")).getText().toString());
        RecyclerView found = results(again, 2);
        assertEquals("杭州钱塘科技有限公司", company(found, 0));

        row(found, 1).performClick();
        // The detail screen loads its data asynchronously, so the name is polled for up to 15 s.
        InvoiceDetailActivity detail = waitFor(InvoiceDetailActivity.class);
        host.runUntil(() -> "杭州钱塘物业管理有限公司".equals(((TextView) view(detail, "tv_name")).getText().toString()), 15000);
        assertEquals("杭州钱塘物业管理有限公司", ((TextView) view(detail, "tv_name")).getText().toString());
    }

    @Test
    public void aKeywordWithNoMatchShowsNoTitles() {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        SearchCompanyActivity search = openSearch(hub);
        type(search, "edit_search_contacts", "不存在的公司");
        // The keyword appearing in the saved history shows that the search has run; the list is
        // then shown but empty.
        host.runUntil(() -> history(search).contains("不存在的公司"), 15000);
        host.run(200);
        RecyclerView rows = list(search, "rv_often_invoices");
        assertTrue(rows.isShown());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTitlesDetailShowsItCopiesItAndPutsItUnderCommon() {
        InvoiceAssistantActivity hub = openInvoices("10001", "123456");
        view(hub, "tv_all").performClick();
        RecyclerView all = list(hub, "rv_all_invoices");
        waitForRows(all, 20);
        // Row 9 of the all list is the server's invoice inv10; the detail fields must match that
        // record.
        row(all, 9).performClick();
        InvoiceDetailActivity detail = waitFor(InvoiceDetailActivity.class);
        TextView name = view(detail, "tv_name");
        host.runUntil(() -> name.getText().length() > 0, 15000);
        JsonObject title = title("inv10");
        assertEquals("丽水云和木业有限公司", name.getText().toString());
        assertEquals(title.get("taxNum").getAsString(), ((TextView) view(detail, "tv_invoice_num")).getText().toString());
        assertEquals(title.get("companyAddress").getAsString(), ((TextView) view(detail, "tv_company_location")).getText().toString());
        assertEquals(title.get("companyPhone").getAsString(), ((TextView) view(detail, "tv_phone_num")).getText().toString());
        assertEquals(title.get("openingBank").getAsString(), ((TextView) view(detail, "tv_deposit_bank")).getText().toString());
        assertEquals(title.get("bankAccount").getAsString(), ((TextView) view(detail, "tv_bank_account")).getText().toString());

        // Copying puts six labelled lines on the clipboard, each ending in a newline, and shows a
        // toast.
        view(detail, "tv_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("名称:丽水云和木业有限公司\n税号:" + title.get("taxNum").getAsString() + "\n单位地址:"
                        + title.get("companyAddress").getAsString() + "\n电话号码:" + title.get("companyPhone").getAsString()
                        + "\n开户银行:" + title.get("openingBank").getAsString() + "\n银行账户:"
                        + title.get("bankAccount").getAsString() + "\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("发票信息已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // After going back, the common tab lists the title that was just viewed first, so opening
        // a detail places it under common.
        detail.onBackPressed();
        waitFor(InvoiceAssistantActivity.class);
        view(hub, "tv_common").performClick();
        RecyclerView common = list(hub, "rv_often_invoices");
        host.runUntil(() -> common.getAdapter().getItemCount() > 0 && "丽水云和木业有限公司".equals(company(common, 0)), 15000);
        assertEquals("丽水云和木业有限公司", company(common, 0));
    }
}
