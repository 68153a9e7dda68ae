/*
 * Shows the visitor's code as text, a 400 by 400 QR image of that code with the launcher icon
 * drawn in, and the time the code stays valid, all from the record in the intent's "data" extra.
 * onCreate binds the views and sets the toolbar, then showQrCode fills them. If the extra is
 * absent, the views stay empty. The validity line compares the visit date with the current clock
 * and marks the code expired once that time has passed.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Calendar;

/**
 * 访客二维码页面
 */

public class VisitorQRCodeActivity extends NewBaseActivity {

    @BindView(R.id.tv_visitor_code)
    TextView mTvVisitorCode;
    @BindView(R.id.tv_enable_date)
    TextView mTvEnableDate;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.llayout_qr)
    LinearLayout mLlayoutQr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_qrcode;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setUpToolbar("访客二维码", 0);
        showQrCode();
    }

    private void showQrCode() {
        VisitorInfResponse.DataBean visitorData = (VisitorInfResponse.DataBean)getIntent().getSerializableExtra("data");
        if (visitorData == null) {
            return;
        }
        // An empty code is shown and encoded as the same placeholder text, so the image is still
        // drawn.
        mTvVisitorCode.setText(TextUtils.isEmpty(visitorData.getVisitQrCode()) ? "暂无" : visitorData.getVisitQrCode());
        // 生成二维码图片
        Bitmap mBitmap = CodeUtils.createImage(TextUtils.isEmpty(visitorData.getVisitQrCode()) ? "暂无" : visitorData.getVisitQrCode(), 400, 400,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mIvQrCode.setImageBitmap(mBitmap);
        Calendar c = Calendar.getInstance();
        // Parsed with the pattern the edit screen writes visit dates in, and the displayed text
        // leaves out the seconds.
        long time = DateUtil.parseDate(visitorData.getVisitDate(), "yyy-MM-dd HH:mm:ss");
        c.setTimeInMillis(time);
        // A visit time earlier than now gets the expired suffix, while a time equal to now still
        // counts as valid.
        if (System.currentTimeMillis() > time) {
            mTvEnableDate.setText("有效期：" + DateFormat.format("yyy-MM-dd HH:mm", c).toString() + "(已失效)");
        } else {
            mTvEnableDate.setText("有效期：" + DateFormat.format("yyy-MM-dd HH:mm", c).toString());
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

}
