/*
 * Relays five message-related requests from the screen to the model and maps each Retrofit
 * callback onto the view. Each method passes a session token, taken either from its caller or from
 * UserSession's current user, plus a callback. A body code of "200" leads to a success call on the
 * view, any other code calls error() with a Chinese prefix followed by the server message, and a
 * transport failure calls error() with the prefix alone. The class declares no fields of its own,
 * so the methods share no state and need no call order, and each view call is guarded by a null
 * check on getView().
 */
package com.bradeno.transfarmobileoa.module.message.presenter;

import com.google.gson.internal.LinkedTreeMap;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.common.beans.LinkedTreeMapConvertUtils;
import com.bradeno.transfarmobileoa.module.message.contract.MsgSortContract;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageSettingResponse;
import com.bradeno.transfarmobileoa.module.message.bean.ScheduleDetailRsponse;
import com.bradeno.transfarmobileoa.module.message.model.MsgSortModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgSortPresenter extends BasePresenter<MsgSortModel,MsgSortContract.View2> {

    /**
     * 设置全部已读
     * */
    public void setAllRead(String token){

        // Only the token is sent. Success just calls showLoading and passes no data; a null body,
        // which Retrofit returns for a non-2xx HTTP status, ends the callback with no view call.
        mModel.loadSettings(token, new Callback<MessageSettingResponse>() {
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
                        getView().error("设置全部已读出错:" + responseJson.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<MessageSettingResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().error("设置全部已读出错");
                }
            }
        });
    }

    /**
     * 获取消息详情
     * */
    public void loadMessageDetail(String token, String msgId){

        // Looks up one message by msgId; the view is only told when the code is "200" and data is
        // present, or when the code is anything else.
        mModel.loadMessages(token, msgId, new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                MessageResponse responseJson = response.body();
                if (responseJson == null) {
                    return;
                }

                if ("200".equals(responseJson.getCode())) {

                    if (responseJson != null && responseJson.getData() != null) {
                        if (getView() != null) {

                            // The data is cast to Gson's LinkedTreeMap, the map Gson builds for a
                            // JSON object that has no concrete target class, and converted to a
                            // message bean only when the map holds at least one entry; an empty
                            // object {} therefore shows nothing and reports no error.
                            LinkedTreeMap obj = (LinkedTreeMap) responseJson.getData();
                            if (obj.size() > 0) {
                                getView().showDetail(LinkedTreeMapConvertUtils.Convert2MsgBean(obj));
                            }
                        }
                    }
                } else {

                    if (getView() != null) {
                        getView().error("获取消息详情出错:" + responseJson.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {

                if(getView()!=null){
                    getView().error("获取消息详情出错");
                }
            }
        });
    }

    /**
     * 获取日程详情
     * */
    public void loadScheduleDetail(String token, String id){

        // The id goes to the model's loadSchedule, and on "200" the data reaches showSchedule
        // unchecked, so a null data field is passed on as null.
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
                        getView().error("获取日程详情出错:" + responseJson.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<ScheduleDetailRsponse> call, Throwable t) {
                if(getView()!=null){
                    getView().error("获取日程详情出错");
                }
            }
        });
    }


    /**
     * Unlike the three methods above, this takes its token from UserSession's current user and
     * tests response.isSuccessful() before reading the body, so a non-2xx HTTP status produces no
     * view call at all.
     */
    public void loadMessageGroups(){

        mModel.loadGroups(UserSession.getUser().getSessionToken(), new Callback<MessageGoupResponse>() {
            @Override
            public void onResponse(Call<MessageGoupResponse> call, Response<MessageGoupResponse> response) {

                if(response.isSuccessful()){
                    MessageGoupResponse responseJson = response.body();

                    if ("200".equals(responseJson.getCode())) {

                        if (getView() != null) {
                            getView().showGroups(responseJson.getData());
                        }
                    } else {

                        if (getView() != null) {
                            getView().error("获取消息分组:" + responseJson.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MessageGoupResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().error("获取消息分组出错");
                }
            }
        });
    }

    /**
     * Takes its token from UserSession's current user; like loadMessageGroups, a non-2xx HTTP
     * status is ignored, while any other code from a successful response is reported through
     * error() with the server message.
     */
    public void setMessageGroup(String types, String state){

        // Sends the types together with the state. A "200" code only hides the loading
        // state, and nothing is refreshed here.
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
                            getView().error("设置消息分组失败:" + responseJson.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if(getView()!=null){
                    getView().error("设置消息分组失败");
                }
            }
        });

    }

}
