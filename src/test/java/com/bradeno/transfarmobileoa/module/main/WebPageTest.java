/*
 * Tests CommonWebViewActivity through Robolectric's ShadowWebView. It covers the URL and title
 * taken from the intent and the whitelist held in UserSession. It also covers going back through
 * history before closing, the close button, the fallback for an address outside the whitelist, and
 * handing a chosen file to the page. open sets a single-entry whitelist, starts the screen and
 * returns the top activity. page takes the WebView out of the wv_common container.
 */
package com.bradeno.transfarmobileoa.module.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {
    private static final String APP = "http://127.0.0.1/web/flow/todo?token=t1";

    private CommonWebViewActivity open(String url, String title) {
        UserSession.setSelectedNames(Collections.singletonList("http://127.0.0.1/"));
        Intent intent = new Intent(host.app(), CommonWebViewActivity.class).putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        host.open(intent);
        host.run(200);
        return (CommonWebViewActivity) host.top();
    }

    private static WebView page(Activity activity) {
        // The WebView is the first child of wv_common, not that view itself.
        return (WebView) ((ViewGroup) view(activity, "wv_common")).getChildAt(0);
    }

    private static String title(Activity activity) {
        return ((TextView) view(activity, "toolbar_title")).getText().toString();
    }

    @Test
    public void aPageLoadsWithItsTitleAndGoesBackThroughItsHistory() {
        CommonWebViewActivity web = open(APP, "流程待办");
        ShadowWebView page = shadowOf(page(web));
        assertEquals(APP, page.getLastLoadedUrl());
        assertEquals("流程待办", title(web));

        // Shadow history is not filled by loads, so entries are pushed by hand to give goBack
        // something to return to.
        page.pushEntryToHistory(APP);
        page.getWebViewClient().shouldOverrideUrlLoading(page(web), "http://127.0.0.1/web/flow/1");
        assertEquals("http://127.0.0.1/web/flow/1", page.getLastLoadedUrl());
        page.pushEntryToHistory("http://127.0.0.1/web/flow/1");
        // A link outside the whitelist is not loaded, so the last loaded URL stays at flow/1.
        page.getWebViewClient().shouldOverrideUrlLoading(page(web), "http://elsewhere.example/");
        assertEquals("http://127.0.0.1/web/flow/1", page.getLastLoadedUrl());

        View back = back(view(web, "toolbar"));
        back.performClick();
        // With two entries in the history, the first press only calls goBack. The second press
        // finds nothing left to go back to and finishes the screen.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        back.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theCloseButtonClosesThePage() {
        CommonWebViewActivity web = open(APP, "流程待办");
        shadowOf(page(web)).pushEntryToHistory(APP);
        shadowOf(page(web)).pushEntryToHistory(APP + "&page=2");
        // The close button finishes the screen even though the history holds two entries.
        view(web, "iv_close").performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Returns the first ImageButton child of the toolbar, which is where the navigation icon sits.
     * It fails the test when there is none.
     */
    private static View back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back button");
    }

    @Test
    public void aPageOutsideTheWhitelistFallsBackAndAPageTitleFillsAnEmptyOne() {
        // The URL has no scheme and is outside the whitelist, and no title extra is given. The
        // page must fall back to portal.example and leave the title empty.
        CommonWebViewActivity web = open("elsewhere.example/x", null);
        ShadowWebView page = shadowOf(page(web));
        assertEquals("http://portal.example/", page.getLastLoadedUrl());
        // The title received from the page fills the empty toolbar title.
        page.getWebChromeClient().onReceivedTitle(page(web), "门户");
        assertEquals("门户", title(web));
    }

    @Test
    public void aFileChosenForThePageReachesIt() {
        CommonWebViewActivity web = open(APP, "上传");
        // A one-slot array lets the lambda record the callback's value, because a lambda can only
        // capture effectively final locals.
        final Uri[][] chosen = new Uri[1][];
        shadowOf(page(web)).getWebChromeClient().onShowFileChooser(page(web), value -> chosen[0] = value, null);
        // onShowFileChooser must start an ACTION_CHOOSER intent for a result. The result delivered
        // back to the screen must reach the callback as a one-element Uri array.
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/report.pdf");
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }
}
