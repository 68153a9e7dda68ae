/*
 * Lets the user view and change their work seat. initView shows the location stored on the session
 * user. Tapping tv_modify opens a dialog with a single-line input; confirming keeps the trimmed
 * text in seat, sends it through the presenter and shows a loading dialog. The presenter answers
 * through the contract view. onUpdateSuccess writes seat back to the session user, saves it,
 * returns RESULT_OK and finishes. showError closes the loading dialog and shows a toast.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.mine.contract.UpdateInfoContract;
import com.bradeno.transfarmobileoa.module.mine.presenter.UpdateInfoPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class BindWorkSeatActivity extends BaseActivity<UpdateInfoPresenter> implements UpdateInfoContract.View {
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_modify)
    TextView tvModify;

    /**
     * Holds the entry from the most recent confirm. It stays null until then and is read back by
     * onUpdateSuccess through getSeat.
     */
    private String seat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_work_seat);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setUpToolbar(R.string.text_workseat, 0);
        // This local shadows the seat field, so showing the stored location leaves the field
        // untouched. An empty or null location keeps the layout's own text in tvSeat.
        String seat = UserSession.getUser().getLocation();
        if (!TextUtils.isEmpty(seat)) {
            tvSeat.setText(seat);
        }
    }

    @OnClick(R.id.tv_modify)
    public void onClick(View view) {
        //  添加输入框界面
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_update_workseat);
        builder.setView(editText);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Written before the request goes out so onUpdateSuccess can read the same value
                // later. A blank entry trims to an empty string and is still passed on.
                seat = editText.getText().toString().trim();
                mPresenter.updatePhone(UserSession.getUser().getSessionToken(), seat);
                DialogUtil.showLoading(BindWorkSeatActivity.this, getString(R.string.text_loading));
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs 100 ms after show() on the Timer's own thread. It makes the input focusable,
        // focuses it and asks the input method to show its keyboard for it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    private String getSeat() {
        return seat;
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String error) {
        // Closes the loading dialog opened on confirm before the message appears, so a failed
        // update leaves this screen open for another try.
        DialogUtil.dismissLoading();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSuccess() {
        DialogUtil.dismissLoading();
        // Copies the confirmed entry onto the session user and saves that user. RESULT_OK is then
        // returned to the activity that started this one for a result.
        UserSession.getUser().setLocation(getSeat());
        UserSession.saveUser(UserSession.getUser());
        setResult(RESULT_OK);
        finish();
    }


}
