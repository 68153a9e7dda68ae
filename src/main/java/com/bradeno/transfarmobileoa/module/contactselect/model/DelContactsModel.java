/*
 * Wraps one API call, findAddressBookPersons, sending the session token and fdNos string; the
 * inherited execute runs it and passes the FrequentContactsResponse to the caller's callback.
 */
package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class DelContactsModel extends BaseModel {
    /**
     * Sends the token and the comma-joined ids as fdNos to findAddressBookPersons.
     */
    public void deleteContacts(String sessionToken, String fdNos, Callback<FrequentContactsResponse> callback) {


        Call<FrequentContactsResponse> call = api.findAddressBookPersons(sessionToken,fdNos);
        execute(call,callback);
    }
}
