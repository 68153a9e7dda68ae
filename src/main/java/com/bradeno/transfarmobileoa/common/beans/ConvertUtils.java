package com.bradeno.transfarmobileoa.common.beans;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;

/**
 * Turns reply beans into the beans the indexed lists show.
 */
public class ConvertUtils {

    public static ContactEntity DataBean2ContactEntity(ContactBean bean) {
        return new ContactEntity(bean);
    }
}
