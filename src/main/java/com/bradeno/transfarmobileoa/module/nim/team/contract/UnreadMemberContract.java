/*
 * Declares what an unread-member view gets from its presenter: an error message, a member list, a
 * second member list for the others, the unread data record, and notice of an invalid token.
 */
package com.bradeno.transfarmobileoa.module.nim.team.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;
import com.bradeno.transfarmobileoa.module.nim.team.bean.UnreadResponse;

import java.util.List;

public class UnreadMemberContract {
    public interface UnreadMemberView extends BaseView {
        void error(String msg);

        void showMembers(List<IMUserSelectEnity> s);

        void showOtherMembers(List<IMUserSelectEnity> s);

        void showUnread(UnreadResponse.DataBean dataBean);

        void tokenInvalid();
    }
}
