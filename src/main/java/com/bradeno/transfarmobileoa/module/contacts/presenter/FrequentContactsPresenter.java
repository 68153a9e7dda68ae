/*
 * Loads the current user's frequent contacts and removes one of them, reporting to
 * FrequentContactsContract.View. Both calls take the token from UserSession. Code 200 means
 * success, 401 triggers tokenInvalid, and other codes or network failures show a fixed localized
 * message rather than the server's text. A successful removal calls loadFrequentContacts again, so
 * the view gets the fresh list through showFrequentContacts instead of a separate removal
 * callback.
 */
package com.bradeno.transfarmobileoa.module.contacts.presenter;

import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.contract.FrequentContactsContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactCareResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.FrequentContactsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrequentContactsPresenter extends BasePresenter<FrequentContactsModel, FrequentContactsContract.View> {

    public void loadFrequentContacts() {

        mModel.loadFrequentContacts(UserSession.getUser().getSessionToken(), new Callback<FrequentContactsResponse>() {
            @Override
            public void onResponse(Call<FrequentContactsResponse> call, Response<FrequentContactsResponse> response) {
                if (response.isSuccessful()) {
                    FrequentContactsResponse responseBody = response.body();
                    if (responseBody.getCode().equals("200")) {

                        if (getView() != null) {
                            // getData() is passed as is, so showFrequentContacts must cope with a
                            // null or empty list.
                            getView().showFrequentContacts(responseBody.getData());
                        }

                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else {
                        if (getView() != null) {
                            getView().showError(mContext.getString(R.string.error_get_frequent_contacts));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FrequentContactsResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.error_get_frequent_contacts));
                }
                // Logs the throwable under the tag FrequentContactsPresent with an empty message,
                // after the view has been told.
                Logger.error("FrequentContactsPresent", "", t);
            }
        });

    }

    public void removeFrequentContact(String contactId) {

        mModel.removeFrequentContact(UserSession.getUser().getSessionToken(), contactId, new Callback<ContactCareResponse>() {
            @Override
            public void onResponse(Call<ContactCareResponse> call, Response<ContactCareResponse> response) {
                if (response.isSuccessful()) {
                    ContactCareResponse responseBody = response.body();
                    if (responseBody.getCode().equals("200")) {

                        // Removal and reload are two requests, so if the reload fails the view
                        // shows the load error, not a removal error.
                        loadFrequentContacts();

                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else {
                        if (getView() != null) {
                            // Removal errors reuse the care-state failure message because removal
                            // goes through the same care endpoint.
                            getView().showError(mContext.getString(R.string.text_set_care_state_fail));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactCareResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.text_set_care_state_fail));
                }
            }
        });

    }
}
