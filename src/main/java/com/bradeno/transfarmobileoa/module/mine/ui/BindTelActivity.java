/*
 * Shows the stored landline and lets the user replace it through a dialog. A confirm in the dialog
 * saves the trimmed text in tel, sends it with the session token through the presenter and shows a
 * loading dialog. The presenter then calls showError or onUpdateSuccess. Both close the loading
 * dialog, and only success writes tel into the stored User and closes with RESULT_OK.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.mine.contract.UpdateInfoContract;
import com.bradeno.transfarmobileoa.module.mine.presenter.UpdateInfoPresenter;

/**
 * Shows the stored landline and lets the user change it through a text dialog. The new value is
 * saved locally only after the server reports success.
 */
public class BindTelActivity extends BaseActivity<UpdateInfoPresenter> implements UpdateInfoContract.View {
    private TextView tvTel;

    /**
     * The value sent, stored by onUpdateSuccess.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        setUpToolbar(R.string.text_telphone, 0);
        tvTel = findViewById(R.id.tv_tel);
        // Needs a stored user: getUser() is dereferenced at once.
        String current = UserSession.getUser().getWorkPhone();
        // A null or empty number leaves the layout's default text in place.
        if (!TextUtils.isEmpty(current)) {
            tvTel.setText(current);
        }
        findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
    }

    private void showEditDialog() {
        // A new, empty field each time; the current number is not prefilled.
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        // Opens the phone keypad but does not check the format.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_update_telphone)
                .setView(editText)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Kept in the field so onUpdateSuccess can store exactly what was sent.
                        // Surrounding spaces are dropped, so " 88001234 " goes out as "88001234".
                        tel = editText.getText().toString().trim();
                        mPresenter.updateNickname(UserSession.getUser().getSessionToken(), tel);
                        // Shown after the request starts. Each presenter callback dismisses it.
                        DialogUtil.showLoading(BindTelActivity.this, getString(R.string.text_loading));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String error) {
        // The stored landline is left unchanged and the screen stays open for another try.
        DialogUtil.dismissLoading();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSuccess() {
        DialogUtil.dismissLoading();
        // The object from getUser() is updated in memory first, then the same object is saved.
        UserSession.getUser().setWorkPhone(tel);
        UserSession.saveUser(UserSession.getUser());
        // Tells the caller the landline changed, so it can refresh what it shows.
        setResult(RESULT_OK);
        finish();
    }
}
