package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;

import retrofit2.Call;
import retrofit2.Callback;

public class ApplyModel extends BaseModel {
    /**
     * Sends the selected person for an application with the session token and fdType; the result goes
     * to callback.
     */
    public void submitApplication(String sessionToken, String fdType, String selectedPerson, Callback<CommonResponseJson> callback) {
        Call<CommonResponseJson> call = api.applyAuthorization(sessionToken,fdType,selectedPerson);
        execute(call,callback);
    }
}
