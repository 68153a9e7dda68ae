/*
 * Shows one visitor appointment. onCreate binds the views, reads the appointment id from the
 * launching intent, shows a loading dialog and asks VisitorDetailPresenter for the details. The
 * presenter answers through the InfView callbacks: showInfo stores the data in visitorData and
 * fills the rows, error shows a toast, and showLoading broadcasts RefreshVisitorListEvent and
 * closes the screen. visitorData is the state shared by the edit menu, the cancel button and the
 * resend-SMS button, so those actions depend on a successful load. Every step that shows the
 * loading dialog relies on one of these callbacks to dismiss it.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorInfContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.RefreshVisitorListEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorStatus;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorType;
import com.bradeno.transfarmobileoa.module.visitor.presenter.VisitorDetailPresenter;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonTextItem;

/**
 * 访客预约详情的Activity
 */

public class VisitorDetailActivity extends NewBaseActivity<VisitorDetailPresenter> implements VisitorInfContract.InfView {

    @BindView(R.id.tv_cancel_book)
    TextView mTvCancelBook;
    @BindView(R.id.tv_resend_sms)
    TextView mTvResendSms;
    @BindView(R.id.v_toolbar_header)
    View mVToolbarHeader;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vcti_visitor_type)
    VisitorCommonTextItem mVctiVisitorType;
    @BindView(R.id.vcti_visitor_time)
    VisitorCommonTextItem mVctiVisitorTime;
    @BindView(R.id.vcti_visitor_drive)
    VisitorCommonTextItem mVctiVisitorDrive;
    @BindView(R.id.vcti_visitor_car_num)
    VisitorCommonTextItem mVctiVisitorCarNum;
    @BindView(R.id.vcti_visitor_status)
    VisitorCommonTextItem mVctiVisitorStatus;
    @BindView(R.id.tv_key)
    TextView mTvKey;
    @BindView(R.id.iv_qr_code_img)
    ImageView mIvQrCodeImg;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.vcti_visitor_qrcode)
    LinearLayout mVctiVisitorQrcode;
    @BindView(R.id.vcti_person)
    VisitorCommonTextItem mVctiPerson;
    @BindView(R.id.vcti_person_phone)
    VisitorCommonTextItem mVctiPersonPhone;
    @BindView(R.id.vcti_person_floor)
    VisitorCommonTextItem mVctiPersonFloor;
    @BindView(R.id.vcti_visitor_company)
    VisitorCommonTextItem mVctiVisitorCompany;
    @BindView(R.id.vcti_visitor_count)
    VisitorCommonTextItem mVctiVisitorCount;
    @BindView(R.id.vcti_visitor_name)
    VisitorCommonTextItem mVctiVisitorName;
    @BindView(R.id.vcti_visitor_phone)
    VisitorCommonTextItem mVctiVisitorPhone;

    /**
     * Appointment id read from the "id" intent extra. It is null when the launching intent has no
     * such extra, and it is passed to the presenter unchanged on every request.
     */
    private String visitorId;
    /**
     * Holds the last appointment delivered by showInfo. It stays null until the first successful
     * load, and the cancel and resend handlers return early while it is null.
     */
    private VisitorInfResponse.DataBean visitorData = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_detail;
    }

    /**
     * Views are bound before requestDetail so that the fields are already set when the presenter's
     * answer reaches bindDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadVisitorId();
        requestDetail();
    }

    private void loadVisitorId() {
        visitorId = getIntent().getStringExtra("id");
    }

    /**
     * Runs on first creation and again after a successful edit. Each call sets the toolbar title
     * and edit menu, shows the loading dialog, and fetches the appointment with the current user's
     * session token.
     */
    private void requestDetail() {
        setUpToolbar(R.string.text_visitor_detail, R.menu.menu_edit, 0);
        showLoadingDialog();

        mPresenter.loadVisitorDetail(UserSession.getUser().getSessionToken(), visitorId);
    }

    /**
     * The edit item opens VisitorEditActivity with request code 1, passing the current visitorData
     * under the "data" key; before the first load that extra is null. The click is passed on to
     * the superclass in every case and its result is returned.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            Intent intent = new Intent(this, VisitorEditActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("data", visitorData);
            intent.putExtras(b);
            startActivityForResult(intent, 1);
        }
        return super.onMenuItemClick(item);
    }

    /**
     * requestCode is not checked, so any child screen that returns RESULT_OK triggers a reload.
     * The QR screen is started without asking for a result, so it never reaches this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen answers RESULT_OK once the changes are saved; show them.
        if (resultCode == RESULT_OK) {
            requestDetail();
        }
    }

    /**
     * Failure path: the loading dialog is closed and the presenter's message is shown. visitorData
     * and the rows keep their previous values.
     */
    @Override
    public void error(String msg) {
        disMissDalog();
        ToastUtil.show(this, msg);
    }

    /**
     * Success path: dismisses the dialog, keeps the data for the edit, cancel and resend actions,
     * then fills the rows. A null data clears visitorData but leaves the rows as they were,
     * because bindDetail returns early.
     */
    @Override
    public void showInfo(VisitorInfResponse.DataBean data) {
        disMissDalog();
        this.visitorData = data;
        bindDetail(data);
    }

    /**
     * Posts RefreshVisitorListEvent on the default EventBus so that subscribers can reload their
     * list, then dismisses the dialog and closes this screen.
     */
    @Override
    public void showLoading() {
        EventBus.getDefault().post(new RefreshVisitorListEvent());
        disMissDalog();
        finish();

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Fills every row from the response. The company, visitor count, host phone and host location
     * rows are hidden when their text is empty and made visible again otherwise, so a reload after
     * an edit can bring a hidden row back.
     */
    private void bindDetail(final VisitorInfResponse.DataBean data) {
        if (data == null) {
            return;
        }
        mVctiVisitorType.setContentText(VisitorType.getVisitorTypeByCode(data.getVisitType()).getText());
        mVctiVisitorName.setContentText(data.getVisitorName());
        mVctiVisitorPhone.setContentText(data.getVisitorPhone());

        mVctiVisitorCompany.setContentText(data.getVisitorCompany());
        if (TextUtils.isEmpty(data.getVisitorCompany())) {
            mVctiVisitorCompany.setVisibility(View.GONE);
        } else {
            mVctiVisitorCompany.setVisibility(View.VISIBLE);
        }

        mVctiVisitorCount.setContentText(data.getVisitPnum());
        if (TextUtils.isEmpty(data.getVisitPnum())) {
            mVctiVisitorCount.setVisibility(View.GONE);
        } else {
            mVctiVisitorCount.setVisibility(View.VISIBLE);
        }

        mVctiVisitorTime.setContentText(data.getVisitDate());
        // Only the exact string "0" counts as not driving. It shows 否 and hides the plate row; any
        // other value, including null or "", shows 是 together with the plate row.
        mVctiVisitorDrive.setContentText("0".equals(data.getVisitorCar()) ? "否" : "是");
        mVctiVisitorCarNum.setContentText(data.getVisitorPlateNum());
        if ("0".equals(data.getVisitorCar())) {
            mVctiVisitorCarNum.setVisibility(View.GONE);
        } else {
            mVctiVisitorCarNum.setVisibility(View.VISIBLE);
        }

        // An empty or null state becomes "-1" before the lookup. For example, "" looks up status
        // "-1", while "2" is passed through unchanged.
        mVctiVisitorStatus.setContentText(
                VisitorStatus.getVisitorStatusByCode(TextUtils.isEmpty(data.getVisitState()) ? "-1" : data.getVisitState()).getText());


        // The listener captures this data object, so the QR screen receives the appointment from
        // the most recent bind; each bind replaces the previous listener.
        mVctiVisitorQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitorDetailActivity.this, VisitorQRCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mVctiPerson.setContentText(data.getMasterName());
        mVctiPersonPhone.setContentText(data.getMasterPhone());
        if (TextUtils.isEmpty(data.getMasterPhone())) {
            mVctiPersonPhone.setVisibility(View.GONE);
        } else {
            mVctiPersonPhone.setVisibility(View.VISIBLE);
        }
        mVctiPersonFloor.setContentText(data.getMasterLocation());
        if (TextUtils.isEmpty(data.getMasterLocation())) {
            mVctiPersonFloor.setVisibility(View.GONE);
        } else {
            mVctiPersonFloor.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Both buttons need the loaded appointment's id, so taps made before showInfo has stored data
     * are ignored. Cancelling first asks for confirmation: only 是 shows the loading dialog and
     * asks the presenter to delete, while 否 just closes the dialog. Resending the SMS goes
     * straight to the presenter. The dialog is then dismissed by whichever InfView callback the
     * presenter invokes.
     */
    @OnClick({R.id.tv_cancel_book, R.id.tv_resend_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_book:
                if (visitorData == null) {
                    return;
                }
                new AlertDialog.Builder(this)
                        .setTitle("请确认是否取消预约")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                showLoadingDialog();
                                // visitorData is read when 是 is pressed, not when the dialog was
                                // opened.
                                mPresenter.deleteVisitor(UserSession.getUser().getSessionToken(), visitorData.getId());
                            }
                        })
                        .setNegativeButton("否", null)
                        .create()
                        .show();
                break;
            case R.id.tv_resend_sms:
                if (visitorData == null) {
                    return;
                }
                showLoadingDialog();
                mPresenter.resendSms(UserSession.getUser().getSessionToken(), visitorData.getId());
                break;
            default:
                break;
        }
    }

}
