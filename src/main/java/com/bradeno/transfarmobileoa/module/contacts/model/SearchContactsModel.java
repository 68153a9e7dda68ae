/*
 * Sends paged contact and department searches to the server. Page number, row count and query text
 * pass through as strings unchanged, and each result goes to the caller's Retrofit callback via
 * BaseModel.execute.
 */
package com.bradeno.transfarmobileoa.module.contacts.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;

import retrofit2.Callback;

public class SearchContactsModel extends BaseModel {

    /**
     * queryType picks what the server searches. SearchContactsPresenter passes "0" for contacts
     * and "1" for departments.
     */
    public void searchContacts(String token, String pageNo, String rowSize, String queryInfo, String queryType, Callback<SearchContactsResultResponse> callback) {

        execute(api.searchContacts(token, pageNo, rowSize, queryInfo, queryType), callback);

    }

    /**
     * Takes the same parameters as searchContacts but calls the department search endpoint and
     * parses a SearchDepartmentsResultResponse.
     */
    public void searchDepartments(String token, String pageNo, String rowSize, String queryInfo, String queryType,Callback<SearchDepartmentsResultResponse> callback) {

        execute(api.searchDepartments(token, pageNo, rowSize, queryInfo, queryType), callback);

    }

}
