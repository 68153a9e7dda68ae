/*
 * Declares View2, the callbacks a view implements to receive loading start and end, an error text,
 * one message's detail, the list of message groups and a schedule, each delivered as a typed
 * argument.
 */
package com.bradeno.transfarmobileoa.module.message.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;

import java.util.List;

public class MsgSortContract {
    public interface View2 extends BaseView {
        void error(String msg);

        void showLoading();

        void showDetail(MessageResponse.DataBean detailResponse);

        void showGroups(List<MessageGoupResponse.DataBean> responses);

        void showSchedule(Schedule schedule);

        void hideLoading();
    }
}
