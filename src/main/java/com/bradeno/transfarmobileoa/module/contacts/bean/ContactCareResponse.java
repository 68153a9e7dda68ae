package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;

/**
 * Reply of the add/remove frequent-contact call: only code and msg.
 */
public class ContactCareResponse extends CommonResponseJson {
}
