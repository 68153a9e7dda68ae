/*
 * Checks that the notice settings screen, reached from the settings list, starts with push and
 * sound on, and that turning push off is stored at once while sound stays on. It then checks that
 * a newly opened notice screen shows the stored state, with push off and vibrator on.
 */
package com.bradeno.transfarmobileoa.module.setting;

import android.content.Intent;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingActivity;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingNoticeActivity;
import com.sevenheaven.iosswitch.ShSwitchView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void theNoticeSwitchesAreKept() {
        host.open(new Intent(host.app(), SettingActivity.class));
        view(host.top(), "layout_setting_notice").performClick();
        SettingNoticeActivity notice = waitFor(SettingNoticeActivity.class);
        ShSwitchView push = view(notice, "switch_notice_push");
        ShSwitchView sound = view(notice, "switch_notice_sound");
        assertTrue(push.isOn());
        assertTrue(sound.isOn());
        // The click alone must store the toggle, because loadToggle is read right after it with no
        // save step and no screen close in between.
        push.performClick();
        assertFalse(SettingNoticeActivity.loadToggle().isNoticePush());
        assertTrue(SettingNoticeActivity.loadToggle().isSound());

        notice.finish();
        // Lets the finish go through before the screen is opened again, so the switches read below
        // belong to the new instance and not to the old views.
        host.run(100);
        host.open(new Intent(host.app(), SettingNoticeActivity.class));
        assertFalse(((ShSwitchView) view(host.top(), "switch_notice_push")).isOn());
        assertTrue(((ShSwitchView) view(host.top(), "switch_notice_vibrator")).isOn());
    }
}
