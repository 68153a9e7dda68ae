/*
 * Shows a pull-to-refresh, load-more list of often-used invoices, requested 20 per page from the
 * presenter with the user's session token. Every request goes out through
 * mPresenter.loadOftenInvoices with the current zero-based pageIndex, whether it comes from the
 * first load in initRecyclerView, a pull-down reload, a scroll to the end or an event. Results
 * return through showInvoices or showError, and both close the loading dialog and end the pull
 * state. The fragment listens on the default EventBus while its view exists: a delete event is
 * forwarded to the presenter, and a refresh event, such as the one the detail screen posts,
 * rebuilds the list from page 0.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.InvoiceListContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.adapter.CommonInvoicesAdapter;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDelEvent;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceRefreshEvent;
import com.bradeno.transfarmobileoa.module.invoiceassistant.presenter.OftenInvoicesPresenter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceAssistantCommonFragment
		extends BaseFragment<OftenInvoicesPresenter>
		implements InvoiceListContract.InvoiceListView {

	@BindView(R.id.rv_often_invoices)
	PullLoadMoreRecyclerView mRvOftenInvoices;
	/**
	 * Zero-based page sent with the next request; showInvoices advances it after each response and
	 * reloadInvoices resets it to 0.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	/**
	 * Created once in initAdapter and handed to the adapter; later pages are appended to this same
	 * list and followed by notifyDataSetChanged.
	 */
	private List<AllInvoicesResponse.DataBean.ListBean> invoices;
	private CommonInvoicesAdapter adapter;
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_invoice_assistant_common, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Registered here and unregistered in onDestroyView, so events are delivered only while
		// the view and its bound fields exist.
		EventBus.getDefault().register(this);
		initAdapter();
		initRecyclerView();
		return view;
	}

	private void initAdapter() {
		invoices = new ArrayList<>();
		adapter = new CommonInvoicesAdapter(invoices);
	}

	private void initRecyclerView() {
		mRvOftenInvoices.setLinearLayout();
		mRvOftenInvoices.setAdapter(adapter);
		mRvOftenInvoices.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
				reloadInvoices();
			}

			@Override
			public void onLoadMore() {
				showLoadingDialog();
				// Sets the presenter's weak view reference to this fragment when it is null,
				// before each request; being weak, it does not keep the fragment alive.
				if (mPresenter.mViewRef == null) {
					mPresenter.mViewRef = new WeakReference<>(InvoiceAssistantCommonFragment.this);
				}
				mPresenter.loadOftenInvoices(UserSession.getUser().getSessionToken(), String.valueOf(pageIndex), String.valueOf(pageSize));
			}
		});
		mRvOftenInvoices.setFooterViewText("正在加载");
		// The first page is requested as soon as the list is set up, with pageIndex still 0.
		showLoadingDialog();
		if (mPresenter.mViewRef == null) {
			mPresenter.mViewRef = new WeakReference<>(this);
		}
		mPresenter.loadOftenInvoices(UserSession.getUser().getSessionToken(), String.valueOf(pageIndex), String.valueOf(pageSize));
	}

	@Override
	public void onDestroyView() {
		// Unregistering before the views are unbound means no main-thread event can reach a
		// cleared mRvOftenInvoices.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void showError(String error) {
		disMissDalog();
		// Ends the refresh or load-more spinner so the list can be pulled again after a failure.
		mRvOftenInvoices.setPullLoadMoreCompleted();
		ToastUtil.showToast(getActivity(), error);
	}

	public void reloadInvoices(){
		showLoadingDialog();
		// Shown rows are cleared before the request so stale items do not stay while page 0 loads;
		// resetting pageIndex to 0 makes the next showInvoices move it to 1.
		invoices.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 0;
		if (mPresenter.mViewRef == null) {
			mPresenter.mViewRef = new WeakReference<>(this);
		}
		mPresenter.loadOftenInvoices(UserSession.getUser().getSessionToken(), String.valueOf(pageIndex), String.valueOf(pageSize));
	}

	/**
	 * Delivered on the main thread; sends the event's id and the session token to the presenter's
	 * delete call.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageDetailEvent(InvoiceDelEvent event){
		mPresenter.deleteOftenInvoice(UserSession.getUser().getSessionToken(),event.getId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageDetailEvent(InvoiceRefreshEvent event){
		reloadInvoices();
	}

	@Override
	public BaseView getBaseView() {
		return this;
	}

	@Override
	public void showInvoices(AllInvoicesResponse.DataBean invoices) {
		disMissDalog();
		// pageIndex advances even when the payload is null, so a later load-more asks for the
		// following page number.
		pageIndex++;
		if (invoices == null) {
			mRvOftenInvoices.setPullLoadMoreCompleted();
			return;
		}
		this.invoices.addAll(invoices.getList());
		adapter.notifyDataSetChanged();
		mRvOftenInvoices.setPullLoadMoreCompleted();
		// Loading more stays on unless fewer rows arrived than pages times page size: after page 1
		// with 20 rows, 20 > 20 is false, so it continues; with 15 rows, 20 > 15 turns it off;
		// after page 2 with 35 rows, 40 > 35 turns it off too.
		mRvOftenInvoices.setHasMore(pageIndex * pageSize > this.invoices.size() ? false : true);
	}

	/**
	 * Contract callback that does the same full reload from page 0 as a pull-down.
	 */
	@Override
	public void refresh() {
		reloadInvoices();
	}
}
