/*
 * Drives a message sub-list screen through five asynchronous model requests: a page of the list,
 * one message, one schedule, a group state change and one message's state change. Each Retrofit
 * callback maps a body code of "200" to a single success call on the view (showSubLists,
 * showDetail, showSchedule, hideLoading or showLoading) and any other code to showError with a
 * Chinese prefix and the server message. Transport failures also go to showError, and each view
 * call is guarded by a null check on getView(). The class declares no fields, so the requests
 * share no state and may be made in any order.
 */
package com.bradeno.transfarmobileoa.module.message.presenter;

import com.google.gson.internal.LinkedTreeMap;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.common.beans.LinkedTreeMapConvertUtils;
import com.bradeno.transfarmobileoa.module.message.contract.MsgSubListContract;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageSettingResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.message.bean.ScheduleDetailRsponse;
import com.bradeno.transfarmobileoa.module.message.model.MsgSubListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgSubListPresenter extends BasePresenter<MsgSubListModel,MsgSubListContract.View2> {

    /**
     * type, pageNo and rowSize are passed unchanged to the model, which decides how they filter
     * the list.
     */
    public void loadMessageList(String token, String type, String pageNo, String rowSize){

        // Only a 2xx HTTP status gets its body read. This presenter does not merge pages: each
        // response's data goes straight to showSubLists, so loading page 2 hands the view only
        // what that response holds.
        mModel.loadSubLists(token,type,pageNo,rowSize, new Callback<MsgSubListResponse>() {
            @Override
            public void onResponse(Call<MsgSubListResponse> call, Response<MsgSubListResponse> response) {

                if (response.isSuccessful()) {
                    MsgSubListResponse responseJson = response.body();

                    if ("200".equals(responseJson.getCode())) {
                        if (getView() != null) {
                            getView().showSubLists(responseJson.getData());
                        }
                    } else {
                        if (getView() != null) {
                            getView().showError("获取消息列表失败:" + responseJson.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgSubListResponse> call, Throwable t) {

                // The failure text is the prefix alone, whereas the detail, schedule and status
                // failures below append t.getMessage().
                if(getView()!=null){
                    getView().showError("获取消息列表失败");
                }
            }
        });
    }

    /**
     * A null body ends the callback silently; on "200" the view is told only when data is present.
     */
    public void loadMessageDetail(String token, String msgId){

        mModel.loadMessages(token, msgId, new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                MessageResponse responseJson = response.body();
                if (responseJson == null) {
                    return;
                }

                if (responseJson != null && "200".equals(responseJson.getCode())) {

                    if (responseJson.getData() != null) {
                        if (getView() != null) {
                            // The data is a Gson LinkedTreeMap, the map Gson builds for a JSON
                            // object with no concrete target class; it becomes a message bean only
                            // when it has at least one entry, so an empty object {} yields no view
                            // call.
                            LinkedTreeMap obj = (LinkedTreeMap) responseJson.getData();
                            if (obj.size() > 0) {
                                getView().showDetail(LinkedTreeMapConvertUtils.Convert2MsgBean(obj));
                            }
                        }
                    }
                } else {

                    if (getView() != null) {
                        getView().showError("获取消息详情出错:" + responseJson.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {

                if(getView()!=null){
                    getView().showError("获取消息详情出错:" + t.getMessage());
                }
            }
        });
    }

    /**
     * 获取日程详情
     * */
    public void loadScheduleDetail(String token, String id){

        // The id is sent with the token; on "200" the schedule data goes to showSchedule as
        // received, null included.
        mModel.loadSchedule(token, id, new Callback<ScheduleDetailRsponse>() {
            @Override
            public void onResponse(Call<ScheduleDetailRsponse> call, Response<ScheduleDetailRsponse> response) {

                ScheduleDetailRsponse responseJson = response.body();
                if (responseJson == null) {
                    return;
                }

                if ("200".equals(responseJson.getCode())) {
                    if (getView() != null) {
                        getView().showSchedule(responseJson.getData());
                    }
                } else {

                    if (getView() != null) {
                        getView().showError("获取日程详情出错:" + responseJson.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<ScheduleDetailRsponse> call, Throwable t) {
                if(getView()!=null){
                    getView().showError("获取日程详情出错:" + t.getMessage());
                }
            }
        });
    }

    public void setMessageGroup(String types, String state){

        // The token comes from UserSession's current user rather than a parameter; a non-2xx HTTP
        // status is ignored, and success only hides the loading state.
        mModel.updateState(UserSession.getUser().getSessionToken(), types, state, new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if(response.isSuccessful()){
                    CommonResponse responseJson = response.body();

                    if ("200".equals(responseJson.getCode())) {

                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    } else {

                        if (getView() != null) {
                            getView().showError("设置消息分组失败:" + responseJson.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().showError("设置消息分组失败");
                }
            }
        });

    }

    public void setMessageStatus(String token, String fdId, String fdState){

        // fdId and fdState are sent with the token to the model's loadSettings; success calls
        // showLoading with no data, and a null body, which Retrofit gives for a non-2xx status,
        // produces no view call.
        mModel.loadSettings(token, fdId, fdState, new Callback<MessageSettingResponse>() {
            @Override
            public void onResponse(Call<MessageSettingResponse> call, Response<MessageSettingResponse> response) {

                MessageSettingResponse responseJson = response.body();
                if (responseJson == null) {
                    return;
                }

                if ("200".equals(responseJson.getCode())) {

                    if (getView() != null) {
                        getView().showLoading();
                    }
                } else {

                    if (getView() != null) {
                        getView().showError("设置消息状态出错:" + responseJson.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<MessageSettingResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().showError("设置消息状态出错:" + t.getMessage());
                }
            }
        });
    }
}
