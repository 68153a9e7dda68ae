/*
 * A settings screen with a row that opens the notification settings and a logout button. Logout
 * clears the stored user, opens the login screen, closes this screen and the main screen, and then
 * drops the MQTT connection.
 */
package com.bradeno.transfarmobileoa.module.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.api.MqttConnection2;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

public class SettingActivity extends NewBaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.layout_setting_notice)
	RelativeLayout layoutSettingNotice;
	@BindView(R.id.btn_loginout)
	TextView btnLoginout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMvp(false);
		super.onCreate(savedInstanceState);
		// Binding comes after super.onCreate because this class sets no content view itself; its
		// layout comes from getLayoutId.
		ButterKnife.bind(this);

		initViews();
	}

	@Override
	public BaseView getBaseView() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	private void initViews() {
		setUpToolbar(R.string.setting, 0);
		// This listener is attached by hand, whereas the notice row goes through the bound
		// onViewClicked.
		btnLoginout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is cleared before the login screen starts, so the new screen begins
				// with no stored session.
				UserSession.clearUser();
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				finish();
				// The main screen is reached through its static instance; a null instance is
				// skipped.
				if (MainActivity.instance != null)
					MainActivity.instance.finish();
				MqttConnection2.getInstance().disconnect();
			}
		});
	}

	@OnClick(R.id.layout_setting_notice)
	public void onViewClicked() {
		startActivity(new Intent(this, SettingNoticeActivity.class));
	}
}
