/*
 * Runs the first step of phone binding: it takes an 11-character phone number and asks the server
 * through BindPhoneModel whether the number can be bound. On a "200" reply it opens
 * BindInfo2Activity with the number and the from-settings flag. It keeps itself in a static field
 * so the later step can close it after a successful bind. Network failures and non-200 replies are
 * shown as toasts.
 */
package com.bradeno.transfarmobileoa.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.mine.model.BindPhoneModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定信息
 */
public class BindInfoActivity extends BaseActivity {

    /**
     * Set in onCreate and read by BindInfo2Activity.onBindSuccess, which finishes this screen
     * through it.
     */
    public static Activity instance;

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Read here only to be passed on to BindInfo2Activity.
     */
    private boolean fromSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info);
        ButterKnife.bind(this);
        instance = this;
        fromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        initViews();
    }

    private void initViews() {
        setUpToolbar(R.string.not_bind_phone, 0);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled at exactly 11 characters; shorter or longer input disables it.
                if (editable.length() == 11) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_blue));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray));
                }
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    /**
     * Intent extra key under which openValidPhone passes the number and
     * BindInfo2Activity.loadPhone reads it.
     */
    public static String PHONE_KEY = "KEY_BIND_PHONE";

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        checkPhone();
    }

    public void checkPhone() {
        BindPhoneModel bindPhoneModel = new BindPhoneModel();
        // The request reports through Retrofit's Callback, so the result arrives later in
        // onResponse or onFailure instead of in this method.
        bindPhoneModel.bindPhone(edtPhone.getText().toString(), new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                // An unsuccessful HTTP status falls through with no message; only the body code of
                // a successful response is checked.
                if (response.isSuccessful()) {
                    CommonResponseJson json = response.body();
                    // Only the code "200" moves on; any other code shows the server's msg text.
                    if (json.getCode().equals("200")) {
                        openValidPhone();
                    } else {
                        Toast.makeText(BindInfoActivity.this, json.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Toast.makeText(BindInfoActivity.this, getResources().getString(R.string.check_phone_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openValidPhone() {
        Intent intent = new Intent(this, BindInfo2Activity.class);
        // Reads the field again at open time, so the number sent is whatever the field holds when
        // the reply arrives.
        intent.putExtra(PHONE_KEY, edtPhone.getText().toString());
        intent.putExtra("isFromSetting", fromSetting);
        startActivity(intent);
    }
}
