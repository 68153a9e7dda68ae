/*
 * Fetches one page of visits filtered by state and type and sends the outcome to a
 * VisitorListView. Page number and row size arrive as strings and go to VisitorModel.queryVisitors
 * unchanged. The callback does nothing once the view is gone. Otherwise a "200" code hands
 * getData() to showList, codes other than "200" and "401" show the server's msg, and an HTTP error
 * or network failure shows a fixed message. A successful status with a null body returns silently.
 */
package com.bradeno.transfarmobileoa.module.visitor.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorListContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.model.VisitorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorQueryPresenter extends BasePresenter<VisitorModel, VisitorListContract.VisitorListView> {

    public void getVisitorList(String token, String pageNo,
                              String rowSize, String visitState,
                              String visitType) {
        // The company, name, date range and host arguments are always empty strings from this
        // presenter. Only the page, state and type vary.
        mModel.queryVisitors(token, pageNo,
                rowSize, visitState, visitType, "",
                "", "", "", "", new Callback<VisitorListResponse>() {
            @Override
            public void onResponse(Call<VisitorListResponse> call, Response<VisitorListResponse> response) {
                if (getView() == null) return;
                if (response.isSuccessful()) {
                    VisitorListResponse listResponse = response.body();
                    if (listResponse == null) return;;
                    if ("200".equals(listResponse.getCode())) {
                        // No paging state is kept here, so the caller supplies each pageNo and
                        // decides how a page merges into what is shown.
                        getView().showList(listResponse.getData());
                    } else if ("401".equals(listResponse.getCode())) {
                        getView().showLoading();
                    } else {
                        getView().showError(listResponse.getMsg());
                    }
                } else {
                    getView().showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<VisitorListResponse> call, Throwable t) {
                if (getView() == null) return;
                getView().showError("请求失败");
            }
        });
    }
}
