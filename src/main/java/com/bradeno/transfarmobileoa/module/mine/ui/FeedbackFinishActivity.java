/*
 * Shows a thank-you screen after feedback is sent, then moves to MainActivity. That happens when a
 * six-second countdown ends or when the user taps tv_finish. On Lollipop and later, onCreate lays
 * the content under a transparent status bar, then starts the countdown. Each tick rewrites
 * mTvCount with the seconds left. onDestroy cancels the timer so it cannot fire after the screen
 * is gone.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

/**
 * 意见反馈完成
 */
public class FeedbackFinishActivity extends Activity {

    @BindView(R.id.tv_feedback_received)
    TextView mTvFeedbackReceived;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_finish)
    Button mTvFinish;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_finish);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }

        startCountDown();
    }

    private void startCountDown() {
        // Ticks once per second for six seconds. The shown seconds use integer division, so 5400
        // ms left reads 5s.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCount.setText("我们将尽快跟进并解决您的问题完善相关功能（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // MainActivity is started, but this activity is not finished, as on the button
                // path.
                startActivity(new Intent(FeedbackFinishActivity.this, MainActivity.class));
            }
        };
        countDownTimer.start();
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // Cancelling first stops onFinish from starting MainActivity a second time.
        countDownTimer.cancel();
        startActivity(new Intent(FeedbackFinishActivity.this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
