/*
 * Sends create and update requests for a schedule through mModel and turns each asynchronous
 * Retrofit reply into a call on the attached schedule-detail view. Both methods pass every form
 * field as a string, together with an anonymous Callback. The callback reads the body's code:
 * "200" and "401" each lead to one view call, and any other code shows the server message.
 * Transport failures and non-2xx replies show a fixed localized failure text taken from mContext.
 * Each view call is preceded by a getView() null check, so a reply that arrives after the view is
 * detached does nothing.
 */
package com.bradeno.transfarmobileoa.module.schedule.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleCreateResponse;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleDetailContract;
import com.bradeno.transfarmobileoa.module.schedule.model.ScheduleCreateModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleCreatePresenter extends BasePresenter<ScheduleCreateModel, ScheduleDetailContract.ScheduleDetailView> {

    /**
     * Fires the create request and returns at once, so the outcome reaches the view only through
     * the callback. Code "200" calls showLoading, "401" calls tokenInvalid, and any other code
     * shows getMsg().
     */
    public void createSchedule(String title, String location, String startAt, String endAt, String content,
                               String allDay, String noticeType,
                               String privateFlag, String privateRange){
        mModel.createSchedule(title, location, startAt, endAt, content,
                allDay, noticeType,
                privateFlag, privateRange, new Callback<ScheduleCreateResponse>() {
                    @Override
                    public void onResponse(Call<ScheduleCreateResponse> call, Response<ScheduleCreateResponse> response) {
                        // An HTTP reply outside 2xx shows the fixed localized create-failed
                        // text.
                        if(response.isSuccessful()){
                            ScheduleCreateResponse scheduleCreateResponse = response.body();
                            // The code is compared as a string. For example, a body code of "200"
                            // matches here, while "401" falls through to the next branch.
                            if(scheduleCreateResponse.getCode().equals("200")){
                                if(getView() == null)
                                    return;
                                getView().showLoading();
                            }else if("401".equals(scheduleCreateResponse.getCode())) {
                                if(getView() == null)
                                    return;
                                getView().tokenInvalid();
                            }else {
                                // A code other than 200 or 401 that comes with a null or empty
                                // message calls nothing on the view. For example, code "500" with
                                // msg "" ends the callback silently.
                                if(!TextUtils.isEmpty(scheduleCreateResponse.getMsg())){
                                    if(getView() == null)
                                        return;
                                    getView().showMessage(scheduleCreateResponse.getMsg());
                                }
                            }
                        }else {
                            if(getView() == null)
                                return;
                            getView().showMessage(mContext.getString(R.string.text_create_schedule_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleCreateResponse> call, Throwable t) {
                        if(getView() == null)
                            return;
                        getView().showMessage(mContext.getString(R.string.text_create_schedule_failed));

                    }
                });
    }

    /**
     * Follows the same flow as createSchedule, with scheduleId passed first. Here success code
     * "200" calls hideLoading instead of showLoading, and both failure paths use the update-failed
     * text.
     */
    public void updateSchedule(String scheduleId, String title, String location, String startAt, String endAt, String content,
                               String allDay, String noticeType,
                               String privateFlag, String privateRange){
        mModel.updateSchedule(scheduleId, title, location, startAt, endAt, content, allDay, noticeType,
                privateFlag, privateRange, new Callback<ScheduleCreateResponse>() {
            @Override
            public void onResponse(Call<ScheduleCreateResponse> call, Response<ScheduleCreateResponse> response) {
                if(response.isSuccessful()){
                    ScheduleCreateResponse scheduleCreateResponse = response.body();
                    if(scheduleCreateResponse.getCode().equals("200")){
                        if(getView() == null)
                            return;
                        getView().hideLoading();
                    }else if("401".equals(scheduleCreateResponse.getCode())) {
                        if(getView() == null)
                            return;
                        getView().tokenInvalid();
                    }else {
                        if(!TextUtils.isEmpty(scheduleCreateResponse.getMsg())){
                            if(getView() == null)
                                return;
                            getView().showMessage(scheduleCreateResponse.getMsg());
                        }
                    }
                }else {
                    if(getView() == null)
                        return;
                    // For a non-2xx status the body is never read; the fixed update-failed text is
                    // shown instead.
                    getView().showMessage(mContext.getString(R.string.text_update_schedule_failed));
                }
            }

            @Override
            public void onFailure(Call<ScheduleCreateResponse> call, Throwable t) {
                if(getView() == null)
                    return;
                getView().showMessage(mContext.getString(R.string.text_update_schedule_failed));
            }
        });

    }

}
