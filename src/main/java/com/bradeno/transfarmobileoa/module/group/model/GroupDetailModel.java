/*
 * Sends two group-detail requests to the app server, member user info and a team status update,
 * each through the inherited execute with the caller's Retrofit callback.
 */
package com.bradeno.transfarmobileoa.module.group.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo;

import retrofit2.Callback;

public class GroupDetailModel extends BaseModel {
    /**
     * 获取群组成员信息
     */
    public void fetchUserInfos(String token, String ids, Callback<IMUserInfo> c) {
        // ids is one comma-separated account string.
        execute(api.getIMUserInfo(token, ids), c);
    }

    /**
     * 修改群状态
     */
    public void updateGroupStatus(String token, String teamId, Callback<CommonResponseJson> c){
        execute(api.updateTeamStatus(token,teamId),c);
    }
}
