/*
 * Starts the two detail-screen requests through BaseModel.execute with the caller's session token:
 * setting a contact's care value and fetching a contact's details. Each reports to the given
 * Retrofit callback.
 */
package com.bradeno.transfarmobileoa.module.contacts.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactCareResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactDetailResponse;

import retrofit2.Callback;

public class ContactsDetailModel extends BaseModel {

    public void setCareState(String sessionToken, String userId, String careValue,
                             Callback<ContactCareResponse> callback) {

        execute(api.addContactCare(sessionToken, userId, careValue), callback);

    }

    public void loadContactDetail(String token, String userId, Callback<ContactDetailResponse> callback) {

        execute(api.getPersonDetail(token, userId), callback);

    }
}
