/*
 * Defines AllInvoicesView, a BaseView that receives invoice data through showInvoices and an error
 * text through showError.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;

public class AllInvoicesContract {
    public interface AllInvoicesView extends BaseView {
        void showInvoices(AllInvoicesResponse.DataBean invoicesBean);

        void showError(String errorMsg);
    }
}
