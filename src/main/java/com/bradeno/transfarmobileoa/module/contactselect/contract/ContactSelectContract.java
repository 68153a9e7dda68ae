/*
 * Holder for the contact-selection view interface, which extends BaseView with callbacks to start
 * loading, show contacts, report an error and react to an invalid token.
 */
package com.bradeno.transfarmobileoa.module.contactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

import java.util.List;

public class ContactSelectContract {


    public interface ContactSelectView extends BaseView {


        void showLoading();
        void showContacts(List<ContactBean> contacts);
        void error(String message);
        void tokenInvalid();

    }



}
