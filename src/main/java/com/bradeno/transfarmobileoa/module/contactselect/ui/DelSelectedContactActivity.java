/*
 * Shows the current selection in a list and, when opened, sends it to DelSelectedContactPresenter.
 * It then replaces both its own list and the SelectedContactsManager contents with the contacts
 * the server returns. showContacts posts a SelectContactChangeEvent. This screen and
 * ContactSelectActivity both receive it and refresh their counts from the manager. The confirm
 * button only closes this screen.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SelectedContactAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.contract.ContactSelectContract;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.presenter.DelSelectedContactPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelSelectedContactActivity extends NewBaseActivity<DelSelectedContactPresenter> implements ContactSelectContract.ContactSelectView{


    private SelectedContactAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    List<ContactEntity> contacts;
    @BindView(R.id.toolbar_title)TextView mToolbarTitle;
    @BindView(R.id.toolbar)Toolbar mToolbar;
    @BindView(R.id.rv_del_selected)RecyclerView mRvDelSelected;

    @BindView(R.id.tv_selected_counts) TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm) TextView mTvSelectedConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initList must run before initViews, because initViews registers for events whose handler
        // uses contacts and adapter.
        initList();
        initViews();

        // The presenter's showLoading callback shows the dialog; showContacts and error dismiss it.
        mPresenter.deleteSelectedContacts(UserSession.getUser().getSessionToken(), SelectedContactsManager.getInstance().getContacts());
    }

    private void initList() {
        contacts = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvDelSelected.setLayoutManager(manager);
        adapter = new SelectedContactAdapter(this,contacts);
        mRvDelSelected.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event){
        // Rebuilds the list from the manager rather than from the event, so any change made to the
        // manager elsewhere shows up here.
        contacts.clear();
        contacts.addAll(SelectedContactsManager.getInstance().getContacts());
        adapter.notifyDataSetChanged();
        mTvSelectedCounts.setText("已选"+ SelectedContactsManager.getInstance().getContactCount()+"人");
    }

    private void initViews() {
        setUpToolbar( R.string.text_selected,-1,0);
        mTvSelectedCounts.setText("已选"+ SelectedContactsManager.getInstance().getContactCount()+"人");
        EventBus.getDefault().register(this);
        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the manager and refills it with a ContactEntity built from each returned ContactBean,
     * so the server's list becomes the selection. A null list leaves the selection empty. The
     * event posted at the end updates the count labels on both screens.
     */
    @Override
    public void showContacts(List<ContactBean> contacts) {
        disMissDalog();
        this.contacts.clear();
        SelectedContactsManager.getInstance().clear();
        if(contacts!=null){
            for(ContactBean bean:contacts){
                ContactEntity entity = new ContactEntity(bean);
                this.contacts.add(entity);
                SelectedContactsManager.getInstance().addContact(entity);
            }
        }
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }

    @Override
    public void showLoading() {
        DialogUtil.showLoading(DelSelectedContactActivity.this,"数据加载中...");
    }

    /**
     * Dismisses the loading dialog before the base class handles the message.
     */
    @Override
    public void error(String msg) {
        disMissDalog();
        super.error(msg);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_del_selected_contact;
    }
}
