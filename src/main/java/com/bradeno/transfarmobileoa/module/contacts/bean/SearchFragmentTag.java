/*
 * Marks whether a search screen shows its history or contact results.
 */
package com.bradeno.transfarmobileoa.module.contacts.bean;

public enum  SearchFragmentTag {
    //搜索历史
    HOSTORY,
    //搜索联系人
    SEARCH;
}
