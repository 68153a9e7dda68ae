/*
 * Shows the paged list of all invoices with pull-to-refresh and load-more, plus a search bar that
 * opens SearchCompanyActivity. Requests go through AllInvoicesPresenter with the logged-in user's
 * session token. Replies come back through showInvoices, which appends a page and advances
 * currentPage, or through showError. currentPage and the invoices list together set the next page
 * index and whether more pages remain. refreshInvoices resets both before reloading.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.adapter.AllInvoicesAdapter;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.AllInvoicesContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.presenter.AllInvoicesPresenter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: “所有发票”
 */

public class InvoiceAssistantAllFragment extends BaseFragment<AllInvoicesPresenter> implements AllInvoicesContract.AllInvoicesView {

    /**
     * The same list instance is passed to the adapter, and every change here is followed by
     * notifyDataSetChanged.
     */
    private List<AllInvoicesResponse.DataBean.ListBean> invoices;
    private AllInvoicesAdapter adapter;

    Unbinder unbinder;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.rv_all_invoices)
    PullLoadMoreRecyclerView mRvAllInvoices;

    //当前页数
    private int currentPage = 0;
    //每页数量
    private int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_invoice_assistant_all,container,false);
        unbinder = ButterKnife.bind(this,rootView);

        initAdapter();
        // The adapter must exist before initRecyclerView attaches it, and initRecyclerView also
        // starts the first page load.
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initAdapter() {
        this.invoices = new ArrayList<>();
        this.adapter = new AllInvoicesAdapter(invoices);
    }

    private void initRecyclerView() {
        mRvAllInvoices.setLinearLayout();
        mRvAllInvoices.setAdapter(adapter);
        mRvAllInvoices.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshInvoices();
            }

            @Override
            public void onLoadMore() {
                // Requests page currentPage, which showInvoices has already moved past the last
                // loaded page.
                showLoadingDialog();
                mPresenter.loadAllInvoices(UserSession.getUser().getSessionToken(),String.valueOf(currentPage),String.valueOf(pageSize));
            }
        });
        mRvAllInvoices.setFooterViewText("正在加载");

        showLoadingDialog();
        mPresenter.loadAllInvoices(UserSession.getUser().getSessionToken(),String.valueOf(currentPage),String.valueOf(pageSize));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.rlayout_search)
    public void onViewClicked() {
        //跳转搜索框
        Intent intent = new Intent(getContext(),SearchCompanyActivity.class);
        startActivity(intent);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String errorMsg) {
        disMissDalog();
        // Ends the refresh or load-more spinner so the list can be pulled again after a failure.
        mRvAllInvoices.setPullLoadMoreCompleted();
        ToastUtil.show(getActivity(), errorMsg);
    }


    public void refreshInvoices(){
        invoices.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        showLoadingDialog();
        // If the presenter holds no view, this fragment is attached through a weak reference so
        // the reply can reach showInvoices.
        if (mPresenter.mViewRef==null){
            mPresenter.mViewRef = new WeakReference<AllInvoicesContract.AllInvoicesView>(this);
        }
        mPresenter.loadAllInvoices(UserSession.getUser().getSessionToken(),String.valueOf(currentPage),String.valueOf(pageSize));
    }

    @Override
    public void showInvoices(AllInvoicesResponse.DataBean data) {
        disMissDalog();
        // The page counter advances even when data is null, so the next load-more asks for the
        // following index.
        currentPage ++;
        if (data == null) {
            mRvAllInvoices.setPullLoadMoreCompleted();
            return;
        }
        invoices.addAll(data.getList());
        adapter.notifyDataSetChanged();
        mRvAllInvoices.setPullLoadMoreCompleted();
        // More pages are assumed while the loaded count keeps up with currentPage * pageSize:
        // after one page of 20 items, 20 <= 20 is true; after one page of 15, 20 <= 15 is false
        // and load-more stops.
        mRvAllInvoices.setHasMore(currentPage * pageSize <= invoices.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
