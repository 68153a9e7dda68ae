/*
 * Maps the result of FeedbackModel.submitFeedback to one view callback, and returns early when the
 * view is gone. A body code of "200" calls onSubmitSuccess, "401" calls tokenInvalid, and any
 * other code, for example "500", calls error with the server's msg. A non-2xx status or a network
 * failure calls error with a fixed failure text.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.mine.contract.FeedbackContract;
import com.bradeno.transfarmobileoa.module.mine.model.FeedbackModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * function: 意见反馈Presenter
 */

public class FeedbackPresenter extends BasePresenter<FeedbackModel,FeedbackContract.View> {
    public FeedbackPresenter() {
        super();
    }

    public void submitFeedback(String token,String context,List<String> imgs){
        mModel.submitFeedback(token,context,imgs, new Callback<CommonResponse<Object>>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                if (getView() == null) return;
                if(response.isSuccessful()){
                    CommonResponse<Object> commonResponse = response.body();
                    // Putting the constant first means a null code falls through to the error
                    // branch instead of throwing.
                    if("200".equals(commonResponse.getCode())){
                        getView().onSubmitSuccess();
                    }else if("401".equals(commonResponse.getCode())){
                        getView().tokenInvalid();
                    }else{
                        getView().error(commonResponse.getMsg());
                    }
                }else{
                    getView().error("反馈提交失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                if (getView() == null) return;
                getView().error("反馈提交失败");
            }
        });
    }
}
