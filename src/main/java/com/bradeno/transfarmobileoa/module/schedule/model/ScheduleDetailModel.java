/*
 * Sends the deleteCalendar API request for the given fdId with the current user's session token,
 * and hands the call and callback to BaseModel.execute.
 */
package com.bradeno.transfarmobileoa.module.schedule.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;

import retrofit2.Callback;

public class ScheduleDetailModel extends BaseModel {

    public void fetchDetail(String fdId, Callback<CommonResponseJson> callback) {
        String token = UserSession.getUser().getSessionToken();
        execute(api.deleteCalendar(token, fdId), callback);
    }
}
