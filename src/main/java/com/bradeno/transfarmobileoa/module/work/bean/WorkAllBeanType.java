/*
 * String constants whose values equal their own field names, so any code matching on these values
 * must use exactly the same spelling.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

public class WorkAllBeanType {

    /**
     * 邮件
     */
    public static final String EMAIL = "EMAIL";
    /**
     * 日历
     */
    public static final String CALEDNAR = "CALEDNAR";
    /**
     * 发票助手
     */
    public static final String INVOICE = "INVOICE";
    /**
     * 消息
     */
    public static final String MESSAGE = "MESSAGE";
    /**
     * skype
     */
    public static final String SKYPE = "SKYPE";

}
