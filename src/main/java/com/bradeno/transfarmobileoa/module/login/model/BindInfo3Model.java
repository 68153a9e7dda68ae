package com.bradeno.transfarmobileoa.module.login.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.login.bean.BindInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sends the bind request for the current user. The session token is read from UserSession.
 */
public class BindInfo3Model extends BaseModel {

    /**
     * The four password and code values are passed through unchanged. This needs a logged-in user.
     */
    public void requestBindInfo(String prevPwd, String newPwd, String confirmPwd, String resetPwdCode, Callback<BindInfoResponse> callback) {
        Call<BindInfoResponse> call = api.setLocation(UserSession.getUser().getSessionToken(), prevPwd, newPwd, confirmPwd, resetPwdCode);
        execute(call, callback);
    }
}
