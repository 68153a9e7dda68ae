package com.bradeno.transfarmobileoa.module.visitor.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.visitor.contract.VisitorListContract;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.model.VisitorModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the filtered visitor list for the query page.
 */
public class VisitorQueryPresenter extends BasePresenter<VisitorModel, VisitorListContract.VisitorListView> {

    public void queryVisitors(String token, String visitType,
                              String visitState, String startDate,
                              String endDate) {
        // The name, phone, host, department and page size arguments are always empty strings from
        // this presenter. Only type, state and the date range vary.
        mModel.queryVisitors(token, visitType,
                visitState, startDate, endDate, "",
                "", "", "", "", new Callback<VisitorListResponse>() {
            @Override
            public void onResponse(Call<VisitorListResponse> call, Response<VisitorListResponse> response) {
                if (response.isSuccessful()) {
                    VisitorListResponse listResponse = response.body();
                    if (listResponse == null) return;;
                    // The constant-first comparison means a null code reaches showError with the
                    // server message.
                    if ("200".equals(listResponse.getCode())) {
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
                // Transport failures share the text used for a non-2xx HTTP status.
                getView().showError("请求失败");
            }
        });
    }
}
