package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

/**
 * Reply of the person-detail call; data is one person.
 */
public class ContactDetailResponse extends CommonResponse<ContactEntity> {
}
