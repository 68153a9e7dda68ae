/*
 * Sends four kinds of profile updates through UpdateInfoModel and turns each result into
 * onUpdateSuccess or showError. updateProfile expects a LoginResponse body and the other three
 * expect a BindInfoResponse, matching what the model's raw Callback passes through. Only
 * updateRegion changes local state: after a "200" it writes the region into the session user and
 * saves it before notifying the view. A network failure shows toast_validate_error for
 * updateProfile and toast_update_telphone_failure for the other three.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.login.bean.BindInfoResponse;
import com.bradeno.transfarmobileoa.module.login.bean.LoginResponse;
import com.bradeno.transfarmobileoa.module.mine.contract.UpdateInfoContract;
import com.bradeno.transfarmobileoa.module.mine.model.UpdateInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every callback here returns early when the view is gone. A non-200 body goes to showError with
 * the server's msg, and a non-2xx HTTP status leaves the view untouched, except in updateNickname
 * and updatePhone, which show toast_update_telphone_failure.
 */
public class UpdateInfoPresenter extends BasePresenter<UpdateInfoModel,UpdateInfoContract.View> {

    /**
     * The model encodes token and userName before the login call, so the raw values go in here.
     */
    public void updateProfile(String token, String userName) {
        mModel.updateProfile(token, userName, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getCode().equals("200")) {
                        getView().onUpdateSuccess();
                    } else {
                        getView().showError(loginResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (getView() != null) {
                    // Unlike the other three methods, a failure here shows the validation error
                    // string.
                    getView().showError(mContext.getString(R.string.toast_validate_error));
                }
            }
        });
    }

    /**
     * The model sends nickName through its setWorkPhone call, and the result is handled like the
     * other BindInfoResponse updates.
     */
    public void updateNickname(String token, String nickName) {
        mModel.updateNickname(token, nickName, new Callback<BindInfoResponse>() {
            @Override
            public void onResponse(Call<BindInfoResponse> call, Response<BindInfoResponse> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    BindInfoResponse bindResponse = response.body();
                    if (bindResponse.getCode().equals("200")) {
                        getView().onUpdateSuccess();
                    } else {
                        getView().showError(bindResponse.getMsg());
                    }

                } else {
                    getView().showError(mContext.getString(R.string.toast_update_telphone_failure));
                }
            }

            @Override
            public void onFailure(Call<BindInfoResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.toast_update_telphone_failure));
                }
            }
        });
    }

    /**
     * Only the phone is sent; the model passes null for province, city and district.
     */
    public void updatePhone(String token, String phone) {
        mModel.updatePhone(token, phone, new Callback<BindInfoResponse>() {
            @Override
            public void onResponse(Call<BindInfoResponse> call, Response<BindInfoResponse> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    BindInfoResponse bindInfoResponse = response.body();
                    if (bindInfoResponse.getCode().equals("200")) {
                        getView().onUpdateSuccess();
                    } else {
                        getView().showError(bindInfoResponse.getMsg());
                    }
                } else {
                    getView().showError(mContext.getString(R.string.toast_update_telphone_failure));
                }
            }

            @Override
            public void onFailure(Call<BindInfoResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.toast_update_telphone_failure));
                }
            }
        });
    }

    /**
     * The region parameters are final because the callback copies them into the session on
     * success.
     */
    public void updateRegion(String token, final String province, final String city, final String county) {
        mModel.updateRegion(token, province, city, county, new Callback<BindInfoResponse>() {
            @Override
            public void onResponse(Call<BindInfoResponse> call, Response<BindInfoResponse> response) {
                if (getView() == null) return;
                if(response.isSuccessful()){
                    BindInfoResponse bindInfoResponse = response.body();
                    if(bindInfoResponse.getCode().equals("200")){
                        // All three fields are set on the current session user, saved once, and
                        // only then is the view notified, so a view reading UserSession in
                        // onUpdateSuccess sees the new region. For example, ("t", "Zhejiang",
                        // "Hangzhou", "Xihu") with a "200" body leaves those three values on the
                        // user.
                        UserSession.getUser().setProvince(province);
                        UserSession.getUser().setCity(city);
                        UserSession.getUser().setCounty(county);
                        UserSession.saveUser(UserSession.getUser());
                        getView().onUpdateSuccess();
                    }else{
                        getView().showError(bindInfoResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BindInfoResponse> call, Throwable t) {
                        if(getView()!=null){
                            // A region failure reuses the phone-update failure string.
                            getView().showError(mContext.getString(R.string.toast_update_telphone_failure));
                        }
            }
        });
    }
}
