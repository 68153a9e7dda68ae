/*
 * A notification settings screen whose switches for push, sound and vibration are all backed by
 * one SettingNoticeToggle. On create it loads the stored toggle, or else creates one with every
 * flag on and saves it, then sets each switch from it. Every switch change updates that single
 * object and writes the whole of it back as JSON. saveToggle and loadToggle are static, so other
 * code can read or write the same setting without this screen.
 */
package com.bradeno.transfarmobileoa.module.setting.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.bradeno.corelib.util.TrayPrefs;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.other.GsonUtil;
import com.bradeno.transfarmobileoa.module.setting.bean.SettingNoticeToggle;

public class SettingNoticeActivity extends BaseActivity {

	@BindView(R.id.switch_notice_push)
	ShSwitchView switchNoticePush;
	@BindView(R.id.switch_notice_sound)
	ShSwitchView switchNoticeSound;
	@BindView(R.id.switch_notice_vibrator)
	ShSwitchView switchNoticeVibrator;

	private SettingNoticeToggle noticeToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initMvp(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notice);
		ButterKnife.bind(this);

		initToggle();
		initSwitches();
	}

	@Override
	public BaseView getBaseView() {
		return null;
	}

	/**
	 * loadToggle runs twice when a value exists. If the first call migrates the old record, the
	 * second reads it back from its JSON form.
	 */
	private void initToggle() {
		if (loadToggle() != null) {
			noticeToggle = loadToggle();
			return;
		}

		// On a first run with nothing stored, every flag is turned on and saved at once so later
		// reads find a value.
		noticeToggle = new SettingNoticeToggle();
		noticeToggle.setNoticePush(true);
		noticeToggle.setSound(true);
		noticeToggle.setVibrator(true);
		saveToggle(noticeToggle);
	}

	private void initSwitches() {
		setUpToolbar(R.string.setting_notice, 0);
		// Switch states are set before the listeners are attached, so this initial setup does not
		// trigger a save.
		switchNoticePush.setOn(noticeToggle.isNoticePush());
		switchNoticeSound.setOn(noticeToggle.isSound());
		switchNoticeVibrator.setOn(noticeToggle.isVibrator());
		switchNoticePush.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				noticeToggle.setNoticePush(isOn);
				saveToggle(noticeToggle);
			}
		});
		switchNoticeSound.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				noticeToggle.setSound(isOn);
				saveToggle(noticeToggle);
			}
		});
		switchNoticeVibrator.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				noticeToggle.setVibrator(isOn);
				saveToggle(noticeToggle);
			}
		});
	}

	public static void saveToggle(SettingNoticeToggle noticeToggle) {
		// The preferences name is set on every access, so a name left behind by another TrayPrefs
		// caller cannot redirect this read or write.
		TrayPrefs.setPrefsName("key_setting_notice");
		TrayPrefs.putString(MyApplication.getInstance(), "key_setting_notice_v2", GsonUtil.toJson(noticeToggle));
	}

	public static SettingNoticeToggle loadToggle() {
		TrayPrefs.setPrefsName("key_setting_notice");
		// An empty result means no JSON has been stored under the newer key.
		String string = TrayPrefs.getString(MyApplication.getInstance(), "key_setting_notice_v2", "");
		if (TextUtils.isEmpty(string)) {
			// migrate a toggle stored under the old key to the JSON form
			SettingNoticeToggle object = TrayPrefs.getObject(MyApplication.getInstance(), "key_setting_notice", SettingNoticeToggle.class);
			if (object != null) {
				TrayPrefs.putString(MyApplication.getInstance(), "key_setting_notice_v2", GsonUtil.toJson(object));
				// Clearing the old entry makes the migration happen only once; later reads take
				// the JSON path.
				TrayPrefs.putObject(MyApplication.getInstance(), "key_setting_notice", null);
				return object;
			} else {
				return null;
			}
		} else {
			return GsonUtil.fromJson(string, SettingNoticeToggle.class);
		}
	}
}
