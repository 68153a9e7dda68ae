/*
 * View callbacks used by WorkPresenter: the converted all-apps data on success, an error message,
 * or an unauthorized signal on code 401.
 */
package com.bradeno.transfarmobileoa.module.work.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;

public class WorkContract {
    public interface WorkView extends BaseView {
        void showAllApps(AllAppResponse.DataBean dataBean);

        void showError(String message);

        void showUnauthorized();
    }
}
