/*
 * Sends the province, city, county and location through BindInfo3Model and reports the result to
 * the view. A code other than "200", a parse failure and a network failure all show the same
 * location error string. Only a "200" code calls onBindSuccess. Every view call is guarded by a
 * null check.
 */
package com.bradeno.transfarmobileoa.module.login.presenter;

import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.login.bean.BindInfoResponse;
import com.bradeno.transfarmobileoa.module.login.contract.BindInfoContract;
import com.bradeno.transfarmobileoa.module.login.model.BindInfo3Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindInfo3Presenter extends BasePresenter<BindInfo3Model, BindInfoContract.BindInfoView> {
    public void bindInfo(String province, String city, String county, String location) {
        mModel.requestBindInfo(province, city, county, location, new Callback<BindInfoResponse>() {
            @Override
            public void onResponse(Call<BindInfoResponse> call, Response<BindInfoResponse> response) {
                try {
                    // Retrofit gives a null body for a non-2xx HTTP status. The resulting
                    // NullPointerException lands in the catch below, so the user sees the same
                    // error as for a rejected code.
                    if (!response.body().getCode().equals("200")) {
                        if (getView() != null) {
                            getView().showError(mContext.getString(R.string.toast_set_location));
                        }
                        return;
                    }

                    if (getView() != null) {
                        getView().onBindSuccess();
                    }
                } catch (Exception e) {
                    if (getView() != null) {
                        getView().showError(mContext.getString(R.string.toast_set_location));
                    }
                    // Logged under the "LoginPresenter" tag, with an empty message.
                    Logger.error("LoginPresenter", "", e);
                }
            }

            @Override
            public void onFailure(Call<BindInfoResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.toast_set_location));
                }
                Logger.error("LoginPresenter", "", t);
            }
        });
    }
}
