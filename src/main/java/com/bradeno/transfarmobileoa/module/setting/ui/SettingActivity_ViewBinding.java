/*
 * Binds SettingActivity's toolbar, notice row and logout button from its layout, and routes clicks
 * on the notice row to onViewClicked. unbind must run only once: it clears the fields and the
 * row's click listener, and a second call throws.
 */
package com.bradeno.transfarmobileoa.module.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SettingActivity_ViewBinding implements Unbinder {
	private SettingActivity target;

	private View settingNoticeView;

	@UiThread
	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// The description string names the field and the method in the error raised when the view
		// is missing.
		view = Utils.findRequiredView(source, R.id.layout_setting_notice, "field 'layoutSettingNotice' and method 'onViewClicked'");
		target.layoutSettingNotice = Utils.castView(view, R.id.layout_setting_notice, "field 'layoutSettingNotice'", RelativeLayout.class);
		settingNoticeView = view;
		// DebouncingOnClickListener ignores repeat clicks that arrive before the first one is
		// handled, so a double tap opens the notice screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.btnLoginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'btnLoginout'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.layoutSettingNotice = null;
		target.btnLoginout = null;

		// The row view is kept so its listener can be removed here; otherwise the listener would
		// go on holding the activity.
		settingNoticeView.setOnClickListener(null);
		settingNoticeView = null;
	}
}
