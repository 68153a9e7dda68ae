package com.bradeno.transfarmobileoa.module.contactselect.bean;

/**
 * Codes are strings; TYPE_IM is compared against UserSession.getContactSelectType() during validation.
 */
public class SelectContactsType {
    /**操作由“通讯录”点击发起*/
    public static final String TYPE_IM = "2";
    /**操作由“创建群聊”点击发起*/
    public static final String TYPE_CREATE = "0";
    /**操作由“当前聊天室”点击发起*/
    public static final String TYPE_READ = "1";
    /**仅做单选，不做任何联系人操作*/
    public static final String TYPE_NULL = "1";
}
