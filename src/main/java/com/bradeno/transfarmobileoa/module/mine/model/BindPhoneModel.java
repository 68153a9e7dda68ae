/*
 * bindPhone chains two requests: it first fetches a code with the session token, and only when
 * that body's code is "200" sends the phone number together with the returned code. The caller's
 * callback is handed straight to the second request. Every first-step problem goes to the caller's
 * onFailure with a null Call, so callers must not use that Call. verifyCode makes a single
 * request, and both methods read the session token at call time.
 */
package com.bradeno.transfarmobileoa.module.mine.model;

import android.accounts.NetworkErrorException;

import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.login.bean.GetCodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneModel extends BaseModel {
    private final String logTag = getClass().getName();

    public void bindPhone(final String phonenum, final Callback<CommonResponseJson> callback){
        execute(api.getVerificationCode(UserSession.getUser().getSessionToken()),new Callback<GetCodeResponse>() {
            @Override
            public void onResponse(Call<GetCodeResponse> call, Response<GetCodeResponse> response) {
                // Retrofit leaves the body null for a non-2xx response, so the resulting exception
                // is caught here and reported to the caller rather than escaping.
                try {
                    GetCodeResponse commonResponseJson = response.body();
                    if (commonResponseJson.getCode().equals("200")) {
                        execute(api.sendVerificationCode(UserSession.getUser().getSessionToken(), phonenum, commonResponseJson.getData().getCode()),
                                callback);
                    } else {
                        // A non-200 first-step code becomes a NetworkErrorException("getCode
                        // error"), so the second request is never sent.
                        callback.onFailure(null, new NetworkErrorException("getCode error"));
                    }
                }catch (Exception e){
                    callback.onFailure(null,e);
                    Logger.error(logTag,"",e);
                }
            }

            @Override
            public void onFailure(Call<GetCodeResponse> call, Throwable t) {
                    callback.onFailure(null,t);
            }
        });
    }



    /**
     * Submits the code the user entered and the phone number; callback gets the raw response.
     */
    public void verifyCode(String code, String phone, Callback<CommonResponseJson> callback){
         execute(api.checkVerificationCode(UserSession.getUser().getSessionToken(),code,phone),callback);
    }
}
