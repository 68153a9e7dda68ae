/*
 * Base for fragments. onCreate builds the presenter named by the type argument through
 * BasePresenter.create and attaches it with the host activity as context and getBaseView();
 * onDestroy detaches it. Subclasses get the same loading dialog, error toast and session-expired
 * path as BaseActivity, each working through the host activity.
 */
package com.bradeno.transfarmobileoa.base.father;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

/**
 * A fragment whose presenter (its type argument) is made and attached in onCreate, before
 * onCreateView, unless initMvp(false) came first.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    private boolean mvp = true;

    protected void initMvp(boolean mvp) {
        this.mvp = mvp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter if onCreate runs again on the same instance,
        // so it is built only once.
        if (mvp && mPresenter == null) {
            mPresenter = BasePresenter.create(getClass());
            if (mPresenter != null) {
                // getBaseView() is called before onCreateView, so it cannot rely on the fragment's
                // views.
                mPresenter.attachView(getActivity(), getBaseView());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detached in onDestroy rather than onDestroyView, so the presenter outlives a view that
        // is torn down and rebuilt.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public abstract BaseView getBaseView();

    protected void showLoadingDialog() {
        DialogUtil.showLoading(getActivity(), getString(R.string.text_loading));
    }

    protected void disMissDalog() {
        DialogUtil.dismissLoading();
    }

    public void error(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * The server no longer knows the session: forget the user and sign in again.
     */
    public void tokenInvalid() {
        UserSession.clearUser();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The fragment may already be detached, leaving no activity to close.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
