package com.bradeno.transfarmobileoa.module.schedule.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * Schedule screen view type that adds no methods beyond BaseView.
 */
public interface ScheduleContract extends BaseView {

}
