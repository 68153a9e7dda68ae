/*
 * Declares the view callbacks BindInfo3Presenter uses to report a failed or successful location
 * binding.
 */
package com.bradeno.transfarmobileoa.module.login.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public class BindInfoContract {
    public interface BindInfoView extends BaseView {
        void showError(String error);
        void onBindSuccess();
    }
}
