package com.bradeno.transfarmobileoa.module.group.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;

import retrofit2.Callback;

public class GroupModel extends BaseModel {
    /**
     * 更新群组中信息接口
     */
    public void saveTeamInfo(String token, String teamId, String accounts, Callback<CommonResponseJson> c) {
        // accounts is one comma-separated string of member ids, as ListJoiner joins them.
        execute(api.initTeamInfo(token, teamId, accounts), c);
    }

}
