package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import java.util.List;

/**
 * Reply carrying a list of people (frequent contacts, or the people looked up by number).
 */
public class FrequentContactsResponse extends CommonResponse<List<ContactBean>> {
}
