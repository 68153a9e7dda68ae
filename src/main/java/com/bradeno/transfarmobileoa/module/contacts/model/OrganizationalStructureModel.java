/*
 * Requests the correlated departments. Unlike the other models, it reads the session token itself
 * from UserSession.getUser() instead of taking it as a parameter.
 */
package com.bradeno.transfarmobileoa.module.contacts.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;

import retrofit2.Callback;

public class OrganizationalStructureModel extends BaseModel {

    public void loadOrganizationalStructure(Callback<OrganizationalStructureResponse> callback) {
        execute(api.getCorrelatedDepartments(UserSession.getUser().getSessionToken()), callback);
    }

}
