package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectSearchContactsModel extends BaseModel {
    /**
     * Forwards token, queryInfo and fdType unchanged to the search call; the result arrives via
     * callback.
     */
    public void searchContacts(String sessionToken, String queryInfo,String fdType, Callback<SearchContactsResultResponse> callback) {
        Call<SearchContactsResultResponse> call = api.searchCalendarContacts(sessionToken,queryInfo,fdType);
        execute(call,callback);
    }
}
