/*
 * Requests schedules between two time strings for a tag, adds the current user's session token,
 * and passes the call with its callback to BaseModel.execute.
 */
package com.bradeno.transfarmobileoa.module.schedule.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleResponse;

import retrofit2.Callback;

public class ScheduleModel extends BaseModel {

    public void fetchSchedules(String startTime, String endTime, String tag, Callback<ScheduleResponse> callback) {
        // If getUser returns null, this line throws NullPointerException before any request is
        // made.
        String token = UserSession.getUser().getSessionToken();
        execute(api.getCalendarData(token, startTime, endTime, tag), callback);
    }
}
