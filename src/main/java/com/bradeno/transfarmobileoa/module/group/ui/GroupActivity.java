/*
 * Lists the user's NIM teams and starts new group chats. Each onResume reloads the list through
 * GroupPresenter, whose showTeams refills the list shared with the adapter. The menu item and the
 * create button both open the contact picker with request code 102. Its result arrives in
 * onActivityResult and goes to createGroup, which orders the members and builds a name before
 * calling createTeam. When creation succeeds, the presenter calls showMessage with the team id,
 * which opens that team's chat and builds its icon.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.im.common.util.GroupHeaderHelper;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.group.contract.TeamListContract;
import com.bradeno.transfarmobileoa.module.group.adapter.GroupListAdapter;
import com.bradeno.transfarmobileoa.module.group.presenter.GroupPresenter;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupActivity extends NewBaseActivity<GroupPresenter> implements TeamListContract.TeamListView {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.layou_create)
    LinearLayout layouCreate;

    private GroupListAdapter groupAdapter;
    private String teamName;
    /**
     * The adapter is built over this list object. showTeams clears and refills it rather than
     * replacing it, and item clicks index into it by position.
     */
    private List<Team> teams = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
        setupData();
    }

    private void setupViews() {
        setUpToolbar(R.string.text_my_group, R.menu.menu_add, 0);
        groupAdapter = new GroupListAdapter(teams);
        rvGroup.setAdapter(groupAdapter);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter.setItemClickListener(new GroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TFTeamMessageActivity.start(GroupActivity.this, teams.get(position).getId(),
                        SessionHelper.getTeamCustomization(), null,null);
            }
        });
        groupAdapter.setItemLongClickListener(new GroupListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void tokenInvalid() {
        // Clears the stored user before opening login and finishing, so this screen does not stay
        // on the back stack with a dead session.
        UserSession.clearUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTeams();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            openContactSelect();
        }
        return super.onMenuItemClick(item);
    }

    /**
     * 打开IM的联系人选择
     */
    private void openContactSelect() {
        // Request code 102 must match the check in onActivityResult, or picked contacts are never
        // turned into a group.
        IMContactSelectActivity.startSelectWithMin(this, 0, "2",
                102, 1000, 2);
    }

    @OnClick(R.id.btn_create)
    public void onClick(View view) {
        openContactSelect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 111 only triggers a refresh; code 102 carries the picked account ids and a
            // display name.
            if (requestCode == 111) {
                refreshTeams();
            }
            if (requestCode == 102 && data != null) {
                // createGroup puts the current user at the front of the list.
                ArrayList<String> accounts = data.getStringArrayListExtra("RESULT_DATA");
                teamName = data.getStringExtra("RESULT_SIMPLE_NAME");
                if (accounts != null && !accounts.isEmpty()) {
                    //创建群聊
                    createGroup(accounts);
                }
                // The picker's shared selection is cleared whether or not a group was started, so
                // the next pick begins empty.
                SelectedContactsManager.getInstance().clear();
            }
        }
    }

    private void createGroup(ArrayList<String> accounts) {
        // A null or empty list creates nothing.
        if (accounts == null || accounts.size() < 1) {

        } else {
            //判断是否过滤已经存在的人，将自己添加到集合前
            accounts.remove(UserSession.getUser().getAccid());
            // Removing and then inserting at index 0 leaves the current user first, so a user who
            // was also picked appears once rather than twice.
            accounts.add(0, UserSession.getUser().getAccid());
            // Rebuilds the name with the user first: user "A", picked name "A、B、C" -> "B、C" ->
            // "A、B、C". Only entries equal to the user's name are dropped.
            List<String> names = new ArrayList<>();
            if (!TextUtils.isEmpty(teamName)) {
                for (String name : teamName.split("、")) {
                    if (!name.equals(UserSession.getUser().getName())) {
                        names.add(name);
                    }
                }
            }
            // With no picked name, or one made only of the user's own name, names is empty and the
            // result is the user's name followed by a bare separator.
            teamName = TextUtils.join("、", names);
            teamName = UserSession.getUser().getName() + "、" + teamName;
            TeamTypeEnum type = TeamTypeEnum.Advanced;
            // The field map sets the name, an empty intro, and the verify, invite and be-invite
            // modes to Free, All and NoAuth.
            HashMap<TeamFieldEnum, Serializable> teamFieldEnumSerializableHashMap = new HashMap<>();
            teamFieldEnumSerializableHashMap.put(TeamFieldEnum.Name, teamName);
            teamFieldEnumSerializableHashMap.put(TeamFieldEnum.Introduce, "");
            teamFieldEnumSerializableHashMap.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
            teamFieldEnumSerializableHashMap.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
            teamFieldEnumSerializableHashMap.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
            mPresenter.createTeam(teamFieldEnumSerializableHashMap, TeamTypeEnum.Advanced, "", accounts);
        }
    }

    @Override
    public void error(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        // msg here is a team id, not text: the presenter passes the new team's id, so this opens
        // its chat and starts building its default icon.
        TFTeamMessageActivity.start(this, msg, SessionHelper.getTeamCustomization(), null,null);
        //更新群组默认头像
        GroupHeaderHelper groupHeaderHelper = new GroupHeaderHelper(this, new GroupHeaderHelper.UpdataHeaderFileCallBack() {
            @Override
            public void onUpdateDone() {
                // The adapter is refreshed once the helper reports onUpdateDone, so rows can show
                // the new icon.
                groupAdapter.notifyDataSetChanged();
            }
        });
        groupHeaderHelper.createTeamIconFile(msg);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void setupData() {
    }

    public void refreshTeams(){
        mPresenter.loadTeams();
    }

    @Override
    public void showTeams(List<Team> teamList) {
        teams.clear();
        teams.addAll(teamList);
        // The create panel shows only while the list is empty.
        layouCreate.setVisibility((teams == null || teams.size() < 1) ? View.VISIBLE : View.GONE);
        groupAdapter.notifyDataSetChanged();
    }
}
