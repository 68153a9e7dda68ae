/*
 * Builds the two search requests on the inherited api and hands each call, with its callback, to
 * execute.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class IMSelectSearchContactsModel extends BaseModel {

    public void searchDepartments(String sessionToken, String pageNo, String rowSize, String queryInfo, Callback<SearchDepartmentsResultResponse> callback) {
        // Takes the same parameters as searchContacts except the fixed last argument, which is "1"
        // here and "0" there; all four inputs are passed as strings.
        Call<SearchDepartmentsResultResponse> call = api.searchDepartments(sessionToken, pageNo, rowSize, queryInfo, "1");
        execute(call, callback);
    }

    public void searchContacts(String sessionToken, String pageNo, String rowSize, String queryInfo, Callback<SearchContactsResultResponse> callback) {
        Call<SearchContactsResultResponse> call = api.searchContacts(sessionToken, pageNo, rowSize, queryInfo, "0");
        execute(call, callback);
    }

}
