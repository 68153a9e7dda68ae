/*
 * Two states, matching their comments: not being edited, and being edited.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

public enum WorkEditState {
    /**
     * 未编辑
     */
    NORMAL,
    /**
     * 编辑中
     */
    EDIT
}
