/*
 * Runs the contact detail screen's two requests and routes their answers to the view. Each call
 * reads the token from UserSession and passes it to ContactsDetailModel. The callback checks the
 * HTTP status, then the body's code string: 200 means success, 401 calls tokenInvalid, and any
 * other code shows the server message only when one is present. Every view call is guarded by
 * getView() != null, so nothing is called on a null view.
 */
package com.bradeno.transfarmobileoa.module.contacts.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.contract.ContactsDetailContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactCareResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactDetailResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.ContactsDetailModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsDetailPresenter extends BasePresenter<ContactsDetailModel, ContactsDetailContract.View> {

    /**
     * careValue is forwarded to the server unchanged. On success the view gets only onCareUpdated,
     * with no refreshed detail, and is told nothing else.
     */
    public void setCareState(String userId, String careValue) {

        mModel.setCareState(UserSession.getUser().getSessionToken(), userId, careValue, new Callback<ContactCareResponse>() {
            @Override
            public void onResponse(Call<ContactCareResponse> call, Response<ContactCareResponse> response) {
                if (response.isSuccessful()) {
                    ContactCareResponse responseBody = response.body();
                    // code is a string field in the body, so it is compared with equals against
                    // "200" and "401" rather than numerically.
                    if (responseBody.getCode().equals("200")) {

                        if (getView() != null) {
                            getView().onCareUpdated();
                        }

                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else if (responseBody != null && !TextUtils.isEmpty(responseBody.getMsg())) {
                        if (getView() != null) {
                            getView().error(responseBody.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactCareResponse> call, Throwable t) {
                if (getView() != null) {
                    // A network or conversion failure shows a fixed localized message instead of
                    // the throwable's text, unlike loadContactDetail.
                    getView().error(mContext.getString(R.string.text_set_care_state_fail));
                }
            }
        });

    }

    public void loadContactDetail(String contactId) {

        mModel.loadContactDetail(UserSession.getUser().getSessionToken(), contactId, new Callback<ContactDetailResponse>() {
            @Override
            public void onResponse(Call<ContactDetailResponse> call, Response<ContactDetailResponse> response) {

                if (response.isSuccessful()) {
                    ContactDetailResponse responseBody = response.body();
                    if (responseBody.getCode().equals("200")) {

                        // A 200 body with null data produces no view call at all.
                        if (getView() != null && responseBody.getData() != null) {
                            getView().showContactDetail(responseBody.getData());
                        }

                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else if (responseBody != null && !TextUtils.isEmpty(responseBody.getMsg())) {
                        if (getView() != null) {
                            getView().error(responseBody.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactDetailResponse> call, Throwable t) {
                if (getView() != null) {
                    // t.getMessage() can be null for some throwables and is passed on as is.
                    getView().error(t.getMessage());
                }
            }
        });

    }
}
