/*
 * Defines InvoiceDetailView, a BaseView that receives one invoice's DataBean through
 * showInvoiceDetail and a failure message through error.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDetailResponse;

public class InvoiceDetailContract {
    public interface InvoiceDetailView extends BaseView {
        void showInvoiceDetail(InvoiceDetailResponse.DataBean dataBean);

        void error(String errorMsg);
    }
}
