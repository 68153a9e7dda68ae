/*
 * Shows the about screen. onCreate fills the toolbar and the version label, then wires the
 * check-update text to UpgradeHelper. The activity is both host and view for its presenter.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.AppInfo;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.mine.contract.AboutUsView;
import com.bradeno.transfarmobileoa.module.mine.presenter.AboutUsPresenter;
import com.bradeno.transfarmobileoa.module.upgrade.UpgradeHelper;

/**
 * 关于我们: the app's name, logo and version, and a check for a newer version that tells when there
 * is none.
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setUpToolbar(R.string.about_us, 0);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppInfo.getVersionName());
        findViewById(R.id.tv_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new check. Dialogs and the result are handled inside
                // UpgradeHelper; this screen gets no callback.
                UpgradeHelper.checkUpgrade(AboutUsActivity.this, null, true);
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        // The activity itself implements the view contract, so it hands itself to the base class.
        return this;
    }
}
