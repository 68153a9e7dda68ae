/*
 * Hosts the zxing CaptureFragment in this screen's container and ends the screen on the first scan
 * outcome. A decoded code returns RESULT_OK with the text under "result_string". A failed decode
 * returns RESULT_CANCELED with no data.
 */
package com.bradeno.transfarmobileoa.module.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * The scan screen: the camera window looks for a QR code; a code read comes back as this screen's
 * result text.
 */
public class QrScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        setUpToolbar(R.string.main_scan, 0);
        CaptureFragment captureFragment = new CaptureFragment();
        // Both outcomes call finish, so one scan attempt ends the screen. A failed decode does not
        // retry.
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                setResult(RESULT_OK, new Intent().putExtra("result_string", result));
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // replace swaps out whatever fragment is already in the container, so a recreated screen
        // still ends up with one capture fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
