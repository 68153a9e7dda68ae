/*
 * Sends one detail request through the model and turns its Retrofit callback into view calls. The
 * body's code decides the outcome: "200" calls showLoading, "401" calls tokenInvalid, and any
 * other code shows the server message through showError if that message is non-empty. A null body,
 * or another code with an empty message, ends the callback with no view call, and every view call
 * is skipped while getView() is null.
 */
package com.bradeno.transfarmobileoa.module.message.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.message.contract.MsgDetailContract;
import com.bradeno.transfarmobileoa.module.message.model.MsgDetailModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgDetailPresenter extends BasePresenter<MsgDetailModel,MsgDetailContract.View2> {


    public void loadDetail(String token, String fdType,String fdCheck, String fdId){

        mModel.loadDetail(token,fdType,fdCheck, fdId, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                CommonResponseJson responseJson = response.body();
                if (responseJson == null) {
                    return;
                }

                if ("200".equals(responseJson.getCode())) {
                    if (getView() != null) {
                        getView().showLoading();
                    }
                } else if ("401".equals(responseJson.getCode())){

                    if(getView()!=null){
                        getView().tokenInvalid();
                    }
                } else if(responseJson != null && !TextUtils.isEmpty(responseJson.getMsg())){

                    if (getView() != null) {
                        getView().showError(responseJson.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                if(getView()!=null){
                    // getMessage() may be null for a throwable built without a message, so
                    // toString() is used instead to keep the error text non-empty.
                    getView().showError(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });

    }


}
