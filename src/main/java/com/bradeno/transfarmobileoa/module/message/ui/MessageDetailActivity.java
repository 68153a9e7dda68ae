/*
 * Shows one message passed in the "msgdata" intent extra, and for messages flagged for approval it
 * lets the user agree or refuse. loadMessage runs on create and on every new intent, filling
 * title, content and formatted time and choosing which state views appear. The agree and refuse
 * buttons both open a progress dialog and call the presenter's loadDetail with the session token,
 * the message's apply type, "true" or "false", and its id. The view callbacks below close that
 * dialog: showError shows a toast, tokenInvalid logs the user out to the login screen, and
 * showLoading closes this screen.
 */
package com.bradeno.transfarmobileoa.module.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.contract.MsgDetailContract;
import com.bradeno.transfarmobileoa.module.message.presenter.MsgDetailPresenter;

public class MessageDetailActivity extends BaseActivity<MsgDetailPresenter> implements MsgDetailContract.View2 {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_agreed)
    TextView mTvAgreed;
    @BindView(R.id.tv_refused)
    TextView mTvRefused;
    @BindView(R.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    @BindView(R.id.llayout_apply)
    LinearLayout mLlayoutApply;
    @BindView(R.id.flayout_state_button)
    FrameLayout mFlayoutStateButton;

    /**
     * Read again by onViewClicked for the apply type and id of the request, and replaced whenever
     * a new intent arrives.
     */
    private MessageResponse.DataBean messageData;//消息数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        loadMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later messages here, so the screen is rebuilt from the new
        // intent rather than keeping the old message.
        loadMessage(intent);
    }

    private void loadMessage(Intent intent) {
        setUpToolbar(R.string.txt_msg_detail, 0);
        messageData = (MessageResponse.DataBean) intent.getSerializableExtra("msgdata");
        if (messageData != null) {
            mTvTitle.setText(messageData.getFdSubject());
            mTvContent.setText(messageData.getFdContent());
            mTvTime.setText(DateUtil.formatTime(messageData.getFdTime()));
            // All three state views are hidden first so a message shown earlier leaves nothing
            // behind; the switch then turns on at most one of them, e.g. display "2" shows the
            // frame with only the agreed label.
            mLlayoutApply.setVisibility(View.GONE);
            mTvAgreed.setVisibility(View.GONE);
            mTvRefused.setVisibility(View.GONE);
            switch (messageData.getFdDisplay()) {//消息类型 0：不显示 1：同意拒绝2：同意状态3：拒绝状态
                case "1":
                    mFlayoutStateButton.setVisibility(View.VISIBLE);
                    mLlayoutApply.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mFlayoutStateButton.setVisibility(View.VISIBLE);
                    mTvAgreed.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mFlayoutStateButton.setVisibility(View.VISIBLE);
                    mTvRefused.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Display "0" or any unknown value hides the whole state area.
                    mFlayoutStateButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            mFlayoutStateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons send the same request and differ only in the agree flag, "false" for refuse and
     * "true" for agree.
     */
    @OnClick({R.id.tv_refuse, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                DialogUtil.show(this, "正在请求...");
                mPresenter.loadDetail(
                        UserSession.getUser().getSessionToken(),
                        messageData.getFdApplyType(),
                        "false",
                        messageData.getFdId());
                break;
            case R.id.tv_agree:
                DialogUtil.show(this, "正在请求...");
                mPresenter.loadDetail(
                        UserSession.getUser().getSessionToken(),
                        messageData.getFdApplyType(),
                        "true",
                        messageData.getFdId());
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Each result callback dismisses the dialog opened in onViewClicked before doing anything
        // else.
        DialogUtil.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tokenInvalid() {
        DialogUtil.dismiss();
        // The stored user is cleared before the login screen starts, and this screen finishes so
        // back does not return to it.
        UserSession.clearUser();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showLoading() {
        // Here showLoading marks the end of the request: it closes the dialog and finishes the
        // activity, going back to the previous screen.
        DialogUtil.dismiss();
        finish();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
