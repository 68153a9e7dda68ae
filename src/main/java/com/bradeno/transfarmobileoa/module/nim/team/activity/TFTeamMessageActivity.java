package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bradeno.transfarmobileoa.module.nim.event.DissolutionTeamEvent;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The team chat of this app: the UIKit team chat, closed when the user leaves or dismisses the
 * team from its info screen.
 */
public class TFTeamMessageActivity extends TeamMessageActivity {

    /**
     * @param backToClass the screen to return to on back, or null
     * @param anchor      the message to show, or null for the latest ones
     */
    public static void start(Context context, String tid, SessionCustomization customization,
                             Class<? extends Activity> backToClass, IMMessage anchor) {
        start(context, TFTeamMessageActivity.class, tid, customization, backToClass, anchor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDissolutionTeamEvent(DissolutionTeamEvent event) {
        if (TextUtils.equals(event.getTeamId(), sessionId)) {
            finish();
        }
    }
}
