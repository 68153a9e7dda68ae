/*
 * Drives the frequently used invoice list: it loads a page and deletes an entry, each through the
 * shared invoices model with a session token. Replies are checked in a fixed order before the view
 * is told to show data, show an error or refresh: HTTP status and view presence first, then the
 * body, then the "200" business code. This presenter does not edit the list after a delete; it
 * asks the view to refresh instead.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.InvoiceListContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.model.InvoicesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OftenInvoicesPresenter extends BasePresenter<InvoicesModel,InvoiceListContract.InvoiceListView> {

    public void loadOftenInvoices(String sessionToken,String pageIndex,String pageSize) {
        mModel.fetchOftenInvoices(sessionToken, pageIndex, pageSize, new Callback<AllInvoicesResponse>() {
            @Override
            public void onResponse(Call<AllInvoicesResponse> call, Response<AllInvoicesResponse> response) {
                // Checking getView() together with the status lets the later branches call the
                // view without further null checks.
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }
                AllInvoicesResponse invoicesResponse = response.body();
                if (invoicesResponse == null) {

                    getView().showError("");
                }
                else if ("200".equals(invoicesResponse.getCode())) {
                    getView().showInvoices(invoicesResponse.getData());
                }
                else {

                    getView().showError(invoicesResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AllInvoicesResponse> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                getView().showError("获取常用发票信息失败");
            }
        });
    }

    /**
     * Deletes the entry named by code; a "200" reply calls the view's refresh rather than removing
     * anything locally.
     */
    public void deleteOftenInvoice(String sessionToken,String code) {
        mModel.deleteOftenInvoice(sessionToken, code, new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }

                CommonResponse commonResponse = response.body();
                if (commonResponse == null) {

                    getView().showError("");
                }
                else if ("200".equals(commonResponse.getCode())) {
                    getView().refresh();
                }
                else {

                    getView().showError(commonResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A network failure shows an error and still calls refresh, so the view is asked
                // to re-sync even though the delete outcome is unknown.
                if (getView() == null) {
                    return;
                }
                getView().showError("删除常用发票信息失败");
                getView().refresh();
            }
        });
    }
}
