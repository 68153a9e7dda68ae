/*
 * Declares the callbacks a team-list screen provides: showing the teams, a message, or an error
 * text.
 */
package com.bradeno.transfarmobileoa.module.group.contract;

import com.netease.nimlib.sdk.team.model.Team;
import com.bradeno.transfarmobileoa.base.father.BaseView;

import java.util.List;

/**
 * <功能描述>团队列表的契约类
 */

public class TeamListContract {
    public interface TeamListView extends BaseView {

        void showTeams(List<Team> teams);

        void showMessage(String message);
        void error(String error);
    }
}
