/*
 * Shows the company organisation tree in one content frame under a toolbar, and opens the contact
 * search screen when the search bar is tapped. onCreate binds the views first. It then creates the
 * fragment, attaches it and wires the search click, so each later step can use the bound fields.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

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
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;

public class CompanyContactsActivity extends BaseActivity {
    @BindView(R.id.flayout_content)
    FrameLayout mFlayoutContent;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;

    private OrganizationalStructureFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contacts);
        ButterKnife.bind(this);
        createFragment();
        setUpContent();
        initSearchListener();
        AnalyticsUtil.setAnalyticPoint(this,"CONTACT_COMPANY");
    }

    private void createFragment() {
        fragment = new OrganizationalStructureFragment();
    }

    private void setUpContent() {
        setUpToolbar(R.string.text_company_contacts, 0);
        // After a configuration change the fragment manager restores the earlier fragment into
        // this frame. A new one is therefore added only while the frame is still empty; otherwise
        // a second tree would be stacked on the first.
        if (getSupportFragmentManager().findFragmentById(R.id.flayout_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, fragment).commit();
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private void initSearchListener(){
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search runs in its own activity, and this screen stays on the back stack beneath
                // it.
                Intent intent = new Intent(CompanyContactsActivity.this,SearchContactsActivity.class);
                startActivity(intent);
            }
        });
    }
}
