/*
 * Fetches profiles for a comma-joined set of accounts through ImAccountModel.loadUserInfos and
 * reports the outcome to the member-select view. The reply is checked in order: whether the view
 * is still attached, then whether HTTP succeeded with a body, then the body's code.
 */
package com.bradeno.transfarmobileoa.module.nim.team.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.nim.model.ImAccountModel;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectInfo;
import com.bradeno.transfarmobileoa.module.nim.team.contract.MemberSelectContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resolves team member accounts to their IM profiles for the member picker.
 */
public class SelectTeamMemberPresenter extends BasePresenter<ImAccountModel, MemberSelectContract.MemberSelectView> {

    /**
     * @param accounts comma-joined upper-cased accounts, e.g. "AB,CD"
     */
    public void loadMembers(String token, String accounts) {
        mModel.loadUserInfos(token, accounts, new Callback<IMUserSelectInfo>() {
            @Override
            public void onResponse(Call<IMUserSelectInfo> call, Response<IMUserSelectInfo> response) {
                // The view may have detached while the call was in flight. The reply is then
                // dropped.
                if (getView() == null) {
                    return;
                }
                IMUserSelectInfo body = response.body();
                if (response.isSuccessful() && body != null) {
                    // A 200 reply with no data or no list shows nothing and reports no error.
                    if ("200".equals(body.getCode())) {
                        if (body.getData() != null && body.getData().getUinfos() != null) {
                            getView().showMembers(body.getData().getUinfos());
                        }
                    } else if ("401".equals(body.getCode())) {
                        getView().tokenInvalid();
                    } else {
                        // Any other code shows the server's message, which may be null.
                        getView().error(body.getMsg());
                    }
                } else {
                    // An HTTP error status, or a missing body, gets this fixed message.
                    getView().error("获取群成员信息失败");
                }
            }

            @Override
            public void onFailure(Call<IMUserSelectInfo> call, Throwable t) {
                // A network or parsing failure gets the same fixed message, but only if a view is
                // still attached.
                if (getView() != null) {
                    getView().error("获取群成员信息失败");
                }
            }
        });
    }
}
