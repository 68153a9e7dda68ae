/*
 * Drives a visitor registration form. onCreateView inflates the layout, binds the views and fills
 * defaults, taking the host's name, phone, location and department from the logged-in user. Taps
 * route through onViewClicked to option dialogs, a date-then-time picker, a plate-prefix popup or
 * the contact picker, whose choice comes back as a SingleContactSelectEvent over EventBus. The
 * visitorType and dept fields are shared state: the type decides which fields are shown and
 * required, and dept is sent without ever being shown. submit validates with checkInput and hands
 * every field to the presenter, whose onFailure, onSuccess and onComplete callbacks each dismiss
 * the loading dialog.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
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
import com.bradeno.corelib.util.common.PhoneNumberValidator;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorActionContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.Change2VisitorQueryPageEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.RefreshVisitorListEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.SingleContactSelectEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorType;
import com.bradeno.transfarmobileoa.module.visitor.callback.IndexChangeListener;
import com.bradeno.transfarmobileoa.module.visitor.presenter.VisitorRegisterPresenter;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonEditItem;
import com.bradeno.transfarmobileoa.module.visitor.widget.VisitorCommonTextItem;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.OnCarHeaderClickListener;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.OnShrinkButtonClickListener;
import com.bradeno.transfarmobileoa.module.visitor.widget.carselect.SelectCharHeaderView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：访客登记
 */

public class VisitorRegisterFragment extends BaseFragment<VisitorRegisterPresenter> implements VisitorActionContract.ActionView {
    /**
     * These view fields are set by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.vcti_visitor_type)               VisitorCommonTextItem   mVctiVisitorType;
    @BindView(R.id.vcei_visitor_name)               VisitorCommonEditItem   mVceiVisitorName;
    @BindView(R.id.vcei_visitor_phone)              VisitorCommonEditItem   mVceiVisitorPhone;
    @BindView(R.id.vcti_visitor_time)               VisitorCommonTextItem   mVctiVisitorTime;
    @BindView(R.id.vcei_visitor_count)              VisitorCommonEditItem   mVceiVisitorCount;
    @BindView(R.id.vcti_visitor_drive)              VisitorCommonTextItem   mVctiVisitorDrive;
    @BindView(R.id.vcti_person)                     VisitorCommonTextItem mVctiPerson;
    @BindView(R.id.vcei_person_phone)               VisitorCommonEditItem mVceiPersonPhone;
    @BindView(R.id.vcei_person_floor)               VisitorCommonEditItem mVceiPersonFloor;
    @BindView(R.id.tv_reset)                        TextView mTvReset;
    @BindView(R.id.tv_submit)                       TextView mTvSubmit;
    @BindView(R.id.vcei_visitor_company)            VisitorCommonEditItem   mVceiVisitorCompany ;

    @BindView(R.id.tv_car_num_header)               TextView                mTvCarNumHeader;
    @BindView(R.id.edt_car_num)                     EditText                mEdtCarNum ;
    /**
     * This row holds the plate prefix and number. It starts visible because the drive default is
     * "是", and the drive option dialog shows or hides it.
     */
    @BindView(R.id.llayout_car_num)                     LinearLayout                mLlayoutCarNum ;

    /**
     * The popup is rebuilt on each showCarSelectPopup call. It is kept as a field so that the
     * popup's own item and shrink listeners can dismiss it.
     */
    private PopupWindow popupWindow;
    private View rootView;

    /**
     * This is changed only through onVisitorTypeChanged. checkInput reads it to choose the extra
     * required fields, and submit sends its code.
     */
    private VisitorType visitorType = VisitorType.INTERVIEW;
    /**
     * The host department is never displayed. It comes from the user session at start, is replaced
     * when a contact is picked, and is passed as the last registerVisitor argument. reset leaves
     * it unchanged.
     */
    private String dept = "";
    Unbinder unbinder ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState) ;
        rootView = inflater.inflate(R.layout.fragment_visitor_register,container,false) ;
        // Binding must happen before initDefaults, because every call there writes to a bound
        // view.
        unbinder =  ButterKnife.bind(this,rootView) ;

        initDefaults();

        return  rootView ;
    }

    /**
     * Fills the form's starting state. It calls onVisitorTypeChanged(0), so the interview type
     * hides and clears the company and count fields, and it sets the visit time to the current
     * moment.
     */
    private void initDefaults() {
        // This registration is paired with the unregister in onDestroyView. EventBus rejects a
        // second registration of the same subscriber, so a recreated view depends on that
        // unregister having run.
        EventBus.getDefault().register(this);
        onVisitorTypeChanged(0);
        mVctiVisitorDrive.setValue("是");
        mTvCarNumHeader.setText("浙");
        // Uses the same pattern as the time picker callback, so that both ways of setting the time
        // produce text in one format.
        mVctiVisitorTime.setValue((String) DateFormat.format("yyy-MM-dd HH:mm:ss", Calendar.getInstance()));
        mVceiVisitorPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mVceiPersonPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mVceiVisitorCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVctiPerson.setValue(UserSession.getUser().getName());
        mVceiPersonPhone.setValue(UserSession.getUser().getPhone());
        mVceiPersonFloor.setValue(UserSession.getUser().getLocation());
        dept = UserSession.getUser().getDept();

    }


    @Override
    public void onDestroyView() {
        // Unregistering before unbind means that no SingleContactSelectEvent can reach
        // onMessageEvent after the fields it writes to have been set to null.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @OnClick({R.id.vcti_visitor_type, R.id.vcti_visitor_time, R.id.vcti_visitor_drive, R.id.vcti_person, R.id.tv_submit, R.id.tv_car_num_header,R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vcti_visitor_type:
                // The array order must match the indices in onVisitorTypeChanged: 0 is INTERVIEW,
                // 1 is TRAINING and 2 is VISITOR. The chosen index selects both the label shown
                // and the type.
                final String[] childArray = new String[]{VisitorType.getVisitorTypeByCode("INTERVIEW").getText(), VisitorType.getVisitorTypeByCode("TRAINING").getText(), VisitorType.getVisitorTypeByCode("VISITOR").getText()};
                showOptionsDialog(getActivity(), childArray, new IndexChangeListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        mVctiVisitorType.setValue(childArray[index]);
                        onVisitorTypeChanged(index);
                    }
                });
                break;
            case R.id.vcti_visitor_time:
                // Both nested callbacks capture and write this calendar, which is why it is final.
                // Its current values also seed the initial date and time shown in the pickers.
                final Calendar calendar = Calendar.getInstance();
                /** 注意：时间下标是基于0开始，月会少一 */
                calendar.setTimeInMillis(System.currentTimeMillis());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, final int year, final int month, final int dayOfMonth) {

                        // The time dialog opens only after a date is chosen, so cancelling the
                        // date picker leaves the time text unchanged. The final true selects the
                        // 24-hour mode.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // DatePicker reports a zero-based month, and Calendar.set expects
                                // one, so the month is passed through unchanged. Seconds are
                                // forced to 0.
                                calendar.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                                mVctiVisitorTime.setValue((String) DateFormat.format("yyy-MM-dd HH:mm:ss", calendar));
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                        timePickerDialog.show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.vcti_visitor_drive:
                final String[] childArray1 = new String[]{"是", "否"};
                showOptionsDialog(getActivity(), childArray1, new IndexChangeListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        mVctiVisitorDrive.setValue(childArray1[index]);
                        // Index 0 ("是") shows the plate row. Index 1 ("否") empties the number
                        // before hiding the row, so no leftover plate reaches submit or
                        // checkInput.
                        switch (index) {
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
                showCarSelectPopup();
                break;
            case R.id.vcti_person:
                // The picked contact does not return here. It arrives later through onMessageEvent
                // as a SingleContactSelectEvent.
                ContactSelectActivity.start(getActivity(),SelectContactsMode.SINGLE_WITHOUT_PERMISSION,"0");
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_reset:
                //重置
                reset();
                break;
        }
    }

    /**
     * Maps a dialog index to a visitor type; any index outside 0 to 2 gives OTHER. INTERVIEW
     * clears and hides the company and count fields. The other types only make those fields
     * visible again and keep whatever text they held.
     */
    public void onVisitorTypeChanged(int index) {
        switch (index) {
            case 0:
                visitorType = VisitorType.INTERVIEW;
                break;
            case 1:
                visitorType = VisitorType.TRAINING;
                break;
            case 2:
                visitorType = VisitorType.VISITOR;
                break;
            default:
                visitorType = VisitorType.OTHER;
                break;
        }

        switch (visitorType) {
            case INTERVIEW:
                mVceiVisitorCompany.setValue("");
                mVceiVisitorCount.setValue("");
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
     * Runs on the main thread because it writes to views. An event without an entity is ignored,
     * which keeps the current host fields and dept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SingleContactSelectEvent event) {
        if(event.getEntity() == null ) return ;
        mVctiPerson.setValue(event.getEntity().getFdName());
        mVceiPersonPhone.setValue(event.getEntity().getFdMobileNo());
        mVceiPersonFloor.setValue(event.getEntity().getFdLocation());
        this.dept = event.getEntity().getFdDept() ;
    }

    /**
     * Shows a plain list dialog and reports the tapped position. With a null listener, a tap just
     * closes the dialog.
     */
    public void showOptionsDialog(Context context, final String[] childArray, final IndexChangeListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(childArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onIndexChanged(which);
            }
        });
        builder.create().show();
    }


    /**
     * Opens a full-width picker for the plate prefix at the bottom of the screen. Choosing an item
     * writes it to the header, and both that choice and the shrink button close the popup.
     */
    void showCarSelectPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_select_car, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(DisplayUtil.getScreenWidth(getActivity()));
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first so that it does not cover the popup at the bottom of the
        // window.
        imm.hideSoftInputFromWindow(mEdtCarNum.getWindowToken(), 0); //强制隐藏键盘

        SelectCharHeaderView selectView = (SelectCharHeaderView) contentView.findViewById(R.id.schv);
        selectView.setItemClickListener(new OnCarHeaderClickListener() {
            @Override
            public void onItemClick(String item) {
                mTvCarNumHeader.setText(item);
                popupWindow.dismiss();
            }
        });
        selectView.setShrinkButtonClickListener(new OnShrinkButtonClickListener() {
            @Override
            public void onShrinkButtonClick() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empties only the typed and host fields. Visitor type, time, drive choice, plate prefix and
     * dept keep their current values.
     */
    public void reset() {
        mVceiVisitorName.setValue("");
        mVceiVisitorPhone.setValue("");
        mVceiVisitorCount.setValue("");
        mVceiVisitorCompany.setValue("");
        mEdtCarNum.setText("");
        mVctiPerson.setValue("");
        mVceiPersonPhone.setValue("");
        mVceiPersonFloor.setValue("");
    }

    @Override
    public void onFailure(String rs) {
        // The dialog is dismissed before the toast, so the user can correct the form and submit
        // again.
        disMissDalog();
        ToastUtil.show(getActivity(), rs);
    }

    @Override
    public void onSuccess() {
        disMissDalog();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Nothing is sent and no loading dialog appears unless checkInput passes. After that, the
     * loading dialog stays up until one of the presenter callbacks dismisses it.
     */
    private void submit() {
        if (!checkInput()) {
            return;
        }
        showLoadingDialog();
        // If the presenter holds no view reference, it gets one pointing at this fragment, so that
        // its callbacks have somewhere to go.
        if (mPresenter.mViewRef == null) {
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        // The drive choice is sent as "1" for "是" and "0" otherwise. The plate is the prefix
        // joined to the trimmed number: for example, prefix "浙" and number " A12345 " give
        // "浙A12345", and an empty number sends "" with no prefix.
        mPresenter.registerVisitor(
                UserSession.getUser().getSessionToken(),
                "",
                visitorType.getCode(),
                mVceiVisitorCount.getValue(),
                mVctiVisitorTime.getValue(),
                mVceiVisitorName.getValue(),
                mVceiVisitorCompany.getValue(),
                mVceiVisitorPhone.getValue(),
                "是".equals(mVctiVisitorDrive.getValue()) ? "1" : "0",
                (TextUtils.isEmpty(mEdtCarNum.getText().toString().trim()) ? "" : (mTvCarNumHeader.getText().toString().trim() + mEdtCarNum.getText().toString().trim())),
                "",
                mVctiPerson.getValue(),
                mVceiPersonPhone.getValue(),
                mVceiPersonFloor.getValue(),
                dept
        );
    }

    /**
     * Posts a refresh of the visitor list and then a switch to the query page, for other
     * subscribers to handle.
     */
    @Override
    public void onComplete() {
        disMissDalog();
        EventBus.getDefault().post(new RefreshVisitorListEvent());
        EventBus.getDefault().post(new Change2VisitorQueryPageEvent());
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so the
     * user sees only one message at a time. Both phone numbers must be non-empty and pass
     * PhoneNumberValidator. Company and count are required only when the type is not INTERVIEW.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mVceiVisitorName.getValue())) {
            ToastUtil.show(getActivity(),"访客姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mVceiVisitorPhone.getValue())) {
            ToastUtil.show(getActivity(),"访客手机不能为空");
            return false;
        }
        if (!PhoneNumberValidator.isValid(mVceiVisitorPhone.getValue())) {
            ToastUtil.show(getActivity(),"手机号码格式不正确");
            return false;
        }
        // A plate number is required only while the drive value is "是". Whitespace-only input
        // counts as empty because the text is trimmed.
        if ("是".equals(mVctiVisitorDrive.getValue())) {
            if (TextUtils.isEmpty(mEdtCarNum.getText().toString().trim())) {
                ToastUtil.show(getActivity(),"车牌号不能为空");
                return false;
            }
        }

        if (TextUtils.isEmpty(mVctiPerson.getValue())) {
            ToastUtil.show(getActivity(),"受访人为必选项");
            return false;
        }
        if (TextUtils.isEmpty(mVceiPersonPhone.getValue())) {
            ToastUtil.show(getActivity(),"受访人手机号为必选项");
            return false;
        }
        if (!PhoneNumberValidator.isValid(mVceiPersonPhone.getValue())) {
            ToastUtil.show(getActivity(),"受访人手机号码格式不正确");
            return false;
        }

        boolean valid = true;
        switch (visitorType) {
            case VISITOR:
            case TRAINING:
            case OTHER:
                if (TextUtils.isEmpty(mVceiVisitorCompany.getValue())) {
                    ToastUtil.show(getActivity(),"访客单位不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(mVceiVisitorCount.getValue())) {
                    ToastUtil.show(getActivity(),"访客人数不能为空");
                    return false;
                }
                break;
        }
        return valid;
    }

}
