/*
 * Loads the user's frequent contacts with the current session token and routes the reply to the
 * view: code 200 shows the list, 401 calls onUnauthorized, and other codes show the server
 * message. The view is null-checked before every call, so a reply that arrives when there is no
 * view is dropped.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.FrequentContactsModel;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.ContactSelectContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IMSelectFrequentContactsPresenter extends BasePresenter<FrequentContactsModel, ContactSelectContract.ContactSelectView> {

    public void loadFrequentContacts() {
        mModel.loadFrequentContacts(UserSession.getUser().getSessionToken(), new Callback<FrequentContactsResponse>() {
            @Override
            public void onResponse(Call<FrequentContactsResponse> call, Response<FrequentContactsResponse> response) {
                // A non-2xx HTTP status reaches none of the view methods, so the screen gets no
                // feedback for it.
                if (response.isSuccessful()) {
                    FrequentContactsResponse baseResponse = response.body();
                    // Unlike the 401 check, this one calls equals on getCode(), so a body with a
                    // null code throws here.
                    if (baseResponse.getCode().equals("200")) {
                        if (getView() != null) {
                            getView().showFrequentContacts(baseResponse.getData());
                        }
                    } else if ("401".equals(baseResponse.getCode())) {
                        if (getView() != null) {
                            getView().onUnauthorized();
                        }
                    } else {
                        // Other codes with an empty or null message are dropped without showing
                        // anything.
                        if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                            if (getView() != null) {
                                getView().showError(baseResponse.getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FrequentContactsResponse> call, Throwable t) {
                // Network failures show a fixed string resource, not the Throwable's message.
                if (getView() != null) {
                    getView().showError(mContext.getString(R.string.error_get_select_frequent_contacts));
                }
            }
        });
    }
}
