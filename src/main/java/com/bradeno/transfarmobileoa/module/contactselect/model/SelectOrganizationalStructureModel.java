package com.bradeno.transfarmobileoa.module.contactselect.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectOrganizationalStructureModel extends BaseModel {
    /**
     * Takes the session token from the current UserSession user rather than a parameter; callers
     * pass only the fdType.
     */
    public void loadOrganizationalStructure(String fdType, Callback<OrganizationalStructureResponse> callback) {

        Call<OrganizationalStructureResponse> call = api.getCalendarDepartments(UserSession.getUser().getSessionToken(),fdType);
        execute(call,callback);
    }
}
