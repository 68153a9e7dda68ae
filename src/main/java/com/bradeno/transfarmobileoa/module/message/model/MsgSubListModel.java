/*
 * Gathers five server requests. Each method builds a call on the inherited api, starting with the
 * session token, and gives it to the inherited execute together with the caller's Callback, so
 * replies reach the caller only through that callback, typed by the response class.
 */
package com.bradeno.transfarmobileoa.module.message.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageSettingResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.message.bean.ScheduleDetailRsponse;

import retrofit2.Callback;

public class MsgSubListModel extends BaseModel {

    /**
     * Sends api.setMessageSetting with the message id and its new state, and the reply is typed as
     * MessageSettingResponse.
     */
    public void loadSettings(String sessionToken,String fdId,String fdState, Callback<MessageSettingResponse> callback){
        execute(api.setMessageSetting(sessionToken,fdId,fdState),callback);
    }
    /**
     * pageNo and rowSize are passed on as strings exactly as given, with no parsing or range check
     * here.
     */
    public void loadSubLists(String sessionToken,String type, String pageNo, String rowSize, Callback<MsgSubListResponse> callback){
        execute(api.getMessageSubList(sessionToken,type,pageNo,rowSize),callback);
    }
    /**
     * loadMessages, loadSchedule and updateState issue the same api calls as the matching
     * MsgSortModel methods.
     */
    public void loadMessages(String sessionToken, String fdId, Callback<MessageResponse> callback){
        execute(api.getMessageInfo(sessionToken,fdId),callback);
    }
    public void loadSchedule(String sessionToken,String fdId, Callback<ScheduleDetailRsponse> callback){
        execute(api.getScheduleDetail(sessionToken,fdId),callback);
    }
    public void updateState(String sessionToken,String types, String state, Callback<CommonResponse> callback){
        execute(api.setMessageGroupSetting(sessionToken,types,state),callback);
    }
}
