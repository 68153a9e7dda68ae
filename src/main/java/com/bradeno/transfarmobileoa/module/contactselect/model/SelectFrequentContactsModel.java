package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectFrequentContactsResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectFrequentContactsModel extends BaseModel {
    /**
     * Loads frequent contacts for selection; the caller supplies both the session token and fdType,
     * unlike the organization model.
     */
    public void loadFrequentContacts(String sessionToken, String fdType, Callback<SelectFrequentContactsResponse> callback) {
        Call<SelectFrequentContactsResponse> call = api.getCalendarFrequentContacts(sessionToken,fdType);
        execute(call,callback);
    }
}
