/*
 * Declares the callbacks ContactsDetailPresenter makes on the detail screen: care change done,
 * detail loaded, an error message, or tokenInvalid on a 401 code.
 */
package com.bradeno.transfarmobileoa.module.contacts.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;

public class ContactsDetailContract {

    public interface View extends BaseView {

        void onCareUpdated();

        void showContactDetail(ContactEntity contactEntity);

        void error(String msg);

        void tokenInvalid();

    }

}
