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
     * The province, city, county and office location are passed through unchanged. This needs a
     * logged-in user.
     */
    public void requestBindInfo(String province, String city, String county, String location, Callback<BindInfoResponse> callback) {
        Call<BindInfoResponse> call = api.setLocation(UserSession.getUser().getSessionToken(), province, city, county, location);
        execute(call, callback);
    }
}
