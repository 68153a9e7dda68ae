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
        execute(api.getMessage(sessionToken,fdId),callback);
    }
    public void loadSettings(String sessionToken, Callback<MessageSettingResponse> callback){
        execute(api.getMessageSetting(sessionToken),callback);
    }
    public void loadSchedule(String sessionToken,String fdId, Callback<ScheduleDetailRsponse> callback){
        execute(api.getScheduleDetail(sessionToken,fdId),callback);
    }
    public void loadGroups(String sessionToken, Callback<MessageGoupResponse> callback){
        execute(api.getMessageGroups(sessionToken),callback);
    }

    public void updateState(String sessionToken,String fdId, String fdState, Callback<CommonResponse> callback){
        execute(api.updateMessageState(sessionToken,fdId,fdState),callback);
    }
}
