/*
 * Passes a schedule id to the model's fetchDetail call and maps the CommonResponseJson reply onto
 * the schedule edit view. Code "200" calls showProgress, "401" calls tokenInvalid, and any other
 * code shows the server message when it is non-empty. A failed call shows the localized
 * delete-failed text.
 */
package com.bradeno.transfarmobileoa.module.schedule.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleEditContract;
import com.bradeno.transfarmobileoa.module.schedule.model.ScheduleDetailModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleDetailPresenter extends BasePresenter<ScheduleDetailModel, ScheduleEditContract.ScheduleEditView> {

    public void deleteSchedule(String id){
        mModel.fetchDetail(id, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                // Only 2xx replies are inspected. Any other HTTP status ends the callback with no
                // view call, unlike the create and update presenters.
                if(response.isSuccessful()){
                    CommonResponseJson commonResponseJson = response.body();
                    if("200".equals(commonResponseJson.getCode())){
                        if(getView() == null)
                            return;
                        getView().showProgress();
                    }else if("401".equals(commonResponseJson.getCode())) {
                        if(getView() == null)
                            return;
                        getView().tokenInvalid();
                    }else {
                        if(commonResponseJson != null && !TextUtils.isEmpty(commonResponseJson.getMsg())){
                            if(getView() == null)
                                return;
                            getView().showError(commonResponseJson.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                // The Throwable is dropped, and the user sees only the fixed delete-failed string.
                if(getView() == null)
                    return;
                getView().showError(mContext.getString(R.string.text_del_schedule_failed));
            }
        });
    }

}
