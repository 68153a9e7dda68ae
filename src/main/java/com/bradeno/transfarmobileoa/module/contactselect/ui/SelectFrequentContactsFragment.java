/*
 * Shows the frequent-contacts list in an IndexableLayout, with a header holding two menu entries,
 * company contacts and frequent contacts, and fills it through SelectFrequentContactsPresenter.
 * The presenter is asked for contacts when the view is created, on pull-to-refresh, and whenever a
 * CareEvent arrives. It answers through the ContactListView callbacks: showContacts converts each
 * ContactBean into a ContactEntity and refreshes the adapter, and showError stops the spinner and
 * shows a toast. hideLoading clears the user session and opens LoginActivity. onResume re-renders
 * the rows so that selection changes made on other screens show up.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bradeno.transfarmobileoa.common.beans.ConvertUtils;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactHeaderType;
import com.bradeno.transfarmobileoa.module.contacts.bean.MenuEntity;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.FrequentContactAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.MenuHeaderAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.contract.ContactListContract;
import com.bradeno.transfarmobileoa.module.contactselect.presenter.SelectFrequentContactsPresenter;
import com.bradeno.transfarmobileoa.module.contacttree.bean.CareEvent;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFrequentContactsFragment extends BaseFragment<SelectFrequentContactsPresenter> implements ContactListContract.ContactListView {

    @BindView(R.id.indexableLayout_frequent_contacts)
    IndexableLayout mIndexableLayoutFrequentContacts;
    @BindView(R.id.srlayout_refresh)
    SwipeRefreshLayout mSrlayoutRefresh;
    Unbinder unbinder;


    private FrequentContactAdapter contactAdapter;
    /**
     * Given to contactAdapter in initIndexableLayout; showContacts clears and refills this same
     * instance, then notifies the adapter.
     */
    List<ContactEntity> contacts;
    List<MenuEntity> menuEntities;
    private MenuHeaderAdapter menuAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment stays registered from here until onDestroy, longer than its view exists, so
        // onMessageEvent checks for a bound view before reacting.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_frequent_contacts, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // initData must run first: it creates contacts, menuEntities and menuAdapter, which
        // initIndexableLayout then hands to the layout.
        initData();
        initIndexableLayout();
        initRefreshListener();


        return rootView;
    }


    private void initData() {

        contacts = new ArrayList<>();
        menuEntities = new ArrayList<>();

        menuEntities.add(new MenuEntity(FrequentContactHeaderType.COMPANY_CONTACTS, getResources().getString(R.string.text_company_contacts), R.drawable.icon_bradeno));

        menuEntities.add(new MenuEntity(FrequentContactHeaderType.FREQUENT_CONTACTS, getResources().getString(R.string.text_frequent_contacts), R.drawable.icon_frequent_contact));
        mPresenter.loadFrequentContacts(UserSession.getCalendarContactType());
        menuAdapter = new MenuHeaderAdapter(getActivity(), null, null, menuEntities);

    }


    private void initIndexableLayout() {

        mIndexableLayoutFrequentContacts.setFastCompare(false);
        mIndexableLayoutFrequentContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactAdapter = new FrequentContactAdapter(getActivity());
        mIndexableLayoutFrequentContacts.setAdapter(contactAdapter);
        contactAdapter.setDatas(contacts);
        //设置 MD 风格的 OverlayView, 此函数参数为Color
        mIndexableLayoutFrequentContacts.setOverlayStyle_MaterialDesign(ContextCompat.getColor(getActivity(), R.color.theme_blue_4d7deb));
        mIndexableLayoutFrequentContacts.setCompareMode(0);
        // 添加菜单头部
        mIndexableLayoutFrequentContacts.addHeaderAdapter(menuAdapter);

    }


    private void initRefreshListener() {
        //设置下拉刷新监听事件
        mSrlayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the current calendar contact type; the spinner is stopped again in
                // showContacts or showError.
                mPresenter.loadFrequentContacts(UserSession.getCalendarContactType());
            }
        });
    }

    /**
     * 收到 CareEvent 时刷新
     *
     * @param contactEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CareEvent contactEvent) {
        // onDestroyView nulls this field while the bus registration is still active, so null means
        // there is no view and the reload is skipped.
        if (mSrlayoutRefresh == null) {
            return;
        }
        mPresenter.loadFrequentContacts(UserSession.getCalendarContactType());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回到前台时刷新选中状态（搜索、部门、已选页面可能已改动选择）
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the mSrlayoutRefresh null checks in the event handler and the
        // presenter callbacks depend on this.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showError(String message) {
        //停止刷新
        if (mSrlayoutRefresh != null) {
            mSrlayoutRefresh.setRefreshing(false);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Clears the stored user first, then starts LoginActivity and finishes the host activity.
        UserSession.clearUser();
        //登陆失效，返回登陆页
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showContacts(List<ContactBean> data) {
        // A null or empty result leaves the previous rows on screen; only a non-empty result
        // replaces them. For example, a refresh that returns 0 contacts keeps the earlier list but
        // still stops the spinner below.
        if (data != null && data.size() != 0){
            contacts.clear();
            for (int i = 0; i < data.size(); i++) {
                // Each ContactBean becomes one ContactEntity, in the order received.
                contacts.add(ConvertUtils.DataBean2ContactEntity(data.get(i)));
            }
            // 刷新数据
            contactAdapter.notifyDataSetChanged();
        }

        //停止刷新
        if (mSrlayoutRefresh != null) {
            mSrlayoutRefresh.setRefreshing(false);
        }
    }

    @Override
    public BaseView getBaseView() {
        // Returns itself, since this fragment implements the ContactListView callbacks.
        return this;
    }
}
