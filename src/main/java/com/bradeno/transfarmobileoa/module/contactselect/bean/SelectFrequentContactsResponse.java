package com.bradeno.transfarmobileoa.module.contactselect.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

import java.util.List;

/**
 * Reply of the picker's frequent-contacts call: a list of people.
 */
public class SelectFrequentContactsResponse extends CommonResponse<List<ContactBean>> {
}
