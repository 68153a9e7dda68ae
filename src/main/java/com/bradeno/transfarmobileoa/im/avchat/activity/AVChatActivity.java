/*
 * Incoming-call screen. incomingCall starts it with the call data, and onCreate shows the caller,
 * starts the ringtone and schedules autoReject. accept cancels the timeout and ringing and, on
 * success, swaps to the hang-up button and starts the timer. The refuse button, the back key, the
 * timeout and destruction all go through hangUp. Every exit ends in endCall, whose finished flag
 * makes cleanup, clearing the chatting flag and finish run once.
 */
package com.bradeno.transfarmobileoa.im.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.avchat.AVChatProfile;
import com.bradeno.transfarmobileoa.im.avchat.AVChatSoundPlayer;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * A one-to-one audio or video call coming in: who calls, answer or refuse; once answered, the call
 * time and hang-up. An unanswered call is refused after 45 s.
 */
public class AVChatActivity extends AppCompatActivity {
    private static final String KEY_CALL_DATA = "KEY_CALL_DATA";
    private static final String KEY_SOURCE = "source";
    /**
     * In milliseconds: the call is hung up 45 s after the screen appears unless it is answered
     * first.
     */
    private static final int AUTO_REJECT_CALL_TIMEOUT = 45000;

    private AVChatData callData;
    /**
     * Set by endCall; after that hangUp and endCall return at once, so the SDK hang-up is sent at
     * most once.
     */
    private boolean finished;
    private final Handler handler = new Handler();

    private View incomingButtons;
    private View hangUpButton;
    private TextView tipText;
    private Chronometer timer;

    public static void incomingCall(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_DATA, data);
        intent.putExtra(KEY_SOURCE, source);
        // Needed because the context passed in may be the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call show over the lock screen, wake the display and keep it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.im_avchat_activity);
        callData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_DATA);
        if (callData == null) {
            // With no call data there is nothing to answer; endCall closes the screen, and
            // onDestroy's callData check skips the hang-up.
            endCall();
            return;
        }
        HeadImageView head = (HeadImageView) findViewById(R.id.avchat_head);
        head.loadBuddyAvatar(callData.getAccount());
        ((TextView) findViewById(R.id.avchat_name)).setText(NimUserInfoCache.getInstance().getUserDisplayName(callData.getAccount()));
        tipText = (TextView) findViewById(R.id.avchat_tip);
        tipText.setText(callData.getChatType() == AVChatType.VIDEO ? "邀请你视频通话" : "邀请你语音通话");
        timer = (Chronometer) findViewById(R.id.avchat_timer);
        incomingButtons = findViewById(R.id.avchat_incoming_buttons);
        hangUpButton = findViewById(R.id.avchat_hang_up);
        findViewById(R.id.avchat_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        findViewById(R.id.avchat_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        // accept and endCall both remove this callback, so it fires only while the call is still
        // unanswered.
        handler.postDelayed(autoReject, AUTO_REJECT_CALL_TIMEOUT);
    }

    private final Runnable autoReject = new Runnable() {
        @Override
        public void run() {
            hangUp();
        }
    };

    private void accept() {
        handler.removeCallbacks(autoReject);
        AVChatSoundPlayer.instance().stop();
        AVChatManager.getInstance().accept2(callData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                incomingButtons.setVisibility(View.GONE);
                hangUpButton.setVisibility(View.VISIBLE);
                tipText.setText("通话中");
                timer.setVisibility(View.VISIBLE);
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
            }

            @Override
            public void onFailed(int code) {
                tipText.setText("接听失败");
                // A failed answer closes the screen through endCall without sending a hang-up.
                endCall();
            }

            @Override
            public void onException(Throwable exception) {
                tipText.setText("接听失败");
                endCall();
            }
        });
    }

    private void hangUp() {
        if (finished) {
            return;
        }
        // With a null callback the screen closes right away without waiting for the SDK's reply.
        AVChatManager.getInstance().hangUp2(callData.getChatId(), null);
        endCall();
    }

    private void endCall() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(autoReject);
        AVChatSoundPlayer.instance().stop();
        // timer is null when onCreate returned early for missing call data.
        if (timer != null) {
            timer.stop();
        }
        // Clears the shared flag that a one-to-one call is going on.
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back refuses or ends the call instead of leaving it running behind a closed screen.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // If the screen is destroyed without going through endCall, the call is still hung up
        // here.
        if (!finished && callData != null) {
            hangUp();
        }
        super.onDestroy();
    }
}
