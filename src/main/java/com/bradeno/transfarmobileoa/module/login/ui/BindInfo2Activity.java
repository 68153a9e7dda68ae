/*
 * Runs the second step of phone binding: it shows the phone number passed in by BindInfoActivity,
 * runs a 60-second resend countdown on a background thread, and enables Next only once four code
 * characters are typed. Next and resend go to BindPhonePresenter. The class implements
 * BindPhoneContract.View, whose methods show errors as toasts and handle a successful bind. A
 * successful bind updates the session user, opens the third step unless the flow began from
 * settings, and closes both this screen and BindInfoActivity. The countdown thread and the UI
 * thread share the countdown field, and onDestroy interrupts the thread so it stops touching
 * views.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.customerui.SeparatedEditText.SeparatedEditText;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.login.bean.User;
import com.bradeno.transfarmobileoa.module.mine.contract.BindPhoneContract;
import com.bradeno.transfarmobileoa.module.mine.presenter.BindPhonePresenter;

import org.greenrobot.eventbus.EventBus;

public class BindInfo2Activity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edit_valid_code)
    SeparatedEditText editValidCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reget_sms)
    TextView tvRegetSms;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    /**
     * Seconds left before a resend is allowed; startCountdown resets it to 60 and the worker
     * thread lowers it once per second.
     */
    private int countdown = 60;
    private String phone;
    /**
     * Comes from the "isFromSetting" extra that BindInfoActivity.openValidPhone forwards; when
     * true, onBindSuccess does not open BindInfo3Activity.
     */
    private boolean fromSetting;
    /**
     * The one running countdown worker, kept so a restart or onDestroy can interrupt it.
     */
    private Thread refreshThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info2);
        ButterKnife.bind(this);
        fromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        initViews();
        loadPhone();
    }

    private void loadPhone() {
        // The key is shared with BindInfoActivity, which puts the typed number under it; an empty
        // or missing value leaves tvPhone unchanged, but the countdown still starts.
        phone = getIntent().getStringExtra(BindInfoActivity.PHONE_KEY);
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText("+86 "+phone);
        }
        startCountdown();
    }

    private void startCountdown() {
        // The counter is reset before the old thread is interrupted, so a resend always restarts
        // from 60.
        countdown = 60;
        tvTime.setVisibility(View.VISIBLE);
        tvRegetSms.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        // Interrupting the previous worker leaves only one thread lowering countdown; otherwise
        // two threads would each subtract once per second.
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trace from 60: the UI shows "60秒", the thread sleeps and drops to 59, and so
                    // on down to "2秒"; at 1 the timer is hidden and the resend link and tag
                    // appear, then the count drops to 0 and the loop ends.
                    while (countdown > 0 && !Thread.currentThread().isInterrupted()) {
                        // View changes are posted to the UI thread because this loop runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(countdown == 1){
                                    tvTime.setVisibility(View.INVISIBLE);
                                    tvRegetSms.setVisibility(View.VISIBLE);
                                    tvTag.setVisibility(View.VISIBLE);
                                }else {
                                    tvTime.setText(countdown + "秒");
                                }
                            }
                        });
                        Thread.sleep(1000);
                        // An interrupt that arrives outside sleep only sets the flag, so the flag
                        // is checked here before decrementing; an interrupt during sleep throws
                        // instead and ends the thread through the catch.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        countdown--;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        refreshThread.start();
    }

    private void initViews() {
        setUpToolbar(R.string.valid_phone, 0);
        editValidCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly four characters enable Next with the blue background; any other length,
                // such as deleting back to three, disables it and restores the gray one.
                if (editable.length() == 4) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
            }
        });
    }

    @OnClick({R.id.tv_reget_sms, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reget_sms:
                // Requests a new code for the same number and restarts the countdown, which hides
                // the resend link again.
                mPresenter.sendCode(phone);
                startCountdown();
                break;
            case R.id.tv_next:
                // Sends the typed code together with the phone number taken from the intent.
                mPresenter.bindPhone(editValidCode.getText().toString(), phone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the worker so it no longer posts updates to the views of a destroyed activity.
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeFailed() {
        Toast.makeText(this, getResources().getString(R.string.send_verification_code_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindSuccess() {
        Toast.makeText(this, getResources().getString(R.string.valid_phone_success), Toast.LENGTH_SHORT).show();
        // Stores the bound number on the session user, marks it checked with "1" and saves the
        // user before moving on.
        User user = UserSession.getUser();
        user.setPhone(phone);
        user.setPhoneCheck("1");
        UserSession.saveUser(user);
        if(!fromSetting){
            // BindInfo3Activity gets no extras here, so its own fromSetting reads false.
            startActivity(new Intent(this, BindInfo3Activity.class));
        }
        // Posts the plain string "valid_phone_success" on the default EventBus for any subscriber
        // that listens for it.
        EventBus.getDefault().post("valid_phone_success");
        // BindInfoActivity keeps a static reference to itself so this step can close the first
        // screen as well.
        if (BindInfoActivity.instance != null) {
            BindInfoActivity.instance.finish();
        }
        finish();
    }
}
