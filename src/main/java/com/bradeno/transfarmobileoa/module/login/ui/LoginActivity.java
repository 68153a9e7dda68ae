/*
 * Drives the login screen: it collects the work number and password, hands them to the presenter,
 * and on success saves the user, logs into the NIM SDK, then opens either the phone-binding screen
 * or the main screen and connects the MQTT push client. The presenter reads the credentials back
 * through getAccount and getPassword and reports through onLoginSuccess or showError, and both of
 * these close the progress dialog that onClick opened. The order matters: the user must be saved
 * in UserSession before loginNim, because navigateAfterLogin and setupImAndMessages read it from
 * there.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.api.MqttConnection2;
import com.business.push.AppType;
import com.business.push.PushType;
import com.business.push.Subscription;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.module.login.contract.LoginContract;
import com.bradeno.transfarmobileoa.module.login.bean.User;
import com.bradeno.transfarmobileoa.module.login.presenter.LoginPresenter;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.NimLoginHelper;

import org.fusesource.mqtt.client.Callback;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

    /**
     * These views are filled in by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(R.color.theme_blue_4d7deb);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Only the account field is restored from the saved user; the password always has to be
        // typed again.
        if(UserSession.getUser()!=null){
            edtAccount.setText(UserSession.getUser().getWorkNum());
        }
        // A NIM session that is still marked LOGINED is logged out, so the next login starts from
        // a clean IM state.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            LogoutHelper.logout();
        }
        bindListeners();
    }

    /**
     * Back does not return to an earlier screen here: it starts MainActivity with the extra
     * exit_app set to true, then lets the default handling finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("exit_app", true);
        startActivity(intent);
        super.onBackPressed();
    }

    private void bindListeners() {
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same check runs in both watchers, so the button is enabled only while both
                // fields are non-empty. For example, account "1001" with an empty password leaves
                // the button gray and disabled.
                if (edtAccount.getText().length() > 0 && edtPassword.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
            }
        });
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtAccount.getText().length() > 0 && edtPassword.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
            }
        });
    }

    @Override
    public String getAccount() {
        return edtAccount.getText().toString();
    }

    @Override
    public String getPassword() {
        return edtPassword.getText().toString();
    }

    @Override
    public void showError(String message) {
        // The dialog opened in onClick is closed first, so an error never leaves the spinner on
        // screen.
        DialogUtil.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(User user) {
        DialogUtil.dismiss();
        // The user is read back after saving. A null result counts as a failed save: the user is
        // asked to retry, and NIM login is not attempted.
        UserSession.saveUser(user);
        if(UserSession.getUser()==null){
            ToastUtil.show(this,"信息保存失败请重试");
        }else{
            loginNim();
        }
    }

    private void loginNim() {
        // Navigation waits for the NIM onLoggedIn callback, so the screen stays put until that
        // callback arrives.
        NimLoginHelper.login(new NimLoginHelper.LoginCallback() {
            @Override
            public void onLoggedIn() {
                navigateAfterLogin();
            }
        });
    }

    private void navigateAfterLogin() {
        Intent intent;
        // getPhoneCheck is a string that is parsed as a double and truncated. So "0", "0.0" and
        // "0.9" all route to BindInfoActivity, while "1" or "1.0" route to MainActivity.
        if ((int) Double.parseDouble(UserSession.getUser().getPhoneCheck()) == 0) {
            intent = new Intent(LoginActivity.this, BindInfoActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, MainActivity.class);
        }
        startActivity(intent);

        // Push setup runs after the next screen is started but before finish, while the saved user
        // is still readable.
        setupImAndMessages();
        finish();
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // The progress dialog stays up until the presenter calls onLoginSuccess or showError.
        DialogUtil.show(this,getString(R.string.dialog_logining));
        mPresenter.login();
    }

    private void setupImAndMessages() {
        // The shared MqttConnection2 singleton is pointed at the configured messaging host on port
        // 8993, and its single and broadcast subscriptions are registered before connect.
        MqttConnection2.getInstance().setServer(ServerConfig.getInstance().getMessagingHost(), 8993);

        Subscription s1 = new Subscription(PushType.BROADCAST);
        Subscription s2 = new Subscription(PushType.SINGLE);
        MqttConnection2.getInstance().setSubscriptions(s2, s1);

        // Without a saved user there is no work number to connect with, so connect is skipped,
        // although the server and subscriptions are already set.
        if (UserSession.getUser() == null) return;
        MqttConnection2.getInstance().connect(UserSession.getUser().getWorkNum(), "YOUR_PUSH_KEY", "YOUR_PUSH_KEY", AppType.CHZL_ZSYD, new Callback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed connection is only logged; no retry is made here.
                Logger.error("message", "", throwable);
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
