/*
 * Runs paged searches for contacts and departments using a token the caller passes in, not one
 * read from UserSession. Each search sets its query type before calling the model. On a successful
 * HTTP status it routes code 200 to showContacts or showDepartments, 401 to tokenInvalid, and
 * other codes to showError when a message exists. The two searches are independent requests, so
 * their results can reach the view in either order.
 */
package com.bradeno.transfarmobileoa.module.contacts.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.contract.SearchContactsContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.SearchContactsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchContactsPresenter extends BasePresenter<SearchContactsModel, SearchContactsContract.View> {

    /**
     * pageNo and rowSize are strings, so a caller passing "2" and "20" sends those exact strings
     * to the server.
     */
    public void searchContacts(String token, String pageNo, String rowSize, String queryInfo) {
        mModel.searchContacts(token, pageNo, rowSize, queryInfo, "0", new Callback<SearchContactsResultResponse>() {
            @Override
            public void onResponse(Call<SearchContactsResultResponse> call, Response<SearchContactsResultResponse> response) {
                if (response.isSuccessful()) {
                    SearchContactsResultResponse responseBody = response.body();
                    // Comparing with "200".equals tolerates a null code, which then falls through
                    // the 401 check to the message branch.
                    if ("200".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().showContacts(responseBody.getData());
                        }
                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else if (responseBody != null && !TextUtils.isEmpty(responseBody.getMsg())) {
                        if (getView() != null) {
                            getView().showError(responseBody.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchContactsResultResponse> call, Throwable t) {
                // A null throwable message skips the view entirely, so nothing is shown for such a
                // failure. Calling toString on the String returns the same text.
                if (getView() != null && t.getMessage() != null) {
                    getView().showError(t.getMessage().toString());
                }
            }
        });
    }

    public void searchDepartments(String token, String pageNo, String rowSize, String queryInfo) {
        // Mirrors searchContacts step for step; only the endpoint, result type and view callback
        // differ.
        mModel.searchDepartments(token, pageNo, rowSize, queryInfo,"1", new Callback<SearchDepartmentsResultResponse>() {
            @Override
            public void onResponse(Call<SearchDepartmentsResultResponse> call, Response<SearchDepartmentsResultResponse> response) {

                if (response.isSuccessful()) {
                    SearchDepartmentsResultResponse responseBody = response.body();
                    if ("200".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().showDepartments(responseBody.getData());
                        }
                    } else if ("401".equals(responseBody.getCode())) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else if (responseBody != null && !TextUtils.isEmpty(responseBody.getMsg())) {
                        if (getView() != null) {
                            getView().showError(responseBody.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchDepartmentsResultResponse> call, Throwable t) {

                if (getView() != null) {
                    // Unlike the failure path in searchContacts, a null throwable message is still
                    // passed to showError here.
                    getView().showError(t.getMessage());
                }

            }
        });
    }
}
