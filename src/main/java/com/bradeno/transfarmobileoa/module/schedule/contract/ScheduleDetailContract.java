package com.bradeno.transfarmobileoa.module.schedule.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * Groups the callbacks the schedule detail view implements: token expiry, showing and hiding
 * loading, and showing a message.
 */
public class ScheduleDetailContract {
    public interface ScheduleDetailView extends BaseView {
        void tokenInvalid();

        void showLoading();

        void hideLoading();

        void showMessage(String msg);
    }
}
