/*
 * Lists the callbacks UpdateInfoPresenter uses: onUpdateSuccess after a "200" body, otherwise
 * showError with a message.
 */
package com.bradeno.transfarmobileoa.module.mine.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public class UpdateInfoContract {
    public interface View extends BaseView {
        void onUpdateSuccess();
        void showError(String message);
    }
}
