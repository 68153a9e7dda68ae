/*
 * Fetches the current user's frequent contacts of a given fdType and hands them to a contact-list
 * view. The session token is read from UserSession at call time, so a user must be logged in
 * before loadFrequentContacts runs. A 200 code shows the returned data. Other codes show the
 * server's message when it has one. A network failure shows a string resource looked up through
 * mContext.
 */
package com.bradeno.transfarmobileoa.module.contactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contactselect.contract.ContactListContract;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectFrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contactselect.model.SelectFrequentContactsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectFrequentContactsPresenter extends BasePresenter<SelectFrequentContactsModel,ContactListContract.ContactListView>{

    /**
     * Loads frequent contacts for the current user's session token, filtered by fdType.
     * Non-successful HTTP responses reach neither branch, so the view is not told about them.
     */
    public void loadFrequentContacts(String fdType){
        mModel.loadFrequentContacts(UserSession.getUser().getSessionToken(),fdType,new Callback<SelectFrequentContactsResponse>() {
            @Override
            public void onResponse(Call<SelectFrequentContactsResponse> call, Response<SelectFrequentContactsResponse> response) {
                if(response.isSuccessful()){
                    // The body and its code must be present on a successful HTTP response, because
                    // the code is read with getCode().equals before any other check.
                    SelectFrequentContactsResponse response1 = response.body();
                    if(response1.getCode().equals("200")){
                        if(getView()!=null){
                            getView().showContacts(response1.getData());
                        }
                    }else if("401".equals(response1.getCode())){
                        if(getView()!=null){
                            // Hiding the loading state is the only reaction to 401 here; unlike
                            // the delete presenter, no token-invalid call reaches the view.
                            getView().hideLoading();
                        }
                    }else if(!TextUtils.isEmpty(response1.getMsg())){
                        // Codes other than 200 and 401 that carry an empty or null message produce
                        // no view call at all.
                        if(getView()!=null){
                            getView().showError(response1.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<SelectFrequentContactsResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().showError(mContext.getString(R.string.error_get_select_frequent_contacts));
                }
            }
        });
    }
}
