/*
 * Shows the user's frequent contacts in an indexable list, with three fixed menu rows added as a
 * header above it. onCreateView binds views, builds the data lists, asks the presenter to load
 * contacts, and wires the adapters and pull-to-refresh. The presenter answers through
 * showFrequentContacts, showError or tokenInvalid. A CareEvent posted on EventBus and each
 * pull-to-refresh trigger the same reload. showRemoveDialog asks for confirmation before the
 * presenter removes a contact.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.bradeno.transfarmobileoa.module.contacts.adapter.FrequentContactsAdapter;
import com.bradeno.transfarmobileoa.module.contacts.adapter.ContactsIndexAdapter;
import com.bradeno.transfarmobileoa.module.contacts.contract.FrequentContactsContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactHeaderType;
import com.bradeno.transfarmobileoa.module.contacts.bean.MenuEntity;
import com.bradeno.transfarmobileoa.module.contacts.presenter.FrequentContactsPresenter;
import com.bradeno.transfarmobileoa.module.contacttree.bean.CareEvent;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常用联系人界面
 */

public class FrequentContactsFragment extends BaseFragment<FrequentContactsPresenter> implements FrequentContactsContract.View{

    @BindView(R.id.srlayout_refresh)
    SwipeRefreshLayout mSrlayoutRefresh;
    @BindView(R.id.indexableLayout_frequent_contacts)
    IndexableLayout mIndexableLayoutFrequentContacts;
    Unbinder unbinder;

    /**
     * contacts is the list handed to the adapter in initView. showFrequentContacts refills it in
     * place and then notifies the adapter.
     */
    List<ContactEntity> contacts;
    private FrequentContactsAdapter adapter;

    private ContactsIndexAdapter menuAdapter;
    List<MenuEntity> menus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers once per instance and unregisters in onDestroy. Events therefore
        // keep arriving after only the view is destroyed, which onMessageEvent checks for.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_frequent_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initData creates contacts and menuAdapter, and initView passes both to
        // the indexable layout.
        initData();
        initView();
        initListener();
        return view;
    }

    private void initData() {
        contacts = new ArrayList<>();
        menus = new ArrayList<>();

        // Each MenuEntity pairs a FrequentContactHeaderType with a label and an icon for the
        // header adapter built below.
        menus.add(new MenuEntity(FrequentContactHeaderType.MY_GROUP, getResources().getString(R.string.text_my_group), R.drawable.icon_my_group));
        menus.add(new MenuEntity(FrequentContactHeaderType.COMPANY_CONTACTS, getResources().getString(R.string.text_company_contacts), R.drawable.icon_bradeno));
        menus.add(new MenuEntity(FrequentContactHeaderType.FREQUENT_CONTACTS, getResources().getString(R.string.text_frequent_contacts), R.drawable.icon_frequent_contact));

        mPresenter.loadFrequentContacts();

        menuAdapter = new ContactsIndexAdapter(getActivity(), null, null, menus);
    }

    private void initView() {
        mIndexableLayoutFrequentContacts.setFastCompare(false);
        mIndexableLayoutFrequentContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FrequentContactsAdapter(getActivity(), this);
        mIndexableLayoutFrequentContacts.setAdapter(adapter);
        // The adapter receives the contacts list while it is still empty. Rows appear when
        // showFrequentContacts fills it.
        adapter.setDatas(contacts);
        mIndexableLayoutFrequentContacts.setOverlayStyle_MaterialDesign(ContextCompat.getColor(getActivity(), R.color.theme_blue_4d7deb));
        mIndexableLayoutFrequentContacts.setCompareMode(0);
        // menuAdapter adds the fixed menu rows as a header above the indexed contacts.
        mIndexableLayoutFrequentContacts.addHeaderAdapter(menuAdapter);
    }

    private void initListener() {
        mSrlayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadFrequentContacts();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CareEvent event) {
        // After onDestroyView the bound views are gone, so no reload is started whose result would
        // touch them.
        if (getView() == null) {
            return;
        }
        mPresenter.loadFrequentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it, EventBus would keep this fragment
        // reachable and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String error) {
        // Stops the refresh spinner, so a failed pull-to-refresh does not keep spinning.
        mSrlayoutRefresh.setRefreshing(false);
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tokenInvalid() {
        // An invalid token clears the stored user, opens LoginActivity and finishes the host
        // activity, so the user must sign in again.
        UserSession.clearUser();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showFrequentContacts(List<ContactBean> contactBeanList) {
        // A null result keeps the previous contacts on screen. Any list, also an empty one,
        // replaces them.
        if (contactBeanList != null) {
            contacts.clear();
            for (int i = 0; i < contactBeanList.size(); i++) {
                contacts.add(new ContactEntity(contactBeanList.get(i)));
            }
            adapter.notifyDataSetChanged();
        }
        // The spinner stops in every case, including when the result is null.
        mSrlayoutRefresh.setRefreshing(false);
    }

    /**
     * The presenter is asked to remove the contact only from the positive button. The cancel
     * button just dismisses the dialog.
     */
    public void showRemoveDialog(ContactEntity contactEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_del_care_confirm);
        builder.setMessage("是否确认将" + contactEntity.getFdName() + "移出常用联系人列表?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getResources().getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Only the contact's id is passed to the presenter.
                mPresenter.removeFrequentContact(contactEntity.getFdId());
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
