/*
 * Binds ScheduleModel to the ScheduleContract view type and adds no behaviour of its own;
 * ScheduleActivity uses it as its presenter.
 */
package com.bradeno.transfarmobileoa.module.schedule.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleContract;
import com.bradeno.transfarmobileoa.module.schedule.model.ScheduleModel;

public class SchedulePresenter extends BasePresenter<ScheduleModel, ScheduleContract> {
}
