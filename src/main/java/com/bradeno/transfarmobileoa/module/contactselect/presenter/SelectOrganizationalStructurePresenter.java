/*
 * Requests the organisation entries for an fdType from the model and delivers them to an
 * organisation-structure view. A 200 code passes the data to showOrganizations, and 401 only hides
 * loading. Any other code shows the server message if it is non-empty. A network failure forwards
 * the throwable's message.
 */
package com.bradeno.transfarmobileoa.module.contactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.contactselect.contract.OrganizationStructureContract;
import com.bradeno.transfarmobileoa.module.contactselect.model.SelectOrganizationalStructureModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOrganizationalStructurePresenter extends BasePresenter<SelectOrganizationalStructureModel,OrganizationStructureContract.OrganizationStructureView>{

    /**
     * Loads the organisation entries for fdType. Unlike the other presenters, no session token is
     * passed.
     */
    public void loadOrganizationalStructure(String fdType){

        mModel.loadOrganizationalStructure(fdType,new Callback<OrganizationalStructureResponse>() {
            @Override
            public void onResponse(Call<OrganizationalStructureResponse> call, Response<OrganizationalStructureResponse> response) {
                if(response.isSuccessful()){
                    OrganizationalStructureResponse response1 = response.body();
                    // Both code checks call equals on getCode(), so a successful HTTP response
                    // must carry a body with a non-null code.
                    if(response1.getCode().equals("200")){
                        if(getView()!=null){
                            getView().showOrganizations(response1.getData());
                        }
                    }else if(response1.getCode().equals("401")){
                        if(getView()!=null){
                            getView().hideLoading();
                        }
                    }else if(!TextUtils.isEmpty(response1.getMsg())){
                        if(getView()!=null){
                            // This branch is reached only for codes other than 200 and 401, and
                            // only with a non-empty message; otherwise the view is left as it was.
                            getView().showError(response1.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OrganizationalStructureResponse> call, Throwable t) {
                // The throwable's message is passed on directly, with no fallback text or string
                // resource as the other presenters use.
                if(getView()!=null){
                    getView().showError(t.getMessage());
                }
            }
        });
    }
}
