/*
 * Lists the user's frequent contacts in an indexable list, under a fixed header of two menu
 * entries. The presenter loads the contacts when the view is created, on pull-to-refresh and on
 * each CareEvent. It hands results back through showFrequentContacts, showError or onUnauthorized,
 * and each of these dismisses the loading dialog. Because the EventBus subscription spans onCreate
 * to onDestroy, events can arrive after onDestroyView has unbound the views. Handlers therefore
 * test the bound fields for null before touching them.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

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

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.beans.ConvertUtils;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactHeaderType;
import com.bradeno.transfarmobileoa.module.contacts.bean.MenuEntity;
import com.bradeno.transfarmobileoa.module.contacttree.bean.CareEvent;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.FrequentContactAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.MenuHeaderAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.ContactSelectContract;
import com.bradeno.transfarmobileoa.module.imcontactselect.presenter.IMSelectFrequentContactsPresenter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择联系人-常联系人
 */

public class IMSelectFrequentContactsFragment extends BaseFragment<IMSelectFrequentContactsPresenter> implements ContactSelectContract.ContactSelectView {
    /**
     * Given to the adapter through setDatas, then cleared and refilled in place by
     * showFrequentContacts.
     */
    List<ContactEntity> contacts;
    List<MenuEntity> menus;
    private FrequentContactAdapter adapter;
    private MenuHeaderAdapter menuAdapter;
    @BindView(R.id.indexableLayout_frequent_contacts)
    IndexableLayout mIndexableLayoutFrequentContacts;
    @BindView(R.id.srlayout_refresh)
    SwipeRefreshLayout mSrlayoutRefresh;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so the subscription outlives each recreated
        // view until onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_frequent_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initIndexableList();
        initRefresh();
        return view;
    }

    private void initData() {
        contacts = new ArrayList<>();
        menus = new ArrayList<>();
        // Header entries in display order: company contacts first, then frequent contacts, each
        // with its title string and icon.
        menus.add(new MenuEntity(FrequentContactHeaderType.COMPANY_CONTACTS, getResources().getString(R.string.text_company_contacts), R.drawable.icon_bradeno));
        menus.add(new MenuEntity(FrequentContactHeaderType.FREQUENT_CONTACTS, getResources().getString(R.string.text_frequent_contacts), R.drawable.icon_frequent_contact));
        // Starts the first load of frequent contacts.
        mPresenter.loadFrequentContacts();
        menuAdapter = new MenuHeaderAdapter(getActivity(), null, null, menus);
        DialogUtil.showLoading(getContext(), getString(R.string.loading));
    }

    private void initIndexableList() {
        // Sets up the list before the adapter is attached and given the shared contacts list.
        mIndexableLayoutFrequentContacts.setFastCompare(false);
        mIndexableLayoutFrequentContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FrequentContactAdapter(getActivity());
        mIndexableLayoutFrequentContacts.setAdapter(adapter);
        adapter.setDatas(contacts);

        mIndexableLayoutFrequentContacts.setOverlayStyle_MaterialDesign(ContextCompat.getColor(getActivity(), R.color.theme_blue_4d7deb));
        mIndexableLayoutFrequentContacts.setCompareMode(0);
        // The menu header adapter built in initData is added last, after the data adapter is set.
        mIndexableLayoutFrequentContacts.addHeaderAdapter(menuAdapter);
    }

    private void initRefresh() {
        mSrlayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.loadFrequentContacts();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CareEvent event) {
        // unbind in onDestroyView sets mSrlayoutRefresh to null, and this check detects that.
        if (mSrlayoutRefresh == null) {
            // No view at the moment; onCreateView reloads when the view is created again.
            return;
        }
        mPresenter.loadFrequentContacts();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        //每次fragment从后台进入前台时知会adapter通知几个Item是否被选中状态
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound view fields, which the null checks in the event and result handlers
        // depend on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String errorMessage) {
        DialogUtil.dismissLoading();
        // The view may already be unbound when the error arrives.
        if (mSrlayoutRefresh != null) {
            mSrlayoutRefresh.setRefreshing(false);
        }
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnauthorized() {
        DialogUtil.dismissLoading();
        // Clears the stored user, opens the login screen and finishes the host activity.
        UserSession.clearUser();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showFrequentContacts(List<ContactBean> frequentContacts) {
        DialogUtil.dismissLoading();
        // A null or empty result leaves the contacts already shown in place.
        if (null == frequentContacts || frequentContacts.size() == 0) {
            //TODO 增加界面效果
        } else {
            contacts.clear();
            for (int i = 0; i < frequentContacts.size(); i++) {
                // Each ContactBean is converted to a ContactEntity in the same order it was
                // received.
                contacts.add(ConvertUtils.DataBean2ContactEntity(frequentContacts.get(i)));
            }
            adapter.notifyDataSetChanged();
        }
        // Stops the pull-to-refresh spinner whether or not data arrived, as long as the view is
        // still bound.
        if (mSrlayoutRefresh != null) {
            mSrlayoutRefresh.setRefreshing(false);
        }
    }
}
