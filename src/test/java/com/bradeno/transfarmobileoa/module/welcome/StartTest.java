/*
 * Checks the app's start flow through the shared test host. A fresh launch passes the splash and a
 * three-page guide, and clicking the view on its last page opens sign-in and clears the
 * first-enter flag. A launch after the first-enter version is saved reaches sign-in without the
 * guide. Backing out of the splash leaves neither the guide nor sign-in open after the wait.
 */
package com.bradeno.transfarmobileoa.module.welcome;

import android.support.v4.view.ViewPager;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.welcome.ui.SplashActivity;
import com.bradeno.transfarmobileoa.module.welcome.ui.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void freshInstallShowsTheGuideThenSignIn() {
        host.launch();
        waitFor(SplashActivity.class);
        WelcomeActivity guide = waitFor(WelcomeActivity.class);
        ViewPager pages = view(guide, "viewpager");
        assertEquals(3, pages.getAdapter().getCount());
        // Jumps without animation to the last of the three pages (index 2), where the "tv" view is
        // then clicked.
        pages.setCurrentItem(2, false);
        host.run(100);
        view(guide, "tv").performClick();
        waitFor(LoginActivity.class);
        assertFalse(UserSession.isFirstEnter());
    }

    @Test
    public void aLaterStartWithNoUserGoesStraightToSignIn() {
        // Saving the version before launching makes this start count as a later one rather than a
        // fresh install.
        UserSession.saveFirstEnterVersion();
        host.launch();
        waitFor(LoginActivity.class);
        assertTrue(host.screens().stream().noneMatch(s -> s instanceof WelcomeActivity));
    }

    @Test
    public void leavingTheSplashOpensNothingAfterIt() {
        host.launch();
        waitFor(SplashActivity.class).onBackPressed();
        // Lets 2500 ms of host time pass, so a screen change the splash had scheduled within that
        // time would have run before the check.
        host.run(2500);
        assertTrue(host.screens().stream().noneMatch(s -> s instanceof WelcomeActivity || s instanceof LoginActivity));
    }
}
