/*
 * Shows a fixed no-permission layout under a toolbar titled with the schedule-detail string. It
 * calls initMvp(false) before super.onCreate and reports a null BaseView.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.os.Bundle;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * 其他无权限页面
 *
 */

public class NoPermissionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_permission);
        setUpToolbar(R.string.text_schedule_detail, 0);
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
