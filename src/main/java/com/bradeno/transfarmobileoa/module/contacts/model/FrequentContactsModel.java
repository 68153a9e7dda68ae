/*
 * Fetches the frequent-contacts list and removes one entry. Removal reuses the care endpoint with
 * the value "del", the same call ContactsDetailModel.setCareState makes with a value the caller
 * chooses.
 */
package com.bradeno.transfarmobileoa.module.contacts.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactCareResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;

import retrofit2.Callback;

public class FrequentContactsModel extends BaseModel {

    public void loadFrequentContacts(String token, Callback<FrequentContactsResponse> callback) {

        execute(api.getFrequentContacts(token), callback);

    }

    public void removeFrequentContact(String token, String contactId, Callback<ContactCareResponse> callback) {

        execute(api.addContactCare(token, contactId, "del"), callback);

    }
}
