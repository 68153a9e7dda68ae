/*
 * Sends schedule create and update requests through the base model's api and execute, with the
 * current user's session token placed before the values.
 */
package com.bradeno.transfarmobileoa.module.schedule.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleCreateResponse;

import retrofit2.Callback;

/**
 * The values arrive in the order the server takes them (all-day, subject, location, content,
 * start, end, attendee ids, type, remind) and are passed on in that order.
 */
public class ScheduleCreateModel extends BaseModel {

    public void createSchedule(String fdAllday, String fdDocSubject, String fdLocation, String fdDocContent,
                               String fdStartTime, String fdEndTime, String fdDocOwnerIds, String fdType,
                               String fdRemind, Callback<ScheduleCreateResponse> callback) {
        // The token is read from UserSession on each call, so it is always the session current at
        // that moment. UserSession.getUser() must not be null here.
        String token = UserSession.getUser().getSessionToken();
        // Every value is a String, so a swapped argument still compiles but sends a value under
        // the wrong field. Keep this order matched to api.createCalendar.
        execute(api.createCalendar(token, fdAllday, fdDocSubject, fdLocation, fdDocContent, fdStartTime, fdEndTime,
                fdDocOwnerIds, fdType, fdRemind), callback);
    }

    /**
     * Same as createSchedule, with fdId after the token to name the schedule being updated. The
     * reply type is the same.
     */
    public void updateSchedule(String fdId, String fdAllday, String fdDocSubject, String fdLocation, String fdDocContent,
                               String fdStartTime, String fdEndTime, String fdDocOwnerIds, String fdType,
                               String fdRemind, Callback<ScheduleCreateResponse> callback) {
        String token = UserSession.getUser().getSessionToken();
        execute(api.updateCalendar(token, fdId, fdAllday, fdDocSubject, fdLocation, fdDocContent, fdStartTime, fdEndTime,
                fdDocOwnerIds, fdType, fdRemind), callback);
    }
}
