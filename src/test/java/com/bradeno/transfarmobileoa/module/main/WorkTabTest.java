/*
 * Checks the work tab. It loads a web whitelist into UserSession and a grid of 11 apps from the
 * test server, shows news in a banner, and sends each app row to its own screen. openWorkTab waits
 * for both the whitelist and the full grid before returning. tap scrolls a row into view, clicks
 * it and returns the intent that MainActivity asked to start, read from Robolectric's record
 * without opening it.
 */
package com.bradeno.transfarmobileoa.module.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceAssistantActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorRegisterAndQueryActivity;
import com.bradeno.transfarmobileoa.module.work.ui.DevelopingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkTabTest extends AppTest {

    private MainActivity openWorkTab() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        view(main, "fl_main_process_center").performClick();
        // The whitelist and the app list arrive from separate loads, so both must be present
        // before any test touches the grid. 11 is the number of apps the server supplies.
        host.runUntil(() -> !UserSession.getSelectedNames().isEmpty() && apps(main).getAdapter().getItemCount() == 11, 15000);
        return main;
    }

    private static RecyclerView apps(MainActivity main) {
        return view(main, "rv_all_app_list");
    }


    /** Taps the app at this row of the grid and takes the screen it asks for (not opened). */
    private Intent tap(MainActivity main, int row) {
        RecyclerView grid = apps(main);
        // Scrolling and running the host binds the row. Without that,
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        grid.scrollToPosition(row);
        host.run(100);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each tap returns only
        // its own. It returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theTabShowsNewsAppsAndTheWebWhitelist() {
        MainActivity main = openWorkTab();
        assertEquals("工作", ((android.widget.TextView) view(main, "toolbar_title")).getText().toString());
        assertEquals(server.host(), UserSession.getSelectedNames().get(0).replace("http://", "").replace("/", ""));
        assertEquals(11, apps(main).getAdapter().getItemCount());

        View workTab = main.getSupportFragmentManager().findFragmentByTag("WORK").getView();
        View banner = workTab.findViewById(main.getResources().getIdentifier("main_xbanner", "id", main.getPackageName()));
        // The banner images load asynchronously, so the test waits until a clickable ImageView
        // appears inside the banner.
        host.runUntil(() -> firstImage(banner) != null, 15000);
        ImageView news = firstImage(banner);
        news.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The news URL is built from the server host, the news id and the current session token.
        assertEquals("http://" + server.host() + "/web/news?id=1&token=" + UserSession.getUser().getSessionToken(),
                page.getStringExtra("url"));
    }

    /**
     * Depth-first search for the first ImageView that has a click listener. It returns null when
     * the subtree holds none.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAppOpensWhatItsRoadTypeNames() {
        MainActivity main = openWorkTab();
        String token = UserSession.getUser().getSessionToken();
        // Row 1 opens a web page with the session token appended to its URL. Rows 2 to 4 open
        // native screens.
        Intent web = tap(main, 1);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://" + server.host() + "/web/flow/todo?token=" + token, web.getStringExtra("url"));
        assertEquals(ScheduleActivity.class.getName(), tap(main, 2).getComponent().getClassName());
        assertEquals(InvoiceAssistantActivity.class.getName(), tap(main, 3).getComponent().getClassName());
        assertEquals(MessageSortActivity.class.getName(), tap(main, 4).getComponent().getClassName());
        Intent mail = tap(main, 6);
        assertEquals(CommonWebViewActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("http://" + server.host() + "/web/mail?box=inbox&token=" + token, mail.getStringExtra("url"));
        Intent skype = tap(main, 7);
        // With no Skype installed, the tap starts no component and shows a toast instead.
        assertTrue(skype == null || skype.getComponent() == null);
        assertEquals("请先安装Skype", ShadowToast.getTextOfLatestToast());
        Intent unknown = tap(main, 8);
        // Rows 8 and 9 both fall back to DevelopingActivity. Row 9 also passes its app name as the
        // title.
        assertEquals(DevelopingActivity.class.getName(), unknown.getComponent().getClassName());
        Intent unavailable = tap(main, 9);
        assertEquals(DevelopingActivity.class.getName(), unavailable.getComponent().getClassName());
        assertEquals("考勤", unavailable.getStringExtra("title"));
        assertEquals(VisitorRegisterAndQueryActivity.class.getName(), tap(main, 10).getComponent().getClassName());
    }
}
