/*
 * Drives the read-receipt screen through ImAccountModel in two steps. loadUnread fetches the read
 * and unread account lists for one message, and loadUserInfo and loadTeamMembers then fetch the
 * profiles of each group. The two profile loads share loadProfiles and differ only in which view
 * method receives the list: read members go to showOtherMembers, unread ones to showMembers. Every
 * callback drops its reply when the view is gone and maps code 401 to tokenInvalid.
 */
package com.bradeno.transfarmobileoa.module.nim.team.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.nim.model.ImAccountModel;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectInfo;
import com.bradeno.transfarmobileoa.module.nim.team.bean.UnreadResponse;
import com.bradeno.transfarmobileoa.module.nim.team.contract.UnreadMemberContract;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads who has and has not read a team message, then the profiles of both groups.
 */
public class TFMsgUnreadPresenter extends BasePresenter<ImAccountModel, UnreadMemberContract.UnreadMemberView> {

    /**
     * mid, tid and from are passed to loadReadList unchanged.
     */
    public void loadUnread(String token, String mid, String tid, String from) {
        mModel.loadReadList(token, mid, tid, from, new Callback<UnreadResponse>() {
            @Override
            public void onResponse(Call<UnreadResponse> call, Response<UnreadResponse> response) {
                if (getView() == null) {
                    return;
                }
                UnreadResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    // A 200 reply without data is not shown as empty lists. It falls through to
                    // error with the server's message.
                    if ("200".equals(body.getCode()) && body.getData() != null) {
                        getView().showUnread(body.getData());
                    } else if ("401".equals(body.getCode())) {
                        getView().tokenInvalid();
                    } else {
                        getView().error(body.getMsg());
                    }
                } else {
                    getView().error("获取消息阅读情况失败");
                }
            }

            @Override
            public void onFailure(Call<UnreadResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().error("获取消息阅读情况失败");
                }
            }
        });
    }

    /**
     * Profiles of the members who have read the message.
     */
    public void loadUserInfo(String token, String ids) {
        loadProfiles(token, ids, true);
    }

    /**
     * Profiles of the members who have not read the message.
     */
    public void loadTeamMembers(String token, String ids) {
        loadProfiles(token, ids, false);
    }

    /**
     * read only chooses which view method gets the profiles. The request is the same for both
     * groups.
     */
    private void loadProfiles(String token, String ids, final boolean read) {
        mModel.loadUserInfos(token, ids, new Callback<IMUserSelectInfo>() {
            @Override
            public void onResponse(Call<IMUserSelectInfo> call, Response<IMUserSelectInfo> response) {
                if (getView() == null) {
                    return;
                }
                IMUserSelectInfo body = response.body();
                if (response.isSuccessful() && body != null) {
                    if ("200".equals(body.getCode())) {
                        // Unlike loadUnread, a 200 reply with no data or no list becomes an empty
                        // list here, so on 200 the view always receives a list.
                        List<IMUserSelectEnity> list = body.getData() == null ? null : body.getData().getUinfos();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // true goes to showOtherMembers and false to showMembers. Swapping them
                        // would fill the wrong page.
                        if (read) {
                            getView().showOtherMembers(list);
                        } else {
                            getView().showMembers(list);
                        }
                    } else if ("401".equals(body.getCode())) {
                        getView().tokenInvalid();
                    } else {
                        getView().error(body.getMsg());
                    }
                } else {
                    // An HTTP error status, or a missing body, gets this fixed message.
                    getView().error("获取成员信息失败");
                }
            }

            @Override
            public void onFailure(Call<IMUserSelectInfo> call, Throwable t) {
                // A network or parsing failure gets the same message, but only while a view is
                // attached.
                if (getView() != null) {
                    getView().error("获取成员信息失败");
                }
            }
        });
    }
}
