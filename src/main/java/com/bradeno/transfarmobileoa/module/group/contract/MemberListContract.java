/*
 * Declares the callbacks a member-list screen provides: showing team members or contact details,
 * messages, a loading state, and a reaction when the token is no longer valid.
 */
package com.bradeno.transfarmobileoa.module.group.contract;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo;

import java.util.List;

public class MemberListContract {
    public interface MemberView extends BaseView {

        void showMembers(List<TeamMember> members);

        void showMessage(String message);

        void showLoading();

        void showContacts(List<IMUserInfo.DataBean.UinfosBean> contacts);

        void tokenInvalid();
    }
}
