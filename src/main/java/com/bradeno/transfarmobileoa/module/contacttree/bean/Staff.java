/*
 * Staff adds no members of its own; everything comes from ContactBean.
 */
package com.bradeno.transfarmobileoa.module.contacttree.bean;

import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;

public class Staff extends ContactBean {

}
