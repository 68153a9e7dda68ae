/*
 * The three public methods follow one pattern. Each forwards the token and id to VisitorModel. Its
 * callback then drops the result if getView() is null, or else branches on HTTP success, a
 * non-null body and the body's code string. "200" and "401" are the only codes singled out; any
 * other code shows the server's msg. An HTTP error status, a null body or a network failure shows
 * a fixed message for that action. Each call has its own callback and no state is shared, so calls
 * may complete in any order.
 */
package com.bradeno.transfarmobileoa.module.visitor.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorInfContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.bradeno.transfarmobileoa.module.visitor.model.VisitorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads, deletes and resends SMS for one visit. Each result goes to the view through the InfView
 * contract, unless the screen is gone by then.
 */
public class VisitorDetailPresenter extends BasePresenter<VisitorModel, VisitorInfContract.InfView> {

    public void loadVisitorDetail(String token, String visitId) {
        mModel.getVisitorDetail(token, visitId, new Callback<VisitorInfResponse>() {
            @Override
            public void onResponse(Call<VisitorInfResponse> call, Response<VisitorInfResponse> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    VisitorInfResponse listResponse = response.body();
                    if (listResponse != null) {
                        // A null code fails both equals checks and falls through to error(msg).
                        if ("200".equals(listResponse.getCode())) {
                            // getData() is passed without a null check, so showInfo must cope with
                            // a null DataBean.
                            getView().showInfo(listResponse.getData());
                        } else if ("401".equals(listResponse.getCode())) {
                            getView().tokenInvalid();
                        } else {
                            getView().error(listResponse.getMsg());
                        }
                    } else {
                        // A successful HTTP status with a null body gets the same fixed message as
                        // an HTTP error status.
                        getView().error("获取访客详情失败");
                    }
                } else {
                    getView().error("获取访客详情失败");
                }
            }

            @Override
            public void onFailure(Call<VisitorInfResponse> call, Throwable t) {
                if (getView() == null) return;
                // Network errors and exceptions while processing the response arrive here; the
                // Throwable is dropped and only the fixed message reaches the view.
                getView().error("获取访客详情失败");
            }
        });
    }

    /**
     * Uses the same branch order as loadVisitorDetail, with its own fixed failure text for the
     * HTTP-error, null-body and onFailure cases.
     */
    public void deleteVisitor(String token, String id) {
        mModel.deleteVisitor(token, id, new Callback<CommonResponse<Object>>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    CommonResponse<Object> listResponse = response.body();
                    if (listResponse != null) {
                        if ("200".equals(listResponse.getCode())) {
                            getView().showLoading();
                        } else if ("401".equals(listResponse.getCode())) {
                            getView().tokenInvalid();
                        } else {
                            getView().error(listResponse.getMsg());
                        }
                    } else {
                        getView().error("删除访客详情失败");
                    }
                } else {
                    getView().error("删除访客详情失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                if (getView() == null) return;
                getView().error("删除访客详情失败");
            }
        });
    }

    /**
     * Same structure as deleteVisitor; only the model call and the fixed failure text differ.
     */
    public void resendSms(String token, String id) {
        mModel.resendSms(token, id, new Callback<CommonResponse<Object>>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    CommonResponse<Object> listResponse = response.body();
                    if (listResponse != null) {
                        if ("200".equals(listResponse.getCode())) {
                            getView().showLoading();
                        } else if ("401".equals(listResponse.getCode())) {
                            getView().tokenInvalid();
                        } else {
                            getView().error(listResponse.getMsg());
                        }
                    } else {
                        getView().error("重发短信失败");
                    }
                } else {
                    getView().error("重发短信失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                if (getView() == null) return;
                getView().error("重发短信失败");
            }
        });
    }
}
