/*
 * Declares what a frequent-contacts selection screen must handle: the loaded contacts list, a
 * session rejected with code 401, and an error message.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

import java.util.List;

public class ContactSelectContract {

    public interface ContactSelectView extends BaseView {
        void showFrequentContacts(List<ContactBean> contacts);

        void onUnauthorized();

        void showError(String msg);
    }
}
