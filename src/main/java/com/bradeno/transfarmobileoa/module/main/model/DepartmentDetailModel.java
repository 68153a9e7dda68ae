/*
 * Model for department details; it adds nothing to what BaseModel provides.
 */
package com.bradeno.transfarmobileoa.module.main.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;

/**
 * @Description 部门详情 model层
 */

public class DepartmentDetailModel extends BaseModel {

    public DepartmentDetailModel() {
        super();
    }
}
