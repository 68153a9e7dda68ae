package com.bradeno.transfarmobileoa.module.invoiceassistant.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDetailResponse;

import retrofit2.Callback;

/**
 * Each method builds one api call from its arguments and passes it, together with the callback, to
 * execute.
 */
public class InvoicesModel extends BaseModel {

    /**
     * 获取所有发票信息
     * @param sessionToken 用户登录后获取的token
     * @param pageIndex     页数索引
     * @param pageSize      每页数据量
     */
    public void fetchAllInvoices(String sessionToken,String pageIndex,String pageSize, Callback<AllInvoicesResponse> callback) {
        // An empty key calls the same endpoint as the filtered search, but with no filter. Page
        // index and size are sent as strings.
        execute(api.getAllInvoices(sessionToken,pageIndex,pageSize,""), callback);
    }

    /**
     * 获取常用发票信息
     * @param sessionToken
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void fetchOftenInvoices(String sessionToken,String pageIndex,String pageSize, Callback<AllInvoicesResponse> callback) {
        // The key is empty here as well, so this method never filters the common invoices.
        execute(api.getOftenInvoices(sessionToken,pageIndex,pageSize,""), callback);
    }

    /**
     * 搜索所有发票信息
     * @param sessionToken
     * @param pageIndex
     * @param pageSize
     * @param key
     * @param callback
     */
    public void fetchAllInvoicesFiltered(String sessionToken,String pageIndex,String pageSize,String key, Callback<AllInvoicesResponse> callback) {
        // This is the same endpoint as fetchAllInvoices; only the key differs.
        execute(api.getAllInvoices(sessionToken,pageIndex,pageSize,key), callback);
    }

    /**
     * 获取发票详情
     * @param sessionToken
     * @param key
     * @param callback
     */
    public void fetchInvoiceDetail(String sessionToken,String key, Callback<InvoiceDetailResponse> callback) {
        // Callers pass the invoice code as the key.
        execute(api.getInvoiceDetail(sessionToken,key), callback);
    }

    /**
     * 删除常用发票
     * @param sessionToken
     * @param key
     * @param callback
     */
    public void deleteOftenInvoice(String sessionToken,String key, Callback<CommonResponse> callback) {
        execute(api.deleteInvoice(sessionToken,key), callback);
    }

}
