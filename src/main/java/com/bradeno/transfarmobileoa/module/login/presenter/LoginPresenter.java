/*
 * Checks that the view supplies a non-empty account and password, then sends them through
 * LoginModel. On a "200" code it converts the data into a DataBean, maps it to a User and passes
 * that to onLoginSuccess. Any other code shows the server's msg. An exception while parsing or
 * mapping, or a network failure, shows the generic login error string instead.
 */
package com.bradeno.transfarmobileoa.module.login.presenter;

import android.text.TextUtils;

import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.base.network.json.JsonConverter;
import com.bradeno.transfarmobileoa.module.login.bean.LoginResponse;
import com.bradeno.transfarmobileoa.module.login.bean.User;
import com.bradeno.transfarmobileoa.module.login.contract.LoginContract;
import com.bradeno.transfarmobileoa.module.login.model.LoginModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginModel, LoginContract.LoginView> {

    public void login() {
        // This is also false when no view is attached, and then no request is sent and nothing is
        // shown.
        if (!isInputValid()) {
            if (getView() != null) {
                getView().showError(mContext.getString(R.string.toast_login_empty));
            }
            return;
        }

        // The view is known to be non-null here because isInputValid just checked it.
        String account = getView().getAccount();
        String password = getView().getPassword();
        mModel.requestLogin(account, password, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    LoginResponse r = response.body();
                    // A null body from a non-2xx response throws here and falls to the catch, so
                    // the user gets the generic error rather than a server message.
                    if (!r.getCode().equals("200")) {
                        if (getView() != null) {
                            getView().showError(r.getMsg());
                        }
                        return;
                    }
                    // The data field is converted again into a DataBean, and a failure here also
                    // falls to the catch.
                    LoginResponse.DataBean d = JsonConverter.convert(r.getData(), LoginResponse.DataBean.class);
                    if (getView() != null) {
                        getView().onLoginSuccess(toUser(d));
                    }
                } catch (Exception e) {
                    if (getView() != null) {
                        getView().showError(mContext.getString(R.string.toast_login_error));
                    }
                    Logger.error("LoginPresenter", "", e);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.toast_login_error));
                }
                Logger.error("LoginPresenter", "", t);
            }
        });
    }

    /**
     * Builds a User field by field from the login data, renaming several fields, for example
     * fdHeadimageUrl to avatarUrl and token to sessionToken. A null bean throws, and the caller's
     * catch handles it.
     */
    private User toUser(LoginResponse.DataBean bean) {
        User user = new User();
        user.setAccid(bean.getAccid());
        user.setName(bean.getFdName());
        user.setAvatarUrl(bean.getFdHeadimageUrl());
        user.setDept(bean.getFdDept());
        user.setLeader(bean.getFdLeader());
        user.setMail(bean.getFdEmail());
        user.setSex(bean.getFdSex());
        user.setSessionToken(bean.getToken());
        user.setWorkPhone(bean.getFdWorkPhone());
        user.setPhone(bean.getFdMobileNo());
        user.setPhoneCheck(bean.getFdPhoneCheck());
        user.setFdId(bean.getFdId());
        user.setMainPost(bean.getFdMainPost());
        user.setProvince(bean.getFdProvince());
        user.setCity(bean.getFdCity());
        user.setCounty(bean.getFdCounty());
        user.setLocation(bean.getFdLocation());
        user.setWorkNum(bean.getFdNo());
        user.setImToken(bean.getImToken());

        return user;
    }

    /**
     * The && evaluation stops at a null view, so getAccount and getPassword are only called when a
     * view is present.
     */
    private boolean isInputValid() {
        return getView() != null
                && !TextUtils.isEmpty(getView().getAccount())
                && !TextUtils.isEmpty(getView().getPassword());
    }
}
