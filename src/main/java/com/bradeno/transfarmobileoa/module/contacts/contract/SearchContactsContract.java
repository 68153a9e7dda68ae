/*
 * Declares the view callbacks SearchContactsPresenter uses. Contact and department results come
 * back through separate methods, each handed the response's DataBean, plus showError and
 * tokenInvalid on a 401 code.
 */
package com.bradeno.transfarmobileoa.module.contacts.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;

public class SearchContactsContract {

    public interface View extends BaseView {

        void tokenInvalid();

        void showContacts(SearchContactsResultResponse.DataBean dataBean);

        void showDepartments(SearchDepartmentsResultResponse.DataBean dataBean);

        void showError(String msg);
    }

}
