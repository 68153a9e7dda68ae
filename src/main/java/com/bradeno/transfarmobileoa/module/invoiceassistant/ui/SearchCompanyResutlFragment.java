/*
 * Shows a keyword-filtered, paged list of invoices in a pull-to-refresh, load-more list.
 * onCreateView binds the views, builds the adapter over the invoices list and asks the presenter
 * for the first page. A pull to refresh calls reload and a scroll to the end asks for the next
 * page. The presenter answers through showInvoices, which appends the page, advances the page
 * counter and decides whether more pages exist. The host context must implement
 * OnResultFragmentInteractionListener or onAttach throws, and setKeyword should be called before
 * the view is created so the first request uses the keyword.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.adapter.SearchCompanyResultAdapter;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.AllInvoicesContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.presenter.AllInvoicesPresenter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyResutlFragment extends BaseFragment<AllInvoicesPresenter> implements AllInvoicesContract.AllInvoicesView {

    @BindView(R.id.rv_often_invoices)
    PullLoadMoreRecyclerView mRecyclewView;

    private SearchCompanyResultAdapter adapter;

    /**
     * Zero-based index of the next page to request. showInvoices increments it on every answer,
     * including a null one, and reload or search resets it to 0.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * The adapter is built over this list, so every clear or addAll here is followed by
     * notifyDataSetChanged.
     */
    private List<AllInvoicesResponse.DataBean.ListBean> invoices = new ArrayList<>();
    private String keyword;

    private OnResultFragmentInteractionListener listener;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invoice_assistant_common, container, false);
        // Kept so onDestroyView can release the view binding.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // The first page is requested at once with whatever keyword setKeyword stored, which may
        // be null.
        loadInvoices();
        return view;
    }

    private void setupViews() {
        adapter = new SearchCompanyResultAdapter(invoices);
        adapter.setKeyword(keyword);
        mRecyclewView.setLinearLayout();
        mRecyclewView.setAdapter(adapter);
        mRecyclewView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                loadInvoices();
            }
        });
        mRecyclewView.setFooterViewText("正在加载");
    }

    /**
     * 加载发票
     */
    private void loadInvoices() {
        // Needs a logged-in user for the session token. Page and page size are sent as strings.
        mPresenter.loadAllInvoicesFiltered(UserSession.getUser().getSessionToken(), String.valueOf(page), String.valueOf(pageSize), keyword);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * An empty or null keyword only updates the stored keyword and the adapter, with no clear or
     * reload. A non-empty one restarts from page 0. The adapter must already exist, so call this
     * only after onCreateView.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        adapter.setKeyword(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            invoices.clear();
            adapter.notifyDataSetChanged();
            page = 0;
            loadInvoices();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnResultFragmentInteractionListener) {
            listener = (OnResultFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onResultFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showError(String msg) {
        // Ends the refresh or load-more spinner so the list does not stay in its loading state
        // after a failure.
        mRecyclewView.setPullLoadMoreCompleted();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void reload() {
        invoices.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        loadInvoices();
    }

    public interface OnResultFragmentInteractionListener {
        void onLoadingChanged(boolean hasLoaded);
    }

    @Override
    public void showInvoices(AllInvoicesResponse.DataBean dot) {
        // The host is told loading finished and page advances even when dot is null.
        listener.onLoadingChanged(true);
        page++;
        if (dot == null) {
            mRecyclewView.setPullLoadMoreCompleted();
            return;
        }
        invoices.addAll(dot.getList());
        adapter.notifyDataSetChanged();
        mRecyclewView.setPullLoadMoreCompleted();
        // More pages are assumed while the list holds at least page*pageSize items. For example,
        // after the first answer page is 1: 20 items gives 20 <= 20, so there are more, while 15
        // items gives 20 <= 15, so there are none.
        mRecyclewView.setHasMore(page*pageSize<=invoices.size());
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
