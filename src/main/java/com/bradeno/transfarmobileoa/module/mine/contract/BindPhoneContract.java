/*
 * Lists the callbacks BindPhonePresenter calls: a failed code request, an error message, or a
 * successful bind.
 */
package com.bradeno.transfarmobileoa.module.mine.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public class BindPhoneContract {
    public interface  View extends BaseView {
        void onCodeFailed();
        void showError(String errorMsg);
        void onBindSuccess();
    }

}
