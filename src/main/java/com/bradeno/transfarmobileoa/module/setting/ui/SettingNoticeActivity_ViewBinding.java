/*
 * Looks up the three switches in SettingNoticeActivity's layout by ID and assigns them to its
 * fields. unbind clears the fields and throws if it is called twice. No listeners are attached
 * here, because the activity sets its own switch listeners.
 */
package com.bradeno.transfarmobileoa.module.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.bradeno.transfarmobileoa.R;

public class SettingNoticeActivity_ViewBinding implements Unbinder {
	private SettingNoticeActivity target;

	@UiThread
	public SettingNoticeActivity_ViewBinding(SettingNoticeActivity target, View source) {
		this.target = target;

		// A missing or wrongly typed view raises an error whose message names the field.
		target.switchNoticePush = Utils.findRequiredViewAsType(source, R.id.switch_notice_push, "field 'switchNoticePush'", ShSwitchView.class);
		target.switchNoticeSound = Utils.findRequiredViewAsType(source, R.id.switch_notice_sound, "field 'switchNoticeSound'", ShSwitchView.class);
		target.switchNoticeVibrator = Utils.findRequiredViewAsType(source, R.id.switch_notice_vibrator, "field 'switchNoticeVibrator'", ShSwitchView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingNoticeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switchNoticePush = null;
		target.switchNoticeSound = null;
		target.switchNoticeVibrator = null;
	}
}
