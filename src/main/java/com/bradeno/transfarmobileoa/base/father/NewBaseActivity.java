package com.bradeno.transfarmobileoa.base.father;

import android.os.Bundle;

/**
 * A BaseActivity that sets its own content view from getLayoutId().
 */
public abstract class NewBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
