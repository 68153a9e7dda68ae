/*
 * Implements ScheduleCallback with empty bodies, so any result or error passed to it is ignored;
 * visible only inside this package.
 */
package com.bradeno.transfarmobileoa.module.schedule.cache;

import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;

import java.util.List;

class EmptyScheduleCallback implements ScheduleCallback {
    @Override
    public void onSuccess(List<Schedule> schedules) {

    }

    @Override
    public void onError(String error) {

    }
}
