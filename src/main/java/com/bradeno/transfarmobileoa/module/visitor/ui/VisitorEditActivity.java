/*
 * Lets a user edit an existing visitor booking that arrives in the launching intent under "data",
 * fills each row from it, then checks the edits and sends them through the presenter. Taps on the
 * time, driving, plate-header and submit rows all reach onViewClicked, which opens a
 * date-then-time picker, a yes/no list or the plate-header popup, or starts submission. The
 * visitor type read at start decides which rows updateVisitorTypeViews shows and which rows
 * checkInput requires, so the two must stay in step. The presenter replies through error,
 * tokenInvalid or hideLoading, and hideLoading is the success path.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradeno.corelib.util.DisplayUtil;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorTokenContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.RefreshVisitorListEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorType;
import com.bradeno.transfarmobileoa.module.visitor.callback.IndexChangeListener;
import com.bradeno.transfarmobileoa.module.visitor.presenter.VisitorEditPresenter;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonEditItem;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonTextItem;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.SelectCharHeaderView;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.OnCarHeaderClickListener;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.OnShrinkButtonClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 访客编辑页面
 */

public class VisitorEditActivity extends NewBaseActivity<VisitorEditPresenter> implements VisitorTokenContract.TokenView {

    @BindView(R.id.vcti_visitor_type)
    VisitorCommonTextItem mVctiVisitorType;
    @BindView(R.id.vcei_visitor_name)
    VisitorCommonTextItem mVceiVisitorName;
    @BindView(R.id.vcei_visitor_phone)
    VisitorCommonTextItem mVceiVisitorPhone;
    @BindView(R.id.vcti_visitor_time)
    VisitorCommonTextItem mVctiVisitorTime;
    @BindView(R.id.vcei_visitor_count)
    VisitorCommonEditItem mVceiVisitorCount;
    @BindView(R.id.vcti_visitor_drive)
    VisitorCommonTextItem mVctiVisitorDrive;
    @BindView(R.id.vcti_person)
    VisitorCommonTextItem mVctiPerson;
    @BindView(R.id.vcei_person_phone)
    VisitorCommonTextItem mVceiPersonPhone;
    @BindView(R.id.vcei_person_floor)
    VisitorCommonTextItem mVceiPersonFloor;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.vcei_visitor_company)
    VisitorCommonTextItem mVceiVisitorCompany;

    /**
     * Set once in initViews from the record's type code, then read again by checkInput and
     * submitVisit.
     */
    private VisitorType visitorType = null;
    @BindView(R.id.tv_car_num_header)
    TextView mTvCarNumHeader; //车牌号header
    @BindView(R.id.edt_car_num)
    EditText mEdtCarNum; //车牌号number
    @BindView(R.id.llayout_car_num)
    LinearLayout mLlayoutCarNum;

    /**
     * Replaced on each showCarNumPopup call, and the header listeners dismiss whichever popup is
     * current.
     */
    private PopupWindow popupWindow; //车牌号popwindow

    /**
     * Holds the binding made in onCreate so onDestroy can release it.
     */
    Unbinder unbinder;

    /**
     * The record being edited; its id goes back with the update so the same record is changed.
     */
    private VisitorInfResponse.DataBean visitorData = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_detail_edit;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which writes into the bound views.
        unbinder = ButterKnife.bind(this);
        visitorData = (VisitorInfResponse.DataBean)getIntent().getSerializableExtra("data");
        // Without a record nothing is filled in and the toolbar is not set up, but the activity
        // stays open.
        if (visitorData == null) {
            return;
        }
        initViews();
    }

    private void initViews() {
        setUpToolbar(R.string.text_visitor_edit, 0);

        visitorType = VisitorType.getVisitorTypeByCode(visitorData.getVisitType());
        updateVisitorTypeViews(visitorType);
        updateCarNumVisibility(visitorData);
        mVceiVisitorName.setValue(visitorData.getVisitorName());
        mVceiVisitorPhone.setValue(visitorData.getVisitorPhone());
        mVceiVisitorCompany.setValue(visitorData.getVisitorCompany());
        mVctiVisitorTime.setValue(visitorData.getVisitDate());
        mVceiVisitorCount.setValue(visitorData.getVisitPnum());
        // Any driving flag other than "0" shows as "是", and submitVisit maps "是" back to "1" and
        // anything else to "0".
        mVctiVisitorDrive.setValue("0".equals(visitorData.getVisitorCar()) ? "否" : "是");
        mTvCarNumHeader.setText(getPlateHeader(visitorData));
        mEdtCarNum.setText(getPlateNumber(visitorData));
        mVctiPerson.setValue(visitorData.getMasterName());
        mVceiPersonPhone.setValue(visitorData.getMasterPhone());
        mVceiPersonFloor.setValue(visitorData.getMasterLocation());
        // 2 is the value of Android's InputType.TYPE_CLASS_NUMBER, so the count field takes
        // numeric input.
        mVceiVisitorCount.setInputType(2);
    }

    /**
     * The first character of the stored plate becomes the header, e.g. "XA1234" gives "X"; a plate
     * of one character or none gets the fixed default header instead.
     */
    private String getPlateHeader(VisitorInfResponse.DataBean visitorData) {
        return visitorData.getVisitorPlateNum().length() > 1 ? visitorData.getVisitorPlateNum().substring(0, 1) : "浙";
    }

    /**
     * Returns what follows the header, e.g. "XA1234" gives "A1234"; plates shorter than two
     * characters give an empty number, which matches the default header case above.
     */
    private String getPlateNumber(VisitorInfResponse.DataBean visitorData) {
        return visitorData.getVisitorPlateNum().length() > 1 ? visitorData.getVisitorPlateNum().substring(1, visitorData.getVisitorPlateNum().length()) : "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.vcti_visitor_time, R.id.vcti_visitor_drive, R.id.tv_submit, R.id.tv_car_num_header, R.id.vcti_visitor_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vcti_visitor_time: //选择时间
                // One calendar, started at the current time, gives both pickers their initial
                // values and then collects the chosen fields.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
                        // The time picker opens only after a date is set, so cancelling the date
                        // dialog leaves the old value unchanged.
                        new TimePickerDialog(VisitorEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
                                // Month is zero-based in both DatePicker and Calendar, so it
                                // passes straight through; seconds are set to zero.
                                calendar.set(year, month, day, hourOfDay, minute, 0);
                                // The QR code screen parses visit dates with this same pattern.
                                mVctiVisitorTime.setValue(DateFormat.format("yyy-MM-dd HH:mm:ss", calendar).toString());
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

                break;
            case R.id.vcti_visitor_drive: //是否开车
                final String[] options2 = new String[]{"是", "否"};
                showSelectDialog(this, options2, new IndexChangeListener() {
                    @Override
                    public void onIndexChanged(final int which) {
                        mVctiVisitorDrive.setValue(options2[which]);
                        // Index 0 is "是" and shows the plate row; index 1 also clears the typed
                        // number before it hides the row.
                        switch (which) {
                            case 0:
                                mLlayoutCarNum.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                mEdtCarNum.setText("");
                                mLlayoutCarNum.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_car_num_header:
                showCarNumPopup();
                break;
            case R.id.tv_submit:
                submitVisit();
                break;
        }
    }

    /**
     * Lists the options and reports the tapped position; backing out of the dialog never calls the
     * listener.
     */
    public void showSelectDialog(Context context, final String[] options, final IndexChangeListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (listener != null) {
                    listener.onIndexChanged(which);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 车牌号 popwindow
     */
    void showCarNumPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_select_car, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Full screen width replaces the WRAP_CONTENT width given to the constructor.
        popupWindow.setWidth(DisplayUtil.getScreenWidth(this));
        popupWindow.setContentView(view);
        // A background drawable is needed for outside touches to dismiss the popup, and the
        // transparent color keeps it unseen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        //设置可以获取集点
        popupWindow.setFocusable(true);
        //设置点击popupWindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        //隐藏软键盘
        InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard so it does not cover the popup that opens at the bottom.
        inputMethodManager.hideSoftInputFromWindow(mEdtCarNum.getWindowToken(),0);

        SelectCharHeaderView selectCharHeaderView = (SelectCharHeaderView)view.findViewById(R.id.schv);
        selectCharHeaderView
                .setItemClickListener(new OnCarHeaderClickListener() {
                    @Override
                    public void onItemClick(final String header) {
                        mTvCarNumHeader.setText(header);
                        popupWindow.dismiss();
                    }
                });
        selectCharHeaderView
                .setShrinkButtonClickListener(new OnShrinkButtonClickListener() {
                    @Override
                    public void onShrinkButtonClick() {
                        popupWindow.dismiss();
                    }
                });
        // Anchored to the decor view at the bottom edge, so it spans the screen and does not
        // depend on where the header sits.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Interview visits hide the company and count rows; the other three types show them, and
     * checkInput requires them only for those types.
     */
    public void updateVisitorTypeViews(VisitorType type) {
        mVctiVisitorType.setValue(type.getText());
        switch (type) {
            case INTERVIEW:
                mVceiVisitorCompany.setVisibility(View.GONE);
                mVceiVisitorCount.setVisibility(View.GONE);
                break;
            case VISITOR:
            case TRAINING:
            case OTHER:
                mVceiVisitorCompany.setVisibility(View.VISIBLE);
                mVceiVisitorCount.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uses the same "0" rule as the driving label in initViews, so the row and the label agree.
     */
    public void updateCarNumVisibility(VisitorInfResponse.DataBean visitorData) {
        if ("0".equals(visitorData.getVisitorCar())) {
            mLlayoutCarNum.setVisibility(View.GONE);
        } else {
            mLlayoutCarNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void error(final String message) {
        // Failure reply: the loading dialog closes, the message is shown and the form stays open
        // for retry.
        disMissDalog();
        ToastUtil.showToast(VisitorEditActivity.this.getActivity(), message);
    }

    @Override
    public void tokenInvalid() {
        // A session that is no longer valid sends the user to login and closes this screen.
        disMissDalog();
        VisitorEditActivity.this.startActivity(new Intent(getActivity(), LoginActivity.class));
        VisitorEditActivity.this.getActivity().finish();
    }

    private void submitVisit() {
        // check args
        if (!checkInput()) {
            return;
        }
        // show loading
        showLoadingDialog();
        // Restores the presenter's weak view reference if it is unset, so the replies above can
        // reach this activity.
        if (mPresenter.mViewRef == null) {
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        // The plate is header plus trimmed number, e.g. "X" and " A1234 " send "XA1234"; when not
        // driving the plate is empty and the flag is "0", and empty strings fill the slots this
        // screen does not edit.
        mPresenter.updateVisitor(UserSession.getUser().getSessionToken(), visitorData.getId(), visitorType.getCode(), mVceiVisitorCount.getValue(), mVctiVisitorTime.getValue(),
                mVceiVisitorName.getValue(), mVceiVisitorCompany.getValue(), mVceiVisitorPhone.getValue(), "是".equals(mVctiVisitorDrive.getValue()) ? "1" : "0",
                "是".equals(mVctiVisitorDrive.getValue()) ? mTvCarNumHeader.getText().toString().trim() + mEdtCarNum.getText().toString().trim() : "",
                "", mVctiPerson.getValue(), mVceiPersonPhone.getValue(), mVceiPersonFloor.getValue(), "");
    }

    @Override
    public void hideLoading() {
        // Success path: the caller gets RESULT_OK, a RefreshVisitorListEvent is posted so lists
        // can reload, and the screen closes.
        disMissDalog();
        ToastUtil.showToast(getActivity(), "成功");
        setResult(Activity.RESULT_OK);
        EventBus.getDefault().post(new RefreshVisitorListEvent());
        finish();
    }

    /**
     * 检测输入内容合法性
     */
    private boolean checkInput() {
        // The plate is checked first and for every type, but only when the driving row reads "是".
        if ("是".equals(mVctiVisitorDrive.getValue()) && TextUtils.isEmpty(mEdtCarNum.getText().toString().trim())) {
            ToastUtil.showToast(getActivity(), "车牌号不能为空");
            return false;
        }
        boolean valid = true;
        // Interview needs no more checks because its company and count rows are hidden.
        switch (visitorType) {
            case INTERVIEW:
                break;
            case VISITOR:
            case TRAINING:
            case OTHER:
                if (TextUtils.isEmpty(mVceiVisitorCompany.getValue())) {
                    ToastUtil.showToast(getActivity(), "访客单位不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(mVceiVisitorCount.getValue())) {
                    ToastUtil.showToast(getActivity(), "访客人数不能为空");
                    return false;
                }
                break;
        }
        return valid;
    }
    /**
     * Lets toast and navigation calls name this screen as a plain Activity.
     */
    private Activity getActivity() {
        return this;
    }
}
