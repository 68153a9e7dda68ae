/*
 * Receives ScheduleCache.load results; onError gets either "403" or a fixed failure message.
 */
package com.bradeno.transfarmobileoa.module.schedule.cache;

import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;

import java.util.List;

public interface ScheduleCallback {
    /**
     * 获取数据成功
     */
    void onSuccess(List<Schedule> schedules);

    /**
     * 错误
     */
    void onError(String error);


}
