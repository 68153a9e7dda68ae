/*
 * Shows a company's invoice details for the number passed in the intent extra "invoice_num" and
 * lets the user copy them as text. onCreate binds the views, reads the number and, if it is not
 * empty, asks the presenter to load the detail. The presenter answers through showInvoiceDetail or
 * error. Each successful answer also posts an InvoiceRefreshEvent, which makes the invoice list
 * fragment reload from its first page.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.InvoiceDetailContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDetailResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceRefreshEvent;
import com.bradeno.transfarmobileoa.module.invoiceassistant.presenter.InvoiceDetailPresenter;

import org.greenrobot.eventbus.EventBus;

public class InvoiceDetailActivity
		extends NewBaseActivity<InvoiceDetailPresenter>
		implements InvoiceDetailContract.InvoiceDetailView {

	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_invoice_num)
	TextView mTvInvoiceNum;
	@BindView(R.id.tv_company_location)
	TextView mTvCompanyLocation;
	@BindView(R.id.tv_phone_num)
	TextView mTvPhoneNum;
	@BindView(R.id.tv_deposit_bank)
	TextView mTvDepositBank;
	@BindView(R.id.tv_bank_account)
	TextView mTvBankAccount;
	@BindView(R.id.tv_copy)
	TextView mTvCopy;
	/**
	 * Read from the intent; if it is null or empty, no request is made and the fields keep their
	 * layout text.
	 */
	private String invoiceNum;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invoice_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		readInvoiceNum();
		loadDetail();
	}

	private void readInvoiceNum() {
		invoiceNum = getIntent().getStringExtra("invoice_num");
	}

	private void loadDetail() {
		// The toolbar title is set before the empty check, so it appears even when nothing is
		// loaded.
		setUpToolbar(getString(R.string.text_invoice_detail), 0);
		if (!TextUtils.isEmpty(invoiceNum)) {
			showLoadingDialog();
			mPresenter.loadInvoiceDetail(UserSession.getUser().getSessionToken(), invoiceNum);
		}
	}

	@Override
	public void error(String error) {
		disMissDalog();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showInvoiceDetail(InvoiceDetailResponse.DataBean invoiceDetailBean) {
		// Posted before the null check, so the list reloads even when the response data is null.
		EventBus.getDefault().post(new InvoiceRefreshEvent());
		disMissDalog();
		// A null detail leaves the current field text untouched.
		if(invoiceDetailBean != null){
			mTvName.setText(invoiceDetailBean.getCompanyName());
			mTvInvoiceNum.setText(invoiceDetailBean.getTaxNum());
			mTvCompanyLocation.setText(invoiceDetailBean.getCompanyAddress());
			mTvPhoneNum.setText(invoiceDetailBean.getCompanyPhone());
			mTvDepositBank.setText(invoiceDetailBean.getOpeningBank());
			mTvBankAccount.setText(invoiceDetailBean.getBankAccount());
		}
	}

	@Override
	public BaseView getBaseView() {
		return this;
	}

	@OnClick(R.id.tv_copy)
	public void onViewClicked() {
		// Builds one labelled line per displayed field, each ending in a newline, from the
		// TextViews' current text, so it copies whatever is on screen, including the layout text
		// if no detail was loaded.
		StringBuilder sb = new StringBuilder();
		sb.append("名称:").append(mTvName.getText()).append('\n');
		sb.append("税号:").append(mTvInvoiceNum.getText()).append('\n');
		sb.append("单位地址:").append(mTvCompanyLocation.getText()).append('\n');
		sb.append("电话号码:").append(mTvPhoneNum.getText()).append('\n');
		sb.append("开户银行:").append(mTvDepositBank.getText()).append('\n');
		sb.append("银行账户:").append(mTvBankAccount.getText()).append('\n');
		String invoiceDetail = sb.toString();
		copyToClipboard(this, invoiceDetail);
		ToastUtil.showToast(this, "发票信息已复制到剪贴板");
	}

	public void copyToClipboard(Context context, String data) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("invoiceDetail", data);
		// If no clipboard service is returned, the copy is skipped silently while the caller still
		// shows its success toast.
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}
}
