/*
 * Declares what a combined search screen must handle: department results and contact results
 * through separate callbacks, plus a 401 session rejection and an error text.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;

public class SearchContactContract {

    public interface SearchContactView extends BaseView {
        void showDepartments(SearchDepartmentsResultResponse.DataBean data);

        void showContacts(SearchContactsResultResponse.DataBean data);

        void onUnauthorized();

        void showError(String msg);
    }
}
