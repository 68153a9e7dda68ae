/*
 * Declares the view callbacks FrequentContactsPresenter uses: the loaded contact list, an error
 * message, or tokenInvalid on a 401 response code.
 */
package com.bradeno.transfarmobileoa.module.contacts.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

import java.util.List;

public class FrequentContactsContract {

    public interface View extends BaseView {

        void tokenInvalid();

        void showError(String msg);

        void showFrequentContacts(List<ContactBean> list);

    }

}
