/*
 * Loads pages of invoice records through the shared invoices model and hands the outcome to the
 * attached list view. Both public methods send the same request and differ only in the search key
 * passed down. Both route the asynchronous reply through identical callbacks: an HTTP failure
 * status is dropped, a missing body or a non-"200" business code becomes an error message, and a
 * "200" code delivers the page data. Every view call is guarded because the view can be gone by
 * the time the reply arrives.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.contract.AllInvoicesContract;
import com.bradeno.transfarmobileoa.module.invoiceassistant.model.InvoicesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllInvoicesPresenter extends BasePresenter<InvoicesModel,AllInvoicesContract.AllInvoicesView> {

    /**
     * Requests one page of unfiltered invoices; pageIndex and pageSize pass through as strings to
     * the model, which sends an empty search key.
     */
    public void loadAllInvoices(String sessionToken,String pageIndex,String pageSize) {
        mModel.fetchAllInvoices(sessionToken, pageIndex, pageSize, new Callback<AllInvoicesResponse>() {
            @Override
            public void onResponse(Call<AllInvoicesResponse> call, Response<AllInvoicesResponse> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                // The body can be null even with a successful status, so it is checked before the
                // code is read; that case shows an empty error text.
                AllInvoicesResponse invoicesResponse = response.body();
                if (invoicesResponse == null) {
                    if (getView() == null) {
                        return;
                    }
                    getView().showError("");
                }
                else if ("200".equals(invoicesResponse.getCode())) {
                    if (getView() != null)
                        getView().showInvoices(invoicesResponse.getData());
                }
                else {
                    if (getView() == null) {
                        return;
                    }
                    getView().showError(invoicesResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AllInvoicesResponse> call, Throwable t) {
                if (getView() != null)
                    getView().showError("获取所有发票信息失败");
            }
        });
    }

    /**
     * 加载过滤信息之后的发票信息
     * @param sessionToken
     * @param pageIndex
     * @param pageSize
     * @param key
     */
    public void loadAllInvoicesFiltered(String sessionToken,String pageIndex,String pageSize,String key) {
        // Same flow as loadAllInvoices, but key is sent as the fourth request argument instead of
        // an empty string; a failure shows the same error text.
        mModel.fetchAllInvoicesFiltered(sessionToken, pageIndex, pageSize, key, new Callback<AllInvoicesResponse>() {
            @Override
            public void onResponse(Call<AllInvoicesResponse> call, Response<AllInvoicesResponse> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                AllInvoicesResponse invoicesResponse = response.body();
                if (invoicesResponse == null) {
                    if (getView() == null) {
                        return;
                    }
                    getView().showError("");
                }
                else if ("200".equals(invoicesResponse.getCode())) {
                    if (getView() != null)
                        getView().showInvoices(invoicesResponse.getData());
                }
                else {
                    if (getView() == null) {
                        return;
                    }
                    getView().showError(invoicesResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AllInvoicesResponse> call, Throwable t) {
                if (getView() != null)
                    getView().showError("获取所有发票信息失败");
            }
        });
    }
}
