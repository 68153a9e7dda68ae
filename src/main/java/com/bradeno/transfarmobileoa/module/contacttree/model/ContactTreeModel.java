/*
 * Wraps two contact tree requests: each builds a Retrofit call from the inherited api and hands
 * it, with the caller's callback, to the inherited execute.
 */
package com.bradeno.transfarmobileoa.module.contacttree.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactTreeResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class ContactTreeModel extends BaseModel {
    public void fetchTree(String token, String deptId, Callback<ContactTreeResponse> callback) {
        Call<ContactTreeResponse> call = api.getContactChildren(token, deptId);
        execute(call, callback);
    }

    /**
     * Same as fetchTree, with an added fdType for the sub-tree request.
     */
    public void fetchSubTree(String token, String deptId, String fdType, Callback<ContactTreeResponse> callback) {
        // Unlike fetchTree, this builds its call with getCalendarChildren.
        Call<ContactTreeResponse> call = api.getCalendarChildren(token, deptId, fdType);
        execute(call, callback);
    }
}
