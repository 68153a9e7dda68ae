/*
 * Declares View2, whose callbacks let a view receive loading start and end, an error text, a
 * single message's detail, a page of sub-list entries and a schedule, each passed as a typed
 * argument.
 */
package com.bradeno.transfarmobileoa.module.message.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;

import java.util.List;

public class MsgSubListContract {
    public interface View2 extends BaseView {
        void showError(String msg);

        void showLoading();

        void showDetail(MessageResponse.DataBean detailResponse);

        void showSubLists(List<MsgSubListResponse.DataBean> responses);

        void showSchedule(Schedule schedule);

        void hideLoading();

    }
}
