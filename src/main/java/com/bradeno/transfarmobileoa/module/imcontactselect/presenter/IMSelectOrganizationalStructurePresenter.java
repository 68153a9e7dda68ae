/*
 * Loads the organization structure without passing a session token and routes the reply to the
 * view: 200 shows the departments, 401 calls onUnauthorized, and any other code shows the server
 * message if there is one. The view is null-checked before each call.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.contacts.model.OrganizationalStructureModel;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.OrganizationalStructureContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IMSelectOrganizationalStructurePresenter extends BasePresenter<OrganizationalStructureModel, OrganizationalStructureContract.OrganizationalStructureView> {

    public void loadOrganizationalStructure() {
        mModel.loadOrganizationalStructure(new Callback<OrganizationalStructureResponse>() {
            @Override
            public void onResponse(Call<OrganizationalStructureResponse> call, Response<OrganizationalStructureResponse> response) {
                // A non-2xx HTTP status is ignored without telling the view.
                if (response.isSuccessful()) {
                    OrganizationalStructureResponse organizationalStructureResponse = response.body();
                    // Both code checks call equals on getCode(), so a null code throws instead of
                    // falling through to the error branch.
                    if (organizationalStructureResponse.getCode().equals("200")) {
                        if (getView() != null) {
                            getView().showDepartments(organizationalStructureResponse.getData());
                        }
                    } else if (organizationalStructureResponse.getCode().equals("401")) {
                        if (getView() != null) {
                            getView().onUnauthorized();
                        }
                    } else {
                        // An empty message is swallowed, so an unknown code with no text leaves
                        // the screen unchanged.
                        if (!TextUtils.isEmpty(organizationalStructureResponse.getMsg())) {
                            if (getView() != null) {
                                getView().showError(organizationalStructureResponse.getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrganizationalStructureResponse> call, Throwable t) {
                if (getView() != null) {
                    // The Throwable's message is passed as it is and may be null, whereas the
                    // search presenter skips null messages.
                    getView().showError(t.getMessage());
                }
            }
        });
    }

}
