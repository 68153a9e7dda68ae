/*
 * Defines InvoiceListView, a BaseView that receives invoice data, an error text, and a refresh
 * call that takes no arguments.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;

public class InvoiceListContract {
    public interface InvoiceListView extends BaseView {
        void showInvoices(AllInvoicesResponse.DataBean invoicesBean);

        void showError(String errorMsg);

        void refresh();
    }
}
