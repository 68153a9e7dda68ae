/*
 * Declares what a member-selection view gets from its presenter: an error message, the members to
 * show, and notice of an invalid token.
 */
package com.bradeno.transfarmobileoa.module.nim.team.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;

import java.util.List;

public class MemberSelectContract {
    public interface MemberSelectView extends BaseView {
        void error(String msg);

        void showMembers(List<IMUserSelectEnity> s);

        void tokenInvalid();
    }
}
