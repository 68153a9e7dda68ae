package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class DelContactsModel extends BaseModel {
    /**
     * Deletes frequent contacts for the session; only the token and key are sent, no contact list.
     */
    public void deleteContacts(String sessionToken, String sessionKey, Callback<FrequentContactsResponse> callback) {


        Call<FrequentContactsResponse> call = api.findAddressBookPersons(sessionToken,sessionKey);
        execute(call,callback);
    }
}
