/*
 * Presenter for department details, bound to DepartmentDetailModel with an untyped Object view; it
 * adds nothing beyond BasePresenter.
 */
package com.bradeno.transfarmobileoa.module.main.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.main.model.DepartmentDetailModel;

/**
 * @Description 部门详情 Presenter层
 */

public class DepartmentDetailPresenter extends BasePresenter<DepartmentDetailModel, Object> {

    public DepartmentDetailPresenter() {
        super();
    }
}
