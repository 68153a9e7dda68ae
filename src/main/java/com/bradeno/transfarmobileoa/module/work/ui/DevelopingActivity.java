/*
 * Shows a placeholder screen with a toolbar, opened from the work grid when an app has no usable
 * destination. The toolbar starts with a default string title, which the intent's "title" extra
 * replaces whenever that extra is non-empty.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;

public class DevelopingActivity extends BaseActivity{

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        // The default title is set first, so a missing or empty "title" extra leaves it showing
        // instead of a blank toolbar.
        setUpToolbar(R.string.text_developing, 0);
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            mToolbarTitle.setText(title);
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
