package com.bradeno.transfarmobileoa.common.beans;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Staff;

/**
 * Turns loosely typed reply items into the beans the lists show.
 */
public class LinkedTreeMapConvertUtils {

    public static ContactEntity Staff2ContactEntity(Staff staff) {
        return new ContactEntity(staff);
    }
}
