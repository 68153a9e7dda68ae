/*
 * Turns the results of BindPhoneModel into view callbacks, and skips every view call when
 * getView() is null. In sendCode a "200" body reports nothing, another code or any failure calls
 * onCodeFailed, and a non-2xx HTTP status is ignored. In bindPhone a "200" body calls
 * onBindSuccess, another code calls showError with the server's msg, and a failure calls showError
 * with bind_phonenum_fail.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.mine.contract.BindPhoneContract;
import com.bradeno.transfarmobileoa.module.mine.model.BindPhoneModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhonePresenter extends BasePresenter<BindPhoneModel, BindPhoneContract.View> {
    public void sendCode(String phonenum){
            mModel.bindPhone(phonenum, new Callback<CommonResponseJson>() {
                @Override
                public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                    if (response.isSuccessful()) {
                        // On success the view hears nothing here, so any "code sent" feedback has
                        // to come from the view itself.
                        if (response.body().getCode().equals("200")) {
                            return;
                        }
                        if (getView() != null) {
                            getView().onCodeFailed();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                    if (getView() != null) {
                        getView().onCodeFailed();
                    }
                }
            });
    }

    public void bindPhone(String code, String phone){
        mModel.verifyCode(code, phone, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                // A non-2xx HTTP status leaves the view untouched.
                if(response.isSuccessful()){
                    CommonResponseJson commonResponseJson = response.body();
                    if(commonResponseJson.getCode().equals("200")){
                        if(getView()!=null){
                            getView().onBindSuccess();
                        }
                    }else{
                        if(getView()!=null){
                            getView().showError(commonResponseJson.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                if(getView()!=null){
                    // The failure text comes from mContext instead of the throwable's message.
                    getView().showError(mContext.getString(R.string.bind_phonenum_fail));
                }
            }
        });
    }
}
