/*
 * Sends the login request. The account and password are each passed through
 * CredentialEncoder.encode, and the app's version name is added. The call then runs through
 * BaseModel.execute with the caller's callback.
 */
package com.bradeno.transfarmobileoa.module.login.model;

import com.bradeno.transfarmobileoa.account.AppInfo;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.util.CredentialEncoder;
import com.bradeno.transfarmobileoa.module.login.bean.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginModel extends BaseModel {

    public void requestLogin(String account, String password, Callback<LoginResponse> callback) {
        Call<LoginResponse> call = api.login(CredentialEncoder.encode(account), CredentialEncoder.encode(password), AppInfo.getVersionName());
        execute(call, callback);
    }
}
