package com.bradeno.transfarmobileoa.module.contacts.bean;

/**
 * <br> ClassName:   FrequentContactHeaderType
 * <br> Description: 联系人列表表头类型
 * 我的群组
 * 企业通讯录
 * 常用联系人
 */
public enum FrequentContactHeaderType {

    //我的群组
    MY_GROUP,
    //企业通讯录
    COMPANY_CONTACTS,
    //常用联系人
    FREQUENT_CONTACTS

}
