/*
 * Creates NIM teams and lists the ones the user belongs to. createTeam passes the fields and
 * accounts to the SDK's TeamService. On success it reloads the list through loadTeams, records the
 * new team on the app server with saveTeamInfo, and gives the new team id to the view's
 * showMessage. loadTeams delivers the SDK's team list to showTeams, or an error string to error.
 */
package com.bradeno.transfarmobileoa.module.group.presenter;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.bradeno.corelib.util.ListJoiner;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.im.common.util.IMErrorToastUtil;
import com.bradeno.transfarmobileoa.module.group.contract.TeamListContract;
import com.bradeno.transfarmobileoa.module.group.model.GroupModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupPresenter extends BasePresenter<GroupModel, TeamListContract.TeamListView> {
    /**
     * 创建群聊
     */
    public void createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum teamTypeEnum, String intro, final List<String> accounts) {
        NIMClient.getService(TeamService.class).createTeam(fields, teamTypeEnum, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult param) {
                handleTeamCreated(param);
            }

            @Override
            public void onFailed(int code) {
                // Failures go through IMErrorToastUtil with mContext and the code, whether or not
                // a view is attached.
                IMErrorToastUtil.error(mContext, code);
                getView();
            }

            @Override
            public void onException(Throwable exception) {
                if (getView() == null) {
                    return;
                }
                getView().error("发生异常");
            }

            // The list reload happens even when the result has no team id; the server save and the
            // view hand-off both need a non-empty id. The id becomes showMessage's argument, which
            // GroupActivity uses to open the new team's chat.
            public void handleTeamCreated(CreateTeamResult result) {
                if (getView() == null) {
                    return;
                }
                loadTeams();
                if (result != null && result.getTeam() != null && !TextUtils.isEmpty(result.getTeam().getId())) {
                    //保存群信息到自己服务器
                    saveTeamInfo(UserSession.getUser().getSessionToken(), result.getTeam().getId(), ListJoiner.join(accounts));
                    getView().showMessage(result.getTeam().getId());
                }
            }
        });
    }

    /**
     * 保存群组信息
     */
    public void saveTeamInfo(String token, String teamId, String ids) {
        mModel.saveTeamInfo(token, teamId, ids, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                // Each outcome only picks a log message; nothing is shown to the user and no retry
                // is made.
                String msg = "";
                if (response.isSuccessful()) {
                    CommonResponseJson tempJson = response.body();
                    if (tempJson != null && "200".equals(tempJson.getCode())) {
                        msg = "创建群组信息成功";
                    } else {
                        msg = "创建群组信息失败,原因：" + (tempJson != null ? tempJson.getMsg() : "null");
                    }
                } else {
                    msg = "创建群组信息失败";
                }
                Logger.log("TAG", msg);
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Logger.log("TAG", "创建群组信息失败 ");
            }
        });
    }

    /**
     * 加载群信息
     */
    public void loadTeams() {
        // Success, failure and exceptions are all ignored once the view has detached.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> param) {
                handleTeams(param);
            }

            @Override
            public void onFailed(int code) {
                if (getView() == null) {
                    return;
                }
                getView().error("获取群组信息失败,错误码:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if (getView() == null) {
                    return;
                }
                getView().error("获取群组信息发生异常");
            }

            // The list is passed as received, including an empty one, so the view decides what an
            // empty list looks like.
            public void handleTeams(List<Team> teams) {
                if (getView() == null) {
                    return;
                }
                getView().showTeams(teams);
            }

        });
    }
}
