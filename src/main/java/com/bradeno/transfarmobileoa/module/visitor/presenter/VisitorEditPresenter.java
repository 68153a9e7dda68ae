/*
 * Sends edited visit fields through VisitorModel.submitVisitor, passing all fifteen strings in the
 * model's order, and reports the outcome to a TokenView. The callback ignores results once
 * getView() is null. Otherwise it hides loading on a "200" code, calls tokenInvalid on "401" and
 * shows the server's msg for any other code. An HTTP error status or network failure shows a fixed
 * message. A successful status with a null body returns without any view call.
 */
package com.bradeno.transfarmobileoa.module.visitor.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorTokenContract;
import com.bradeno.transfarmobileoa.module.visitor.model.VisitorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorEditPresenter extends BasePresenter<VisitorModel, VisitorTokenContract.TokenView> {

    public void updateVisitor(String token, String id, String visitType, String visitPnum,
                              String visitDate, String visitorName, String visitorCompany,
                              String visitorPhone, String visitorCar, String visitorPlateNum,
                              String visitorIdNum, String masterName, String masterPhone,
                              String masterLocation, String masterDeptName) {
        // Every argument is a String, so a swapped pair would still compile; the order must match
        // submitVisitor's parameter list exactly.
        mModel.submitVisitor(token, id, visitType, visitPnum, visitDate, visitorName,
                visitorCompany, visitorPhone, visitorCar, visitorPlateNum, visitorIdNum,
                masterName, masterPhone, masterLocation, masterDeptName, new Callback<CommonResponse<Object>>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    CommonResponse<Object> commonResponse = response.body();
                    if (commonResponse == null) return;;
                    if ("200".equals(commonResponse.getCode())) {
                        getView().hideLoading();
                    } else if ("401".equals(commonResponse.getCode())) {
                        getView().tokenInvalid();
                    } else {
                        getView().error(commonResponse.getMsg());
                    }
                } else {
                    // Any non-2xx HTTP status lands here, whatever the body holds.
                    getView().error("请求失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                if (getView() == null) return;
                getView().error("请求失败");
            }
        });
    }
}
