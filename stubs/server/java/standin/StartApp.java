/*
 * The start command (README): starts the stand-in servers, then the app from the manifest's launcher
 * under Robolectric, and runs it until a screen waits for the user, drawing each screen it passes to
 * target/screens. On a fresh install the first-run guide waits: it is paged through and closed as a
 * first-time user would, so the run goes on to the sign-in screen. It asserts nothing.
 */
package standin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void servers() throws IOException {
        Host.startServers();
    }

    @AfterClass
    public static void stopServers() {
        Host.stopServers();
    }

    @Test
    public void start() {
        Host host = new Host().shooting();
        Activity launcher = host.launch();
        host.settle(3000, 60000);
        Activity top = host.top();
        if (top != null && top.getClass().getSimpleName().equals("WelcomeActivity")) {
            ViewPager pages = top.findViewById(top.getResources().getIdentifier("viewpager", "id", top.getPackageName()));
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            host.run(200);
            host.shot(top);
            View enter = top.findViewById(top.getResources().getIdentifier("tv", "id", top.getPackageName()));
            enter.performClick();
            host.settle(3000, 60000);
        }
        for (Activity screen : host.screens()) {
            System.out.println("open: " + screen.getClass().getName());
        }
        System.out.println("screens drawn to " + Host.SCREENS.getAbsolutePath());
    }
}
