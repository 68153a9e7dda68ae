/*
 * Wraps one request: loadDetail passes sessionToken, fdType, fdCheck and fdId, in that order, to
 * api.setAuthorizationSetting and hands the call and the callback to the inherited execute.
 */
package com.bradeno.transfarmobileoa.module.message.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;

import retrofit2.Callback;

public class MsgDetailModel extends BaseModel {

    public void loadDetail(String sessionToken,String fdType,String fdCheck,String fdId, Callback<CommonResponseJson> callback){
        execute(api.setAuthorizationSetting(sessionToken,fdType,fdCheck,fdId),callback);
    }
}
