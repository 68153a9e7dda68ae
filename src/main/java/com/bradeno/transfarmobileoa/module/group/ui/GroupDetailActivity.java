/*
 * Shows a team's members in a list and lets the user remove them. What may be removed depends on
 * the isAdmin and isManager flags passed in through start. Two lists are filled separately by
 * presenter callbacks: showMembers stores the SDK TeamMember objects that carry each member's
 * role, and showContacts stores the profiles the adapter displays. A delete tap finds the
 * TeamMember whose account matches the tapped profile, checks its role against the caller's flags,
 * and then either asks the presenter to remove it or shows a toast. A progress dialog opens on
 * each tap and is dismissed on a refusal, in showMessage, or in showLoading, which also clears the
 * list and asks the presenter to load it again.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.group.contract.MemberListContract;
import com.bradeno.transfarmobileoa.module.group.adapter.GroupDetailAdapter;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo;
import com.bradeno.transfarmobileoa.module.group.presenter.GroupDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员移除
 */

public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements MemberListContract.MemberView {
    @BindView(R.id.iv_no_one)
    ImageView mIvNoOne;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * With both flags false, as happens when the extras are absent, every delete tap ends in a
     * toast and no removal is requested.
     */
    private boolean isAdmin;
    private boolean isManager;
    private GroupDetailAdapter adapter;
    private String groupId;
    /**
     * The SDK's members; a delete in the adapter (which displays userInfos) is matched to one of
     * them by account.
     */
    private List<TeamMember> members = new ArrayList<>();

    /**
     * This list object is passed to the adapter's constructor, and the code here only ever clears
     * and refills it in place before notifying the adapter.
     */
    private List<IMUserInfo.DataBean.UinfosBean> userInfos = new ArrayList<>();

    /**
     * The extras are keyed by the same strings that loadIntentExtras reads, so a key changed here
     * must be changed there too.
     */
    public static void start(Activity context, String teamId, boolean isAdmin, boolean isManager) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("groupId", teamId);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("isManager", isManager);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        // Views are bound before initViews touches mIvNoOne and mRvList, and the adapter is built
        // before loadMembers, so a presenter callback that arrives later finds it set.
        ButterKnife.bind(this);
        loadIntentExtras();
        initViews();
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //intent携带参数
    private void loadIntentExtras() {
        groupId = getIntent().getStringExtra("groupId");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        isManager = getIntent().getBooleanExtra("isManager", false);
    }
    private void initViews() {
        setUpToolbar("群成员移除", 0);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupDetailAdapter(userInfos);
        mRvList.setAdapter(adapter);
        // Rows start in delete mode; the menu's confirm item turns it off and the edit item turns
        // it back on.
        enableEditMode();
        adapter.setItemClickListener(new GroupDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        });
        adapter.setDeleteListener(new GroupDetailAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int pos) {
                // The dialog opened here has to be closed on every path: each refusal below hides
                // it, while a removal request leaves it up until showMessage or showLoading runs.
                showDeleteProgress();
                // pos indexes the shown profiles (server order); the member is found by account.
                TeamMember member = null;
                for (TeamMember m : members) {
                    // Accounts are compared ignoring case, and pos must be a valid index into
                    // userInfos. If no TeamMember matches, for example because showMembers has not
                    // delivered yet, the dialog is closed and nothing else happens.
                    if (m.getAccount().equalsIgnoreCase(userInfos.get(pos).getAccid())) {
                        member = m;
                        break;
                    }
                }
                if (member == null) {
                    hideProgress();
                    return;
                }
                if (TeamMemberType.Owner == member.getType()) {//您无法将群主移出群
                    ToastUtil.show(GroupDetailActivity.this, "您无法将群主移出群");
                    hideProgress();
                } else if (TeamMemberType.Manager == member.getType()) {
                    if (isAdmin) {//是管理员
                        mPresenter.removeMember(groupId, member.getAccount());
                    } else {
                        //您无法将管理员移出群
                        ToastUtil.show(GroupDetailActivity.this, "您无法将管理员移出群");
                        hideProgress();
                    }
                } else if (TeamMemberType.Normal == member.getType()) {
                    if (isAdmin || isManager ) {
                        mPresenter.removeMember(groupId, member.getAccount());
                    } else {
                        ToastUtil.show(GroupDetailActivity.this, "无群成员管理权限");
                        hideProgress();
                    }
                } else {
                    // Any other member type is refused whatever the flags are.
                    ToastUtil.show(GroupDetailActivity.this, "无群成员管理权限");
                    hideProgress();
                }
            }
        });
    }
    private void loadMembers() {
        mPresenter.loadMembers(groupId);
    }
    //正在删除
    private void showDeleteProgress() {
        DialogUtil.showProgress(this, "正在删除");
    }

    private void hideProgress() {
        DialogUtil.dismissProgress();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_confirm:
                disableEditMode();
                break;
            case R.id.menu_edit:
                enableEditMode();
                break;
            default:
                break;
        }
        // Both menu items still go on to the base class handler after switching the adapter mode.
        return super.onMenuItemClick(item);
    }

    private void enableEditMode() {
        adapter.setDeleteMode(true);
    }

    private void disableEditMode() {
        adapter.setDeleteMode(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * userInfos is emptied before reloading, and the adapter is notified at once so that it
     * shows no rows until showContacts delivers the new list.
     */
    private void reloadMembers(){
        userInfos.clear();
        adapter.notifyDataSetChanged();
        mPresenter.loadMembers(groupId);
    }

    @Override
    public void showMessage(String msg) {
        // Dismisses the delete dialog before showing the message, so a result reported here also
        // ends the progress started in onDeleteClick.
        hideProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Closes any delete dialog before reloadMembers empties the list and asks the presenter
        // for the members again.
        hideProgress();
        reloadMembers();
    }

    @Override
    public void showMembers(List<TeamMember> list) {
        // Replaced as a whole; the adapter is not notified because it displays userInfos, not
        // these members.
        members.clear();
        members.addAll(list);
    }

    @Override
    public void showContacts(List<IMUserInfo.DataBean.UinfosBean> contacts) {
        userInfos.clear();
        userInfos.addAll(contacts);
        // A non-empty result makes the list visible and refreshes it; an empty one shows the
        // iv_no_one image and hides the list instead.
        if (userInfos.size() > 0) {
            showList();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }
    //展示空视图
    private void showEmptyView() {
        mIvNoOne.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.GONE);
    }

    private void showList() {
        mIvNoOne.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public BaseView getBaseView() {
        return this;
    }
}
