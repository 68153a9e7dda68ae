/*
 * Fetches one invoice's details by its key and shows either the details or an error on the detail
 * view.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDetailResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.InvoiceDetailContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.model.InvoicesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceDetailPresenter extends BasePresenter<InvoicesModel, InvoiceDetailContract.InvoiceDetailView> {

    public void loadInvoiceDetail(String sessionToken, String code) {
        mModel.fetchInvoiceDetail(sessionToken, code, new Callback<InvoiceDetailResponse>() {
            @Override
            public void onResponse(Call<InvoiceDetailResponse> call, Response<InvoiceDetailResponse> response) {
                // An unsuccessful status, a missing body or a detached view each end the callback
                // without any view call.
                if (!response.isSuccessful()) return;
                InvoiceDetailResponse detailResponse = response.body();
                if (detailResponse == null) return;
                if (getView() == null) return;
                // Only the string code "200" counts as success; any other code, including null,
                // passes the server's message to error.
                if ("200".equals(detailResponse.getCode())) {
                    getView().showInvoiceDetail(detailResponse.getData());
                }
                else {
                    getView().error(detailResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<InvoiceDetailResponse> call, Throwable t) {
                // Transport failures show a fixed message instead of one from the server.
                if (getView() != null) getView().error("获取发票详情信息失败");
            }
        });
    }

}
