package com.bradeno.transfarmobileoa.module.schedule.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * Groups the schedule edit view's callbacks: showing an error, handling an invalid token and
 * showing progress.
 */
public class ScheduleEditContract {
    public interface ScheduleEditView extends BaseView {
        void showError(String error);

        void tokenInvalid();

        void showProgress();

    }
}
