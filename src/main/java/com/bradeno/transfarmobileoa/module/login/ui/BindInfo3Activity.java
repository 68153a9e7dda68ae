/*
 * Runs the last step of binding: the user picks a province, city and county from an address dialog
 * and types an office, and Next is enabled only while both the chosen-city text and the office
 * text are non-empty. Next sends the four values to BindInfo3Presenter, and onBindSuccess writes
 * them to the session user and saves it. Skip opens MainActivity directly. The same enable check
 * runs from the office text watcher and from the address callback, because either input may be
 * filled last.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.customerui.address.AddressDialogUtils;
import com.bradeno.corelib.customerui.address.IAddress;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.login.contract.BindInfoContract;
import com.bradeno.transfarmobileoa.module.login.presenter.BindInfo3Presenter;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.mine.ui.PersonInfActivity;

public class BindInfo3Activity extends BaseActivity<BindInfo3Presenter> implements BindInfoContract.BindInfoView {

    @BindView(R.id.edt_office)
    EditText edtOffice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    /**
     * Comes from the "isFromSetting" extra; when true, a successful bind only closes this screen.
     */
    private boolean fromSetting;

    @BindView(R.id.tv_choose_city)
    TextView tvChooseCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info3);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        fromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        setUpToolbar(R.string.complete_info, 0);
        edtOffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both inputs must be non-empty; clearing the office text disables Next even after
                // an address was chosen.
                if (tvChooseCity.getText().length() > 0 && edtOffice.getText().length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
            }
        });
    }

    /**
     * Set only by the address dialog callback; they stay null until a choice is made.
     */
    String province;
    String city;
    String county;

    @OnClick({R.id.edt_office, R.id.tv_next, R.id.tv_pass})
    public void onViewClicked(View view) {
        // edt_office is also bound to this handler but has no case here, so a click on it does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_next:
                mPresenter.bindInfo(province, city, county, edtOffice.getText().toString());
                break;
            case R.id.tv_pass:
                // Skipping leaves the session user unchanged and goes straight to MainActivity.
                startActivity(new Intent(BindInfo3Activity.this, MainActivity.class));
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_choose_city)
    public void onViewClicked() {
        AddressDialogUtils.show(BindInfo3Activity.this, new IAddress() {
            @Override
            public void address(String province, String city, String county) {
                // Shows the choice as "province city county" with single spaces, so the text is
                // non-empty after any choice.
                tvChooseCity.setText(province + " " + city + " " + county);
                BindInfo3Activity.this.province = province;
                BindInfo3Activity.this.city = city;
                BindInfo3Activity.this.county = county;

                // Repeats the office watcher's check, since choosing an address does not trigger
                // that watcher.
                if (tvChooseCity.getText().length() > 0 && edtOffice.getText().length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
                // Switches the city text to the normal dark color once a value has been chosen.
                tvChooseCity.setTextColor(getResources().getColor(R.color.black_333333));
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindSuccess() {

        // Stores the office text as the location next to the chosen address, then saves the user.
        UserSession.getUser().setLocation(edtOffice.getText().toString());
        UserSession.getUser().setProvince(province);
        UserSession.getUser().setCity(city);
        UserSession.getUser().setCounty(county);
        UserSession.saveUser(UserSession.getUser());
        if(!fromSetting){
            // MainActivity opens only when the flow did not start from settings and
            // PersonInfActivity.currentActivity is null; otherwise this screen just finishes.
            if (PersonInfActivity.currentActivity == null) {
                startActivity(new Intent(BindInfo3Activity.this, MainActivity.class));
            }
        }
        finish();
    }
}
