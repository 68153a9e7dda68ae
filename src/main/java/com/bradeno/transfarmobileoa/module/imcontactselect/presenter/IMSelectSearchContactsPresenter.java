/*
 * Runs contact and department searches for the search screen and routes each reply to its own view
 * method, showContacts or showDepartments. Both methods follow the same steps: 200 delivers the
 * page data, 401 calls onUnauthorized, and any other code shows the server message when it is
 * non-empty. A network failure shows the Throwable's message when there is one. Nothing ties the
 * two calls together, and each has its own callback.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.SearchContactContract;
import com.bradeno.transfarmobileoa.module.imcontactselect.model.IMSelectSearchContactsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IMSelectSearchContactsPresenter extends BasePresenter<IMSelectSearchContactsModel, SearchContactContract.SearchContactView> {

    /**
     * Arguments pass straight to the model; pageNo and rowSize are strings, so any paging
     * arithmetic belongs to the caller.
     */
    public void searchContacts(String sessionToken, String pageNo, String rowSize, String queryInfo) {
        mModel.searchContacts(sessionToken, pageNo, rowSize, queryInfo, new Callback<SearchContactsResultResponse>() {
            @Override
            public void onResponse(Call<SearchContactsResultResponse> call, Response<SearchContactsResultResponse> response) {
                // A non-2xx HTTP status produces no view call at all.
                if (response.isSuccessful()) {
                    SearchContactsResultResponse baseResponse = response.body();
                    // Putting the literal first keeps a null code from throwing, and such a reply
                    // falls through to the message branch.
                    if ("200".equals(baseResponse.getCode())) {
                        if (getView() != null) {
                            getView().showContacts(baseResponse.getData());
                        }
                    } else if ("401".equals(baseResponse.getCode())) {
                        if (getView() != null) {
                            getView().onUnauthorized();
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                            if (getView() != null) {
                                getView().showError(baseResponse.getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchContactsResultResponse> call, Throwable t) {
                if (getView() != null) {
                    // A failure without a message reaches no view method, so the screen shows
                    // nothing for it.
                    if (t.getMessage() != null) {
                        getView().showError(t.getMessage().toString());
                    }
                }
            }
        });
    }

    /**
     * pageNo and rowSize pick the page of results; queryInfo is the search text.
     */
    public void searchDepartments(String sessionToken, String pageNo, String rowSize, String queryInfo) {
        // Mirrors searchContacts step for step, but with department results and showDepartments.
        mModel.searchDepartments(sessionToken, pageNo, rowSize, queryInfo, new Callback<SearchDepartmentsResultResponse>() {
            @Override
            public void onResponse(Call<SearchDepartmentsResultResponse> call, Response<SearchDepartmentsResultResponse> response) {
                if (response.isSuccessful()) {
                    SearchDepartmentsResultResponse baseResponse = response.body();
                    if ("200".equals(baseResponse.getCode())) {
                        if (getView() != null) {
                            getView().showDepartments(baseResponse.getData());
                        }
                    } else if ("401".equals(baseResponse.getCode())) {
                        if (getView() != null) {
                            getView().onUnauthorized();
                        }
                    } else {
                        // An unknown code with an empty message is dropped silently here too.
                        if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                            if (getView() != null) {
                                getView().showError(baseResponse.getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchDepartmentsResultResponse> call, Throwable t) {
                if (getView() != null) {
                    if (t.getMessage() != null) {
                        // toString() on the String message returns it unchanged.
                        getView().showError(t.getMessage().toString());
                    }
                }
            }
        });
    }
}
