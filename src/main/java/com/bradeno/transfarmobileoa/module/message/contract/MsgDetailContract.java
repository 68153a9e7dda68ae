/*
 * Declares View2, the callbacks a view implements for an invalid token, an error text and a
 * loading state.
 */
package com.bradeno.transfarmobileoa.module.message.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public class MsgDetailContract {
    public interface View2 extends BaseView {
        void tokenInvalid();

        void showError(String msg);

        void showLoading();
    }
}
