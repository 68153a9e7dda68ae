/*
 * Hosts the organizational-structure picker fragment under a toolbar and a search bar that opens
 * the contact search screen. The screen closes itself, without a result, when a
 * ContactSelectFinishEvent has been received, acting on it at the next onResume. Selected contacts
 * are not touched here.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMSelectCompanyContactsActivity extends NewBaseActivity {

    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.flayout_content)
    FrameLayout mFlayoutContent;

    private IMSelectOrganizationalStructureFragment organizationFragment;
    /**
     * Set by the event subscriber and read in onResume, so the finish happens only once this
     * screen is back in the foreground.
     */
    boolean finishPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_company_contacts;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered in onCreate and unregistered in onDestroy, so the finish event is still
        // received while another screen covers this one.
        EventBus.getDefault().register(this);
        initFragment();
        setupToolbarAndFragment();
        setupSearchClick();
    }

    private void initFragment() {
        organizationFragment = new IMSelectOrganizationalStructureFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses a plain finish with no setResult, unlike the main picker, which returns the
        // selection.
        if (finishPending) {
            finish();
        }
    }

    private void setupToolbarAndFragment() {
        setUpToolbar(R.string.text_company_contacts, 0);
        // Adds the fragment only when none is restored, which avoids stacking a second copy after
        // recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.flayout_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, organizationFragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event) {
        finishPending = true;
    }

    private void setupSearchClick() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search as an ordinary start, not for a result.
                startActivity(new Intent(IMSelectCompanyContactsActivity.this, IMSelectSearchContactsActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
