/*
 * Drives the group member screen by chaining a NIM SDK query with calls to the app server.
 * loadMembers asks the TeamService for a team's members and shows them. It then joins their
 * accounts into one id string for fetchUserInfos, whose reply fills in the contact details.
 * removeMember deletes a member through the SDK and, on success, calls updateGroupStatus, so the
 * server hears of the change and other screens get a TeamStatusChangeEvent. Results reach the
 * screen through getView(), which most view-touching callbacks check for null because replies may
 * arrive after the view has gone.
 */
package com.bradeno.transfarmobileoa.module.group.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.session.event.TeamStatusChangeEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.group.contract.MemberListContract;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo;
import com.bradeno.transfarmobileoa.module.group.model.GroupDetailModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDetailPresenter extends BasePresenter<GroupDetailModel, MemberListContract.MemberView> {
    /**
     * 加载群组成员
     */
    public void loadMembers(final String teamId) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                handleMembers(code, result, exception);

            }

            // Member rows are shown before the user info request starts, so the screen first has
            // bare members and later gets their details from showContacts.
            public void handleMembers(int code, List<TeamMember> members, Throwable exception) {
                if (getView() == null) return;
                // A failed query shows its result code. A null or empty list only shows a message.
                if (code != ResponseCode.RES_SUCCESS || exception != null) {
                    getView().showMessage("获取群成员失败,错误码：" + code);
                    return;
                }
                if (members != null && members.size() > 0) {
                    //显示群成员
                    getView().showMembers(members);
                    //获取用户信息
                    StringBuilder sb = new StringBuilder();
                    // Every entry gets a leading comma and the first is stripped: accounts "ab"
                    // and "cd" give ",AB,CD", then "AB,CD". The list is known to be non-empty
                    // here, so substring(1) always has a character to drop.
                    for (TeamMember tm : members) {
                        String s = tm.getAccount().toUpperCase();
                        sb.append("," + s);
                    }
                    String ids = sb.toString().substring(1);
                    fetchUserInfos(UserSession.getUser().getSessionToken(), ids);
                } else {
                    getView().showMessage("群成员数量为0");
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfos(String token, String ids) {
        mModel.fetchUserInfos(token, ids, new Callback<IMUserInfo>() {
            @Override
            public void onResponse(Call<IMUserInfo> call, Response<IMUserInfo> response) {
                // An HTTP error status is dropped without any message; only a parsed body reaches
                // the code checks below.
                if (!response.isSuccessful()) return;
                if (getView() == null) return;
                IMUserInfo userInfo = response.body();
                // Body code "200" shows the returned user infos, "401" hands off to tokenInvalid,
                // and any other code shows the server's msg only when it is non-empty.
                if (userInfo.getCode().equals("200")) {
                    //显示群成员
                    getView().showContacts(userInfo.getData().getUinfos());
                } else if ("401".equals(userInfo.getCode())) {
                    getView().tokenInvalid();
                } else {
                    if (!TextUtils.isEmpty(userInfo.getMsg())) {
                        getView().showMessage(userInfo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<IMUserInfo> call, Throwable t) {
                if (getView() == null) return;
                getView().showMessage("获取IM用户信息失败");
            }
        });
    }

    /**
     * 删除群成员
     */
    public void removeMember(final String teamId, String accountId) {
        NIMClient.getService(TeamService.class).removeMember(teamId, accountId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleRemoved(param);
            }

            @Override
            public void onFailed(int code) {
                if (getView() == null) return;
                getView().showMessage("删除错误,错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if (getView() == null) return;
                getView().showMessage("删除错误,发生异常");
            }

            // After the SDK confirms removal, the server is told through updateGroupStatus and the
            // view is put into its loading state.
            public void handleRemoved(Void param) {
                updateGroupStatus(teamId);
                getView().showLoading();

            }
        });
    }

    /**
     * 删除群成员后,更新用户群信息
     */
    public void updateGroupStatus(String teamId){
        // Reports only through the log and the event bus. A "200" body posts a
        // TeamStatusChangeEvent for subscribers elsewhere, while an HTTP error, any other code, a
        // null body or a network failure is only logged.
        mModel.updateGroupStatus(UserSession.getUser().getSessionToken(), teamId, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                if (response.isSuccessful()){
                    CommonResponseJson xCommonResponseJson = response.body();
                    if (xCommonResponseJson !=null && "200".equals(xCommonResponseJson.getCode())){
                        Logger.log("TAG","更新群组状态成功");
                        EventBus.getDefault().post(new TeamStatusChangeEvent());
                    }else {
                        Logger.log("TAG","更新群组状态失败,"+"原因："+(xCommonResponseJson !=null?xCommonResponseJson.getMsg():"null"));
                    }
                }else {
                    Logger.log("TAG","更新群组状态失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Logger.log("TAG","更新群组状态失败");
            }
        });
    }
}
