/*
 * Wraps the remote visit endpoints. Each method builds a retrofit Call on the inherited api and
 * hands it, with the caller's Callback, to the inherited execute. None of them returns a result;
 * outcomes arrive only through that Callback, where the presenters check codes and update their
 * views. Each method passes the token as the first argument of its api call. submitVisitor is the
 * only method that assembles a request body; the others pass their strings straight through.
 */
package com.bradeno.transfarmobileoa.module.visitor.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorRequest;

import retrofit2.Call;
import retrofit2.Callback;

public class VisitorModel extends BaseModel {

    /**
     * Arguments are passed in the same order getVisitorList declares. Swapping two String
     * parameters would still compile but send the wrong filters. rowSize is sent as text.
     */
    public void queryVisitors(String token, String pageNo,
                              String rowSize, String visitState,
                              String visitType, String visitorCompany,
                              String visitorName, String startDate,
                              String endDate, String masterName,
                              Callback<VisitorListResponse> callback) {
        Call<VisitorListResponse> call = api.getVisitorList(token, pageNo,
                rowSize, visitState, visitType, visitorCompany,
                visitorName, startDate, endDate, masterName);
        execute(call, callback);
    }

    public void submitVisitor(String token, String id, String visitType, String visitPnum,
                              String visitDate, String visitorName, String visitorCompany,
                              String visitorPhone, String visitorCar, String visitorPlateNum,
                              String visitorIdNum, String masterName, String masterPhone,
                              String masterLocation, String masterDeptName,
                              Callback<CommonResponse<Object>> callback) {
        // A new VisitorRequest is built per call, and the fourteen arguments after the token are
        // copied into it one to one, so nothing from an earlier submission carries over.
        VisitorRequest request = new VisitorRequest();
        request.setId(id);
        request.setVisitType(visitType);
        request.setVisitPnum(visitPnum);
        request.setVisitDate(visitDate);
        request.setVisitorName(visitorName);
        request.setVisitorCompany(visitorCompany);
        request.setVisitorPhone(visitorPhone);
        request.setVisitorCar(visitorCar);
        request.setVisitorPlateNum(visitorPlateNum);
        request.setVisitorIdNum(visitorIdNum);
        request.setMasterName(masterName);
        request.setMasterPhone(masterPhone);
        request.setMasterLocation(masterLocation);
        request.setMasterDeptName(masterDeptName);
        // VisitorRegisterPresenter and VisitorEditPresenter both reach saveVisit through this
        // method, so any change to the request's fields affects both screens.
        Call<CommonResponse<Object>> call = api.saveVisit(token, request);
        execute(call, callback);
    }

    public void getVisitorDetail(String token, String id, Callback<VisitorInfResponse> callback) {
        Call<VisitorInfResponse> call = api.getVisitorInfo(token, id);
        execute(call, callback);
    }

    /**
     * Follows the same token-plus-id shape as getVisitorDetail and resendSms; the id is forwarded
     * unchanged.
     */
    public void deleteVisitor(String token, String id, Callback<CommonResponse<Object>> callback) {
        Call<CommonResponse<Object>> call = api.deleteVisit(token, id);
        execute(call, callback);
    }

    public void resendSms(String token, String id, Callback<CommonResponse<Object>> callback) {
        Call<CommonResponse<Object>> call = api.resendVisitMessage(token, id);
        execute(call, callback);
    }

}
