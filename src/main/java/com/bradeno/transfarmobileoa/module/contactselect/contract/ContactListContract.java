/*
 * Holder class whose single member is the view interface for a contact list, extending BaseView
 * with callbacks for contacts, errors and the end of loading.
 */
package com.bradeno.transfarmobileoa.module.contactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

import java.util.List;

public class ContactListContract {

    public interface ContactListView extends BaseView {
        void showContacts(List<ContactBean> contacts);
        void showError(String msg);
        void hideLoading();
    }


}
