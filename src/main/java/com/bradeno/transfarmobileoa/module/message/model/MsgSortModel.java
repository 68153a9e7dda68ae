/*
 * Gathers five server requests. Each method builds a call on the inherited api with the session
 * token first, then passes it with the caller's Callback to the inherited execute. Nothing is
 * returned directly; results reach the caller only through that callback, typed by the response
 * class.
 */
package com.bradeno.transfarmobileoa.module.message.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageSettingResponse;
import com.bradeno.transfarmobileoa.module.message.bean.ScheduleDetailRsponse;

import retrofit2.Callback;

public class MsgSortModel extends BaseModel {

    public void loadMessages(String sessionToken, String fdId, Callback<MessageResponse> callback){
        execute(api.getMessageInfo(sessionToken,fdId),callback);
    }
    /**
     * Sends api.markAllMessagesRead with only the token, and the reply is typed as
     * MessageSettingResponse.
     */
    public void loadSettings(String sessionToken, Callback<MessageSettingResponse> callback){
        execute(api.markAllMessagesRead(sessionToken),callback);
    }
    public void loadSchedule(String sessionToken,String fdId, Callback<ScheduleDetailRsponse> callback){
        execute(api.getScheduleDetail(sessionToken,fdId),callback);
    }
    public void loadGroups(String sessionToken, Callback<MessageGoupResponse> callback){
        execute(api.getMessageGroups(sessionToken),callback);
    }

    /**
     * types and state are forwarded unchanged to api.setMessageGroupSetting, the same request that
     * MsgSubListModel.updateState makes.
     */
    public void updateState(String sessionToken,String types, String state, Callback<CommonResponse> callback){
        execute(api.setMessageGroupSetting(sessionToken,types,state),callback);
    }
}
