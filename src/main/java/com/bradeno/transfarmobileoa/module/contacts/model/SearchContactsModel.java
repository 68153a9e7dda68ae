package com.bradeno.transfarmobileoa.module.contacts.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;

import retrofit2.Callback;

public class SearchContactsModel extends BaseModel {

    /**
     * searchType picks what the server searches. SearchContactsPresenter passes "0" for contacts
     * and "1" for departments.
     */
    public void searchContacts(String token, String searchKeyword, String parentId, String indexArguments, String searchType, Callback<SearchContactsResultResponse> callback) {

        execute(api.searchContacts(token, searchKeyword, parentId, indexArguments, searchType), callback);

    }

    public void searchDepartments(String token, String searchKeyword, String parentId, String indexArguments, String searchType,Callback<SearchDepartmentsResultResponse> callback) {

        execute(api.searchDepartments(token, searchKeyword, parentId, indexArguments, searchType), callback);

    }

}
