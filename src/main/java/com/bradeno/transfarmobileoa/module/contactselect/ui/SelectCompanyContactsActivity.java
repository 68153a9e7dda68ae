/*
 * Hosts the company-directory selection screen: it puts a SelectOrganizationalStructureFragment
 * into the content frame and opens SelectSearchContactsActivity when the search bar is tapped.
 * Views must be bound before the fragment is added, because the fragment goes into the bound
 * frame. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy. A ContactSelectFinishEvent only sets a flag, and onResume finishes the activity when
 * the flag is set, so a finish signal that arrives while another screen is on top closes this one
 * when it comes back to the front.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//公司通讯录
public class SelectCompanyContactsActivity extends BaseActivity {
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.flayout_content)
    FrameLayout mFlayoutContent;


    private SelectOrganizationalStructureFragment structureFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company_contacts);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initFragment();
        setupContent();
        initSearchClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The finish is deferred to here so that an event received while this activity was stopped
        // takes effect only once it is in the foreground again.
        if (finishPending){
            finish();
        }
    }

    private void initFragment() {
        structureFragment = new SelectOrganizationalStructureFragment();
    }

    private void setupContent() {
        setUpToolbar(R.string.text_company_contacts, 0);
        // The fragment goes into flayout_content, so setContentView and bind must come before
        // this. It is added only when the fragment manager has not restored one already.
        if (getSupportFragmentManager().findFragmentById(R.id.flayout_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, structureFragment).commit();
        }
    }

    private void initSearchClick() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectCompanyContactsActivity.this, SelectSearchContactsActivity.class));
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    /**
     * Set only by the ContactSelectFinishEvent handler and never reset; onResume is its only
     * reader.
     */
    boolean finishPending = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event) {
        finishPending = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so the bus stops delivering events to this
        // activity before its teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
