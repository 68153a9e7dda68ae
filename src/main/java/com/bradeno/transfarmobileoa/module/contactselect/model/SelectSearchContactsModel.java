package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectSearchContactsModel extends BaseModel {
    /**
     * Forwards token, key and isContact unchanged to the search call; the result arrives via
     * callback.
     */
    public void searchContacts(String sessionToken, String sessionKey,String isContact, Callback<SearchContactsResultResponse> callback) {
        Call<SearchContactsResultResponse> call = api.searchCalendarContacts(sessionToken,sessionKey,isContact);
        execute(call,callback);
    }
}
