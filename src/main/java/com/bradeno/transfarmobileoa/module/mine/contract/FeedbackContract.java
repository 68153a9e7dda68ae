/*
 * Lists the callbacks FeedbackPresenter reports to: success, an error message, or a 401 token
 * rejection.
 */
package com.bradeno.transfarmobileoa.module.mine.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * function: 意见页面契约接口
 */
public class FeedbackContract {
    public interface View extends BaseView {
        void onSubmitSuccess();

        void error(String msg);

        void tokenInvalid();
    }
}
