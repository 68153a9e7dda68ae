/*
 * Shows the members of one team in an indexed list so the user can pick one, and is started for a
 * result through start. onCreate prepares the member list and header adapter, reads teamId, title
 * and containSelf from the intent, and builds the view. It fetches members only when a team id is
 * present. The fetched accounts are joined into one comma-separated, upper-cased string and sent
 * with the session token to the presenter, which answers through showMembers or error. showMembers
 * refills the same list instance the adapter was given, so the shown rows change in place.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contacts.adapter.ContactsIndexAdapter;
import com.bradeno.transfarmobileoa.module.contacts.bean.MenuEntity;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.FrequentContactAdapter;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;
import com.bradeno.transfarmobileoa.module.nim.team.contract.MemberSelectContract;
import com.bradeno.transfarmobileoa.module.nim.team.presenter.SelectTeamMemberPresenter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectTeamMemberActivity extends NewBaseActivity<SelectTeamMemberPresenter> implements MemberSelectContract.MemberSelectView {

    @BindView(R.id.indexableLayout_team_member)
    IndexableLayout mIndexableLayoutTeamMember;
    private String teamId;
    private String title;
    /**
     * Whether the user's own account stays in the list; defaults to true when the intent carries
     * no such extra.
     */
    private boolean containSelf;
    /**
     * Shared with memberAdapter through setDatas in initView; it is only cleared and refilled,
     * never replaced, so the adapter always sees current data.
     */
    private List<IMUserSelectEnity> members;
    private List<MenuEntity> menuEntities;
    private ContactsIndexAdapter indexAdapter;
    private FrequentContactAdapter memberAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_team_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run before initView, which hands members and indexAdapter to the layout,
        // and parseIntent must also come before initView, which reads title.
        initData();
        parseIntent(getIntent());
        initView();
        // Without a team id nothing is fetched and the list stays empty.
        if (!TextUtils.isEmpty(teamId)) {
            loadMembers();
        }
    }

    /**
     * @param activity   启动的activity
     * @param requestCd  request code
     * @param title      activity标题
     * @param teamId     群ID
     * @param containSelf 是否包含自己
     */
    public static void start(Activity activity,
                             int requestCd,
                             String title,
                             String teamId,
                             boolean containSelf) {
        // The extra keys written here must match the ones parseIntent reads.
        Intent intent = new Intent(activity, SelectTeamMemberActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("title", title);
        intent.putExtra("containSelf", containSelf);
        activity.startActivityForResult(intent, requestCd);
    }

    private void initData() {
        members = new ArrayList<>();
        menuEntities = new ArrayList<>();
        indexAdapter = new ContactsIndexAdapter(this, null, null, menuEntities);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            teamId = intent.getStringExtra("teamId");
            containSelf = intent.getBooleanExtra("containSelf", true);
            title = intent.getStringExtra("title");

        }
    }

    private void initView() {
        // An empty or missing title falls back to the fixed default toolbar title.
        setUpToolbar(TextUtils.isEmpty(title) ? "选择新群主" : title, 0);
        mIndexableLayoutTeamMember.setFastCompare(false);
        mIndexableLayoutTeamMember.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new FrequentContactAdapter();
        mIndexableLayoutTeamMember.setAdapter(memberAdapter);
        memberAdapter.setDatas(members);
        mIndexableLayoutTeamMember.setOverlayStyle_MaterialDesign(ContextCompat.getColor(this, R.color.theme_blue_4d7deb));
        // 设置字母索引的比较模式
        mIndexableLayoutTeamMember.setCompareMode(0);
        mIndexableLayoutTeamMember.addHeaderAdapter(indexAdapter);
    }

    /**
     * 加载群成员
     */
    private void loadMembers() {
        // 获取群成员
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                // A failed fetch, a null result or an empty member list leaves the list untouched
                // and shows no message.
                if (success && result != null && !result.isEmpty()) {
                    String accounts = "";
                    // 拼接成员账号，以逗号分隔
                    for (TeamMember member : result) {
                        // The own account is matched case-insensitively and is skipped unless
                        // containSelf is set. Example: members a1, me, b2 with containSelf false
                        // build "A1,B2,".
                        if (UserSession.getUser().getAccid().equalsIgnoreCase(member.getAccount())) {
                            if (containSelf)
                                accounts += member.getAccount().toUpperCase() + ",";
                        } else {
                            accounts += member.getAccount().toUpperCase() + ",";
                        }

                    }
                    // Drops the trailing comma, so "A1,B2," becomes "A1,B2".
                    accounts = TextUtils.isEmpty(accounts) ? "" : accounts.substring(0, accounts.length() - 1);
                    // If the user is the only member and containSelf is false, the string is
                    // empty, the presenter is never called and the list stays empty.
                    if (!TextUtils.isEmpty(accounts)) {
                        mPresenter.loadMembers(UserSession.getUser().getSessionToken(), accounts);
                    }
                }
            }
        });

    }

    @Override
    public void error(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showMembers(List<IMUserSelectEnity> s) {
        members.clear();
        members.addAll(s);
        // The adapter holds this same list, so clearing it, refilling it and then notifying is
        // enough to update the rows.
        memberAdapter.notifyDataSetChanged();
    }


    @Override
    public BaseView getBaseView() {
        return this;
    }
}
