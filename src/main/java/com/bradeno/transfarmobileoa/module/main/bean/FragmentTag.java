package com.bradeno.transfarmobileoa.module.main.bean;

/**
 * One value per main tab; the trailing comments give each tab's label.
 */
public enum FragmentTag {
    SESSIONLIST, //消息
    INDEX, //首页
    CONTACTS, //通讯录
    WORK, //工作
    MINE; //我的
}
