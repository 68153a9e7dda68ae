/*
 * Groups the main screen's view interface, whose callbacks receive a new head-image URL or an
 * error message.
 */
package com.bradeno.transfarmobileoa.module.main.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public class MainContract {

    public interface MainView extends BaseView {

        /**
         * 上传头像成功
         */
        void showHeadImage(String url);

        void error(String msg);
    }

}
