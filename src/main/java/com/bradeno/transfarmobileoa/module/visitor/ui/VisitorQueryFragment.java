/*
 * Shows a paged list of visitors filtered by status and type. Each page comes from the presenter
 * and is appended to a list that the adapter shares. Spinner changes, pull to refresh and a
 * RefreshVisitorListEvent clear that list and ask for page 0. The first load also asks for page 0,
 * on a list that is still empty, and load-more asks for the current pageIndex. showList is the
 * success callback: it appends the rows and advances pageIndex. The fragment is on EventBus from
 * the time its view is built until onDestroyView.
 */
package com.bradeno.transfarmobileoa.module.visitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorListContract;
import com.bradeno.transfarmobileoa.module.visitor.adapter.VisitorListAdapter;
import com.bradeno.transfarmobileoa.module.visitor.bean.RefreshVisitorListEvent;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorStatus;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorType;
import com.bradeno.transfarmobileoa.module.visitor.presenter.VisitorQueryPresenter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorQueryFragment extends BaseFragment<VisitorQueryPresenter> implements VisitorListContract.VisitorListView {
    @BindView(R.id.spinner_status)
    Spinner mSpinnerStatus;
    @BindView(R.id.spinner_type)
    Spinner mSpinnerType;
    @BindView(R.id.rv_visitor_list)
    PullLoadMoreRecyclerView mRvVisitorList;


    private VisitorListAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and filled in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<VisitorListResponse.DataBean.ListBean> visitorList;
    /**
     * Next page to request, starting at 0. showList adds one when a page arrives and reloads set
     * it back to 0. Example: after pages 0 and 1 arrive it is 2, so load-more asks for page 2.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * These defaults match the first entry of each spinner list, NOTARRIVE for status and ALL for
     * type, so the first selection callback of either spinner finds no change.
     */
    private VisitorStatus status = VisitorStatus.NOTARRIVE;
    private VisitorType type = VisitorType.ALL;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_visitor_query, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        visitorList = new ArrayList<>();
        adapter = new VisitorListAdapter(visitorList);

        // Spinner positions follow the order of these lists. The listeners map a position back to
        // its enum through the entry's text, so each text must be unique for the lookup to return
        // the right value.
        final List<String> statusList = new ArrayList<>();
        statusList.add(VisitorStatus.NOTARRIVE.getText());
        statusList.add(VisitorStatus.ARRIVED.getText());
        statusList.add(VisitorStatus.CANCELED.getText());
        statusList.add(VisitorStatus.ALL.getText());

        final List<String> typeList = new ArrayList<>();
        typeList.add(VisitorType.ALL.getText());
        typeList.add(VisitorType.INTERVIEW.getText());
        typeList.add(VisitorType.VISITOR.getText());
        typeList.add(VisitorType.TRAINING.getText());
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, statusList);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, typeList);

        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        mSpinnerStatus.setAdapter(statusAdapter);
        mSpinnerType.setAdapter(typeAdapter);


        // Paired with the unregister in onDestroyView. initView runs on every onCreateView, and
        // EventBus rejects a subscriber that is already registered, so the pairing must hold.
        EventBus.getDefault().register(this);
        mSpinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VisitorStatus selected = VisitorStatus.getVisitorStatusByText(statusList.get(position));
                // The first call reports the default, which the first load below already asked for.
                if (selected == status) return;
                status = selected;
                reloadList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VisitorType selected = VisitorType.getVisitorTypeByText(typeList.get(position));
                // Same guard as for status: picking the type that is already current does not
                // reload.
                if (selected == type) return;
                type = selected;
                reloadList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mRvVisitorList.setLinearLayout();
        mRvVisitorList.setAdapter(adapter);
        mRvVisitorList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh() {
                reloadList();
            }

            // load the next page
            @Override
            public void onLoadMore() {
                // Asks for pageIndex without clearing first, so the new page goes after the rows
                // already shown.
                showLoadingDialog();
                // Each request path puts a reference to this fragment into the presenter before it
                // calls getVisitorList.
                if(mPresenter.mViewRef == null){
                    mPresenter.mViewRef = new WeakReference<>(VisitorQueryFragment.this);
                }
                mPresenter.getVisitorList(
                        UserSession.getUser().getSessionToken(),
                        String.valueOf(pageIndex),
                        String.valueOf(pageSize),
                        status.getCode(),
                        type.getCode()
                );
            }
        });

        // First load, page 0 with the default filters.
        showLoadingDialog();
        if(mPresenter.mViewRef == null){
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        mPresenter.getVisitorList(
                UserSession.getUser().getSessionToken(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                status.getCode(),
                type.getCode()
        );
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initView, so the next onCreateView can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The bound views are null after this, including the list that showList and showError use.
        unbinder.unbind();
    }

    /**
     * Runs on the main thread and restarts from page 0 with the current filters. Unlike
     * reloadList, it opens no loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshVisitorListEvent event) {
        visitorList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        if(mPresenter.mViewRef == null){
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        mPresenter.getVisitorList(
                UserSession.getUser().getSessionToken(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                status.getCode(),
                type.getCode()
        );
    }

    /**
     * Failure callback. It closes the dialog and ends the refresh or load-more indicator before
     * the message appears, so the list can be pulled again.
     */
    @Override
    public void showError(String msg) {
        disMissDalog();
        mRvVisitorList.setPullLoadMoreCompleted();
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Shared by both spinners and pull to refresh. The rows are cleared at once so old results
     * never show under new filters, then page 0 is requested.
     */
    public void reloadList() {
        showLoadingDialog();
        visitorList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        if(mPresenter.mViewRef == null){
            mPresenter.mViewRef = new WeakReference<>(this);
        }
        mPresenter.getVisitorList(
                UserSession.getUser().getSessionToken(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                status.getCode(),
                type.getCode()
        );
    }

    @Override
    public void showLoading() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Success callback for the first load, reloads, events and load-more.
     */
    @Override
    public void showList(VisitorListResponse.DataBean data) {
        disMissDalog();
        // The counter moves on even for an empty page. A null list adds nothing and counts as an
        // empty page.
        pageIndex++;
        if (data.getList() != null) {
            visitorList.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        mRvVisitorList.setPullLoadMoreCompleted();
        // An empty or null page turns load-more off, and any rows keep it on, so the end is only
        // found by one more request that returns nothing. Example: 23 visitors with pageSize 10
        // come as 10, 10 and 3 rows, and only page 3, with 0 rows, stops further loading.
        mRvVisitorList.setHasMore(data.getList() != null && data.getList().size() > 0);
    }
}
