/*
 * Fetches the organizational structure through the model and hands the response's DataBean list to
 * the view on code 200. Code 401 calls tokenInvalid, and other codes show the server message only
 * if it is non-empty. A network failure shows the throwable's message.
 */
package com.bradeno.transfarmobileoa.module.contacts.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.contract.OrganizationalStructureContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.OrganizationalStructureModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationalStructurePresenter extends BasePresenter<OrganizationalStructureModel, OrganizationalStructureContract.View> {

    public void loadOrganizationalStructure() {
        // There is no token argument here because OrganizationalStructureModel reads it from
        // UserSession itself.
        mModel.loadOrganizationalStructure(new Callback<OrganizationalStructureResponse>() {
            @Override
            public void onResponse(Call<OrganizationalStructureResponse> call, Response<OrganizationalStructureResponse> response) {

                if (response.isSuccessful()) {
                    OrganizationalStructureResponse responseBody = response.body();
                    if (responseBody.getCode().equals("200")) {
                        if (getView() != null) {
                            getView().showOrganizationalStructure(responseBody.getData());
                        }
                    } else if (responseBody.getCode().equals("401")) {
                        if (getView() != null) {
                            getView().tokenInvalid();
                        }
                    } else if (!TextUtils.isEmpty(responseBody.getMsg())) {
                        if (getView() != null) {
                            getView().showError(responseBody.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrganizationalStructureResponse> call, Throwable t) {
                if (getView() != null) {
                    // t.getMessage() may be null and is passed to showError unchanged.
                    // SearchContactsPresenter.searchContacts, by contrast, skips the call in that
                    // case.
                    getView().showError(t.getMessage());
                }
            }
        });
    }
}
