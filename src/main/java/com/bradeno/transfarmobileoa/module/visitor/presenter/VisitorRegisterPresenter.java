/*
 * Submits a visit's fields through VisitorModel.submitVisitor and reports the outcome to an
 * ActionView. It uses the same request path as VisitorEditPresenter. The two differ in the view
 * contract and in which view methods each code triggers. Here a "200" code calls onComplete, and a
 * code other than "200" or "401" passes the server's msg to onFailure. An HTTP error or network
 * failure passes a fixed message, and a successful status with a null body ends with no view call.
 */
package com.bradeno.transfarmobileoa.module.visitor.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorActionContract;
import com.bradeno.transfarmobileoa.module.visitor.model.VisitorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorRegisterPresenter extends BasePresenter<VisitorModel, VisitorActionContract.ActionView> {

    public void registerVisitor(String token, String id, String visitType, String visitPnum,
                              String visitDate, String visitorName, String visitorCompany,
                              String visitorPhone, String visitorCar, String visitorPlateNum,
                              String visitorIdNum, String masterName, String masterPhone,
                              String masterLocation, String masterDeptName) {
        // Nothing here marks the call as a registration rather than an edit; the request carries
        // only the fields passed in, in submitVisitor's order.
        mModel.submitVisitor(token, id, visitType, visitPnum, visitDate, visitorName,
                visitorCompany, visitorPhone, visitorCar, visitorPlateNum, visitorIdNum,
                masterName, masterPhone, masterLocation, masterDeptName, new Callback<CommonResponse<Object>>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                // An answer that comes after the screen is gone has no view to report to.
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    CommonResponse<Object> commonResponse = response.body();
                    if (commonResponse == null) return;;
                    if ("200".equals(commonResponse.getCode())) {
                        getView().onComplete();
                    } else if ("401".equals(commonResponse.getCode())) {
                        getView().onSuccess();
                    } else {
                        getView().onFailure(commonResponse.getMsg());
                    }
                } else {
                    getView().onFailure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                // The Throwable is dropped; the view gets only the fixed text.
                if (getView() == null) return;
                getView().onFailure("请求失败");
            }
        });
    }
}
