/*
 * Base class for app-level tests. A server pair is started before each test class and stopped
 * after it, and before each test a new Host is built around the Robolectric application.
 * Subclasses drive screens with signIn, waitFor and the view helpers, which look views up by
 * resource name. They read the screen with shown and collect, a depth-first walk over the visible
 * views.
 */
package com.bradeno.transfarmobileoa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.Host;
import standin.OaServer;

/**
 * The app under Robolectric with its stand-in servers running (started once per test class); each
 * test starts the app as a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    /**
     * Replaced in newHost before every test, so no test reuses another's host.
     */
    protected Host host;
    protected OaServer server;

    @BeforeClass
    public static void startServers() throws IOException {
        // Static because @BeforeClass requires it; the servers stay up across every test of a
        // subclass.
        Host.startServers();
    }

    @AfterClass
    public static void stopServers() {
        Host.stopServers();
    }

    @Before
    public void newHost() {
        Host.freshProcess();
        Host.adopt(RuntimeEnvironment.getApplication());
        host = new Host();
        server = Host.server();
    }

    /** Signs in through the login screen, as a user would, and waits for the next screen. */
    protected <T extends Activity> T signIn(String workNumber, String password, Class<T> next) {
        // Records the first-enter version before launch, so the launch is expected to reach
        // LoginActivity, which the next line waits for.
        UserSession.saveFirstEnterVersion();
        host.launch();
        LoginActivity login = waitFor(LoginActivity.class);
        type(login, "edt_account", workNumber);
        type(login, "edt_password", password);
        view(login, "btn_login").performClick();
        return waitFor(next);
    }

    /** Runs the app until a screen of this class is on top. */
    protected <T extends Activity> T waitFor(final Class<T> screen) {
        // Runs for at most 15000 ms of host time; the check after it turns a timeout into an
        // assertion that names the screen actually on top.
        host.runUntil(() -> screen.isInstance(host.top()), 15000);
        if (!screen.isInstance(host.top())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " on top, found " + host.top());
        }
        return screen.cast(host.top());
    }

    protected static <T extends View> T view(Activity activity, String id) {
        // Resolves the id by name at run time, so tests don't need the app's R class.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    protected static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The texts on screen, top to bottom. */
    protected static List<String> shown(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts, null);
        return texts;
    }

    protected static View collect(View view, List<String> texts, String wanted) {
        // isShown also checks ancestors, so hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return null;
        }
        // TextView subclasses such as buttons and EditTexts count too, and an empty text adds an
        // empty string.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            // The walk stops at the first match, leaving texts with only the texts up to and
            // including it; passing null never matches and walks the whole tree.
            if (text.equals(wanted)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            // Visits children depth first in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = collect(((ViewGroup) view).getChildAt(i), texts, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
