/*
 * Home tab fragment: it inflates its layout, binds views with ButterKnife, and wires two
 * RecyclerViews to adapters over lists it owns. One is a four-column grid of function icons and
 * the other a vertical list of info modules. The lists are created once in onCreate and handed to
 * the adapters by reference in onCreateView, so they outlive view recreation and start empty.
 * Clicks on the search bar and the scan area open the contact search and QR scan screens.
 * onDestroyView unbinds, and the bound view fields stay null until the next onCreateView.
 */
package com.bradeno.transfarmobileoa.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.module.contacts.ui.SearchContactsActivity;
import com.bradeno.transfarmobileoa.module.main.adapter.HomeFunctionAdapter;
import com.bradeno.transfarmobileoa.module.main.adapter.MessageAdapter;
import com.bradeno.transfarmobileoa.module.main.bean.HomeModulesBean;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.main.other.MainFunctionListGridLayoutManager;
import com.bradeno.transfarmobileoa.module.main.other.MainFunctionListLinearLayoutManager;
import com.bradeno.transfarmobileoa.module.qrcode.QrScanActivity;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 首页
 */
public class MainFragment extends Fragment {
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.main_xbanner)
    BannerView mMainXbanner;
    /**
     * Set by a cast in onCreate, so hosting this fragment in any other activity fails there with a
     * ClassCastException.
     */
    private MainActivity activity;
    private List<NewsResponseBean.DataBean> newsList;
    private List<HomeModulesBean.DataBean.ModuleBean> moduleList;
    private List<HomeModulesBean.DataBean.InfoModuleBean> infoModuleList;
    @BindView(R.id.rv_function_list)//首页快捷图标
            RecyclerView mRvFunctionList;
    @BindView(R.id.rv_msg_list)//首页信息板块
            RecyclerView mRvMsgList;
    private HomeFunctionAdapter functionAdapter;
    private MessageAdapter msgAdapter;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        // Created here rather than in onCreateView, so the same list instances and their contents
        // survive the fragment's view being destroyed and rebuilt.
        newsList = new ArrayList<>();
        moduleList = new ArrayList<>();
        infoModuleList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before the init calls, which use mRvFunctionList and mRvMsgList; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initFunctionList();
        initMsgList();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化首页图标列表
     */
    private void initFunctionList() {
        // The adapter receives moduleList itself, so later changes to that list appear after a
        // notify on functionAdapter.
        functionAdapter = new HomeFunctionAdapter(getActivity(), moduleList);
        // Span count 4 fills rows of four, so 10 modules give rows of 4, 4 and 2.
        MainFunctionListGridLayoutManager mainFunctionListLayoutManager = new MainFunctionListGridLayoutManager(getActivity(), 4);
        mainFunctionListLayoutManager.setScrollEnabled(false);
        mainFunctionListLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvFunctionList.setLayoutManager(mainFunctionListLayoutManager);
        mRvFunctionList.setAdapter(functionAdapter);
    }

    /**
     * 初始化消息板块数据
     */
    private void initMsgList() {
        msgAdapter = new MessageAdapter(getActivity(), infoModuleList);
        MainFunctionListLinearLayoutManager linearLayoutManager = new MainFunctionListLinearLayoutManager(getActivity());
        mRvMsgList.setLayoutManager(linearLayoutManager);
        mRvMsgList.setAdapter(msgAdapter);
    }

    private void initData() {
    }

    @OnClick({R.id.ll_search, R.id.rl_scan})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so it dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.ll_search:
                getActivity().startActivity(new Intent(getActivity(), SearchContactsActivity.class));
                // Passing zero for both animation resources switches off the transition when the
                // search screen opens.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.rl_scan:
                AnalyticsUtil.setAnalyticPoint(getActivity(), " QR_SCAN");
                getActivity().startActivity(new Intent(getActivity(), QrScanActivity.class));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView; the lists and adapters created earlier
        // stay with the fragment.
        unbinder.unbind();
    }
}
