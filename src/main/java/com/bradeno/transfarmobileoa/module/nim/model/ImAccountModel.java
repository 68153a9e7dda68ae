package com.bradeno.transfarmobileoa.module.nim.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectInfo;
import com.bradeno.transfarmobileoa.module.nim.team.bean.UnreadResponse;

import retrofit2.Callback;

/**
 * Server calls about IM accounts: their profiles, who read a team message, and the person and
 * group search.
 */
public class ImAccountModel extends BaseModel {

    /**
     * fdNos is one comma-joined string of upper-cased accounts.
     */
    public void loadUserInfos(String token, String fdNos, Callback<IMUserSelectInfo> c) {
        execute(api.getIMUserSelectInfo(token, fdNos), c);
    }

    public void loadReadList(String token, String mid, String tid, String from, Callback<UnreadResponse> c) {
        execute(api.getReadList(token, mid, tid, from), c);
    }

    public void searchPersonOrGroup(String token, String keyword, String type, String pageNum, String pageSize,
                                    Callback<SearchResultResponseBean> c) {
        execute(api.searchPersonOrGroup(token, keyword, type, pageNum, pageSize), c);
    }
}
