/*
 * Integer codes 0 to 3 pairing single or multiple selection with a permission flag;
 * SelectedContactsManager lets unavailable contacts pass only in modes 1 and 2.
 */
package com.bradeno.transfarmobileoa.module.contactselect.bean;

public class SelectContactsMode {
    /**多选模式并且公式员工有联系权限*/
    public static final int MULTIPLE_WITH_PERMISSION = 0;
    /**单选模式并且公式员工没有联系权限*/
    public static final int SINGLE_WITHOUT_PERMISSION  = 1;
    /**多选模式并且公式员工没有联系权限*/
    public static final int MULTIPLE_WITHOUT_PERMISSION  = 2;
    /**单选模式并且公式员工有联系权限*/
    public static final int SINGLE_WITH_PERMISSION    = 3;

}
