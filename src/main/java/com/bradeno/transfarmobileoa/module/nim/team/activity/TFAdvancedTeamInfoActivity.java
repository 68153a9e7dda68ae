/*
 * Shows and edits the settings of one IM team. It reads the team id from the launching intent and
 * loads the team from TeamDataCache, fetching it when it is not cached. It then fetches the
 * members and keeps both up to date through cache observers that onCreate registers and onDestroy
 * removes. Member data flows through handleMembers and refreshMembers into the shared lists
 * members, memberAccounts and managerAccounts, which also set the isOwner and isManager flags that
 * decide which rows, menu items and grid cells appear. Edits go either straight to the SDK's
 * TeamService or through child screens whose results come back in onActivityResult. Membership
 * changes end with updateTeamStatus, which reports to the app server and posts
 * TeamStatusChangeEvent on EventBus.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.ConfirmMenuDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.MenuDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.event.TeamStatusChangeEvent;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.team.activity.AdvancedTeamMemberActivity;
import com.netease.nim.uikit.team.activity.TeamPropertySettingActivity;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.im.common.util.IMErrorToastUtil;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.group.model.GroupDetailModel;
import com.bradeno.transfarmobileoa.module.group.ui.GroupDetailActivity;
import com.bradeno.transfarmobileoa.module.group.ui.ModifyGroupInfoActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.nim.event.DissolutionTeamEvent;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.TeamInfoMemberAdapter;
import com.bradeno.transfarmobileoa.module.nim.team.holder.MemberViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 高级群/讨论组资料页面
 */
public class TFAdvancedTeamInfoActivity extends NewBaseActivity implements TAdapterDelegate,
        TeamInfoMemberAdapter.OnAddListener, TeamInfoMemberAdapter.OnDeleteListener, TeamInfoMemberAdapter.OnMoreListener,
        MemberViewHolder.OnAccountClickListener
{

    /**
     * Opens this screen for one team. The id travels under "EXTRA_ID", the same key initData reads
     * back, so the two strings must stay equal.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ID", teamId);
        intent.setClass(context, TFAdvancedTeamInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Log tag used when SDK requests for mute, invite, transfer and icon upload fail.
     */
    private static final String TAG = "RegularTeamInfoActivity";
    /**
     * Request codes for child screens. onActivityResult switches on these values, so each must
     * differ from every other code in this group.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 103;
    private static final int REQUEST_CODE_MODIFY_MEMBER = 11;
    private static final int REQUEST_CODE_SET_NICK = 20;
    private static final int REQUEST_CODE_FETCH_CONTACTLIST = 102;
    private static final int REQUEST_CODE_TRANSFER = 101;
    private static final int REQUEST_CODE_DELETE_AFTER_TRANSFER = 105;
    private static final int REQUEST_PICK_IMAGE = 104;
    /**
     * 30 * 1000 = 30000 ms. The timer is removed only by resetUpload, which runs after updateIcon
     * finishes, so the limit covers both the file upload and the team icon update that follows it.
     */
    private static final int UPLOAD_TIMEOUT_MILLIS = 30 * 1000;

    /**
     * 基本数据
     */
    private boolean isOwner = false;
    /**
     * Role flags for the signed-in account. refreshMembers clears both and recomputes them from
     * member types, while showTeam can only raise isOwner. They decide the management rows, the
     * grid's ADD and DELETE cells, name and announcement editing, and the owner menu.
     */
    private boolean isManager = false;
    /**
     * Set once in initData and passed to every SDK, cache and server call on this screen.
     */
    private String teamId;
    /**
     * The last Team passed to showTeam. It is null until loadTeam succeeds, and many click
     * handlers read it directly.
     */
    private Team team;
    /**
     * Account that getMemberRole tags as "owner". showTeam takes it from team.getCreator();
     * refreshMembers and a successful transfer overwrite it.
     */
    private String creatorAccount;
    /**
     * Member accounts in the order of the sorted members list. refreshMembers rebuilds it, and it
     * sets the grid order, deduplicates merges and preselects people in the invite picker.
     */
    private List<String> memberAccounts;
    /**
     * TeamMember objects sorted with TeamHelper.teamMemberComparator. The member observer replaces
     * entries in place by account.
     */
    private List<TeamMember> members;
    /**
     * Grid cells handed to the adapter at construction. refreshMemberGrid rebuilds this list,
     * removeMember trims it, and each change is followed by notifyDataSetChanged.
     */
    private List<TeamInfoMemberAdapter.ContactAction> memberItems;
    /**
     * Accounts whose member type is Manager. refreshMembers refills it, updateAdminState edits it
     * locally, and getMemberRole reads it for the "admin" badge.
     */
    private List<String> managerAccounts;

    // 菜单与对话框
    private MenuDialog moreMenu;
    /**
     * The owner's transfer-and-quit menu. The confirm dialogs below are kept in fields so that
     * their own click listeners can dismiss them.
     */
    private MenuDialog teamMenuDialog;
    private ConfirmMenuDialog quitConfirmDialog;
    /**
     * The four mode menus are built lazily once and then reused. The update methods rely on the
     * same instance so that undoLastSelect can roll the selection back after a failed request.
     */
    private MenuDialog verifyMenu;
    private MenuDialog inviteMenu;
    private MenuDialog updateMenu;
    private MenuDialog beInviteMenu;
    private ConfirmMenuDialog transferConfirmDialog;
    private ConfirmMenuDialog transferQuitConfirmDialog;
    private ConfirmMenuDialog clearHistoryConfirmDialog;
    /**
     * Created once on first registration and kept, so that unregistering removes the same instance
     * that was added.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    /**
     * Server client used only by updateTeamStatus.
     */
    private GroupDetailModel groupDetailModel;

    /**
     * The pending icon upload. It is non-null only between uploadTeamIcon and resetUpload, and
     * cancelUpload checks for that.
     */
    private AbortableFuture<String> uploadFuture;
    /**
     * Schedules uploadTimeoutTask. A no-argument Handler binds to the looper of the thread that
     * creates the activity.
     */
    private final Handler uploadHandler = new Handler();

    // 基本控件
    private View headerView;
    private HeadImageView headImage;
    private TextView nameText;
    private TextView idText;
    private TextView createTimeText;
    private View nameLayout;
    private TextView introText;
    private TextView nickText;
    private TextView announceText;
    private View introLayout;
    private View myCardLayout;
    private View announceLayout;
    // 个人设置
    private TextView topMessageText;
    private View qrCodeLayout;
    private View notifyLayout;
    private ShSwitchView muteSwitch;
    private TextView notifyText;
    // 扩展信息
    private TextView extensionText;
    private View extensionLayout;
    // 群成员
    private TextView memberDetailText;
    private TeamInfoGridView memberGridView;
    private View memberLayout;
    // 群管理
    private TextView verifyText;
    private View authenLayout;
    private TextView inviteDetailText;
    private View inviteLayout;
    private TextView updateDetailText;
    private View updateLayout;
    private TextView inviteeAuthenDetailText;
    private View inviteeAuthenLayout;

    /**
     * Adapter for memberGridView. It is created in initMemberAdapter after initViews has found the
     * grid.
     */
    private TeamInfoMemberAdapter memberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. initData sets teamId before any listener or loader reads it. initViews
        // finds memberGridView before initMemberAdapter attaches the adapter. The lists created in
        // initMemberAdapter must exist before loadTeam and fetchMembers fill them.
        initMvp(false);
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initToolbar();
        initMemberAdapter();
        // loadTeam and fetchMembers complete independently. refreshMemberGrid needs both team and
        // members, so whichever arrives second is the one that draws the grid.
        loadTeam();
        fetchMembers();
        // Observers are added last so cache updates reach only a fully built screen. onDestroy
        // removes them with registerObservers(false).
        registerObservers(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child returns here early, which also skips the SelectedContactsManager.clear
        // call at the end of this method.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_MODIFY_MEMBER:
                // The member detail screen reports the admin change and the removal together.
                // Admin state is updated first, then the member is dropped locally if removed.
                boolean isAdmin = data.getBooleanExtra("EXTRA_ISADMIN", false);
                boolean isRemove = data.getBooleanExtra("EXTRA_ISREMOVE", false);
                String account = data.getStringExtra("EXTRA_ID");
                updateAdminState(isAdmin, account);
                if (isRemove) {
                    removeMember(account);
                }
                break;
            case REQUEST_CODE_SET_NICK:
                String nick = data.getStringExtra("EXTRA_NAME");
                // An empty or whitespace-only nickname shows a toast and sends nothing to the
                // server.
                if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(nick.trim())) {
                    ToastUtil.show(this, "群昵称不能为空");
                } else {
                    updateNickname(data.getStringExtra("EXTRA_NAME"));
                }
                break;
            case REQUEST_PICK_IMAGE:
                String path = data.getStringExtra("file_path");
                uploadTeamIcon(path);
                break;
            case REQUEST_CODE_FETCH_CONTACTLIST:
                // The member list screen sets EXTRA_DATA to true when membership changed, and the
                // whole list is then fetched again.
                boolean needFetch = data.getBooleanExtra("EXTRA_DATA", false);
                if (needFetch) {
                    fetchMembers();
                }
                break;
            case ADD_MEMBER_REQUEST_CODE:
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                // The contact picker returns the chosen accounts under "RESULT_DATA". An empty or
                // missing list invites no one.
                if (selected != null && !selected.isEmpty()) {
                    inviteSelectedMembers(selected);
                }
                break;
            case REQUEST_CODE_TRANSFER:
                final ArrayList<String> accounts = data.getStringArrayListExtra("RESULT_DATA");
                if (accounts != null && !accounts.isEmpty()) {
                    // Only the first chosen account is used. The prompt shows that member's team
                    // display name when it is found in members, and the raw account string
                    // otherwise.
                    String name = accounts.get(0);
                    for (TeamMember item : members) {
                        if (accounts.get(0).equals(item.getAccount())) {
                            name = TeamDataCache.getInstance().getTeamMemberDisplayName(item.getTid(), item.getAccount());
                            break;
                        }
                    }

                    transferConfirmDialog = new ConfirmMenuDialog(TFAdvancedTeamInfoActivity.this, "确定将群主移交给" + name + "?", "确定", new ConfirmMenuDialog.MenuDialogOnButtonClickListener() {
                        @Override
                        public void onButtonClick(String buttonName) {
                            if ("确定".equals(buttonName)) {
                                transferOwner(accounts.get(0));
                            }
                            // The dialog closes on either button; only "确定" starts the transfer.
                            transferConfirmDialog.dismiss();
                        }
                    });
                    transferConfirmDialog.show();
                }
                break;
            case REQUEST_CODE_DELETE_AFTER_TRANSFER:
                // Same flow as REQUEST_CODE_TRANSFER, but confirming calls transferTeam with leave
                // set to true, so the owner quits after handing over.
                final ArrayList<String> transferAccounts = data.getStringArrayListExtra("RESULT_DATA");
                if (transferAccounts != null && !transferAccounts.isEmpty()) {
                    String name1 = transferAccounts.get(0);
                    for (TeamMember item : members) {
                        if (transferAccounts.get(0).equals(item.getAccount())) {
                            name1 = TeamDataCache.getInstance().getTeamMemberDisplayName(item.getTid(), item.getAccount());
                            break;
                        }
                    }

                    transferQuitConfirmDialog = new ConfirmMenuDialog(TFAdvancedTeamInfoActivity.this, "确定将群主移交给" + name1 + "并退出群?", "确定", new ConfirmMenuDialog.MenuDialogOnButtonClickListener() {

                        @Override
                        public void onButtonClick(String buttonName) {
                            if ("确定".equals(buttonName)) {
                                transferTeam(transferAccounts.get(0), true);
                            }
                            transferQuitConfirmDialog.dismiss();
                        }
                    });
                    transferQuitConfirmDialog.show();
                }
                break;
            default:
                break;
        }
        // Empties the shared picker selection so the members preselected by startInviteMembers do
        // not carry over into the next picker launch.
        SelectedContactsManager.getInstance().clear();
    }

    @Override
    protected void onDestroy() {
        // Menus still on screen are closed before the window goes away. Only moreMenu and
        // verifyMenu are closed here.
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        if (verifyMenu != null) {
            verifyMenu.dismiss();
        }

        // Unregistering before super.onDestroy stops cache and user-info callbacks from touching
        // views of a finished screen.
        registerObservers(false);
        super.onDestroy();
    }

    private void initData() {
        // Key written by start(). teamId stays null if the screen is launched without it.
        this.teamId = getIntent().getStringExtra("EXTRA_ID");
        this.groupDetailModel = new GroupDetailModel();
    }

    private void initViews() {
        headerView = findViewById(R.id.team_info_header);
        // Tapping the header opens the cropping image picker, whose result arrives as
        // REQUEST_PICK_IMAGE.
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickTeamImage(R.string.set_head_image, REQUEST_PICK_IMAGE);
            }
        });
        topMessageText = (TextView) findViewById(R.id.tv_top_message);
        headImage = (HeadImageView) findViewById(R.id.team_head_image);
        nameText = (TextView) findViewById(R.id.team_name);
        idText = (TextView) findViewById(R.id.team_id);
        createTimeText = (TextView) findViewById(R.id.team_create_time);
        // 群二维码
        qrCodeLayout = findViewById(R.id.team_qr_code_layout);
        ((TextView) qrCodeLayout.findViewById(R.id.item_title)).setText(R.string.team_qr_code);
        // Passes teamId + "?" + current account as the QR payload, for example "t1?u1", plus the
        // team name. team must already be loaded.
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeamQrCodeActivity.start(TFAdvancedTeamInfoActivity.this, teamId + "?" + NimUIKit.getAccount(), team
                        .getName());
            }
        });
        // name
        myCardLayout = findViewById(R.id.team_mime_layout);
        ((TextView) myCardLayout.findViewById(R.id.item_title)).setText(R.string.my_team_card);
        nickText = (TextView) myCardLayout.findViewById(R.id.item_detail);
        // The hint appears while no team nick is set. updateSelfNick writes "" for a null nick, so
        // the hint stays visible in that case.
        nickText.setHint("暂无");
        myCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current label text is sent as the starting value. The edited nick returns
                // under "EXTRA_NAME" with REQUEST_CODE_SET_NICK.
                ModifyGroupInfoActivity.startForResult(TFAdvancedTeamInfoActivity.this, REQUEST_CODE_SET_NICK,
                        teamId, "修改群昵称", "群昵称", nickText.getText().toString(), TeamFieldEnum.undefined, "nickName");
            }
        });
        // 群成员
        memberLayout = findViewById(R.id.team_memeber_layout);
        ((TextView) memberLayout.findViewById(R.id.item_title)).setText(R.string.team_member);
        memberDetailText = (TextView) memberLayout.findViewById(R.id.item_detail);
        memberGridView = (TeamInfoGridView) findViewById(R.id.team_member_grid_view);

        // 默认隐藏群成员列表
        memberLayout.setVisibility(View.GONE);
        memberGridView.setVisibility(View.GONE);

        memberDetailText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result comes back as REQUEST_CODE_FETCH_CONTACTLIST, and its EXTRA_DATA flag
                // decides whether to refetch.
                AdvancedTeamMemberActivity.startActivityForResult(TFAdvancedTeamInfoActivity.this, teamId, REQUEST_CODE_FETCH_CONTACTLIST);
            }
        });
        // name
        nameLayout = findViewById(R.id.team_name_layout);
        ((TextView) nameLayout.findViewById(R.id.item_title)).setText(R.string.team_name);
        nameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The role flags are read at click time, so they reflect the latest
                // refreshMembers. Other members get a toast and no editor.
                boolean canEditName = isOwner || isManager;
                if (canEditName) {
                    // 跳转到群资料设置界面
                    ModifyGroupInfoActivity.start(TFAdvancedTeamInfoActivity.this, teamId, "修改群聊名称", "群聊名称", team.getName(), TeamFieldEnum.Name, null);

                } else {
                    ToastUtil.show(TFAdvancedTeamInfoActivity.this, "您没有修改群名称的权限");
                }
            }
        });
        // introduce
        introLayout = findViewById(R.id.team_introduce_layout);
        ((TextView) introLayout.findViewById(R.id.item_title)).setText(R.string.team_introduce);
        introText = (TextView) introLayout.findViewById(R.id.item_detail);
        introText.setHint(R.string.team_introduce_hint);
        introLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Introduction and extension editing open without any role check here.
                TeamPropertySettingActivity.start(TFAdvancedTeamInfoActivity.this, teamId, TeamFieldEnum.Introduce, team.getIntroduce());
            }
        });
        // ANNOUNCEMENT
        announceLayout = findViewById(R.id.team_announcement_layout);
        ((TextView) announceLayout.findViewById(R.id.item_title)).setText(R.string.team_annourcement);
        announceText = (TextView) announceLayout.findViewById(R.id.item_detail);
        announceText.setHint(R.string.team_announce_hint);
        announceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Owners and managers get the editor; everyone else gets a read-only page showing
                // the announcement.
                if (isOwner || isManager) {
                    ModifyGroupInfoActivity.start(TFAdvancedTeamInfoActivity.this, teamId, "修改群公告", "群公告", team.getAnnouncement
                            (), TeamFieldEnum.Announcement, null);
                } else {
                    TFAdvancedTeamAnnounceReadActivity.start(TFAdvancedTeamInfoActivity.this, team.getAnnouncement());
                }

            }
        });
        // extension
        extensionLayout = findViewById(R.id.team_extension_layout);
        ((TextView) extensionLayout.findViewById(R.id.item_title)).setText(R.string.team_extension);
        extensionText = (TextView) extensionLayout.findViewById(R.id.item_detail);
        extensionText.setHint(R.string.team_extension_hint);
        extensionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeamPropertySettingActivity.start(TFAdvancedTeamInfoActivity.this, teamId, TeamFieldEnum.Extension, team.getExtension());
            }
        });

        // These run during onCreate before loadTeam, while team is still null, so the rows start
        // blank and showTeam fills in their detail text later.
        initNotifyViews();
        initAuthenViews();
        initInviteViews();
        initUpdateViews();
        initInviteeAuthenViews();

    }


    private void pickTeamImage(int title, int requestCode) {
        // A single image is picked and cropped to a 720 × 720 square before the path is returned.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = title;
        option.multiSelect = false;
        option.crop = true;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(TFAdvancedTeamInfoActivity.this, requestCode, option);
    }

    private void initNotifyViews() {
        //新消息提醒(是否屏蔽群或讨论组）
        muteSwitch = (ShSwitchView) findViewById(R.id.switch_view);
        // On the normal onCreate path team is still null, so the switch starts off. showTeam then
        // sets it from team.mute().
        muteSwitch.setOn(team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        muteSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(final boolean on) {
                // The switch is the no-disturb setting: on sends Mute, off sends All. On success,
                // the switch shows the state just asked for.
                NIMClient.getService(TeamService.class).muteTeam(teamId, on ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All).setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                muteSwitch.setOn(on);
                            }

                            @Override
                            public void onFailed(int code) {
                                Log.d(TAG, "muteTeam failed code:" + code);
                                // A failure or exception returns the switch to the state it had
                                // before the user toggled it.
                                muteSwitch.setOn(!on);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                muteSwitch.setOn(!on);
                            }
                        }
                );
            }
        });
        notifyLayout = findViewById(R.id.team_notification_config_layout);
        ((TextView) notifyLayout.findViewById(R.id.item_title)).setText(R.string.team_notification_no_disturb);
        notifyText = (TextView) notifyLayout.findViewById(R.id.item_detail);
        notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request flips the current notify type between Mute and All. On success, the
                // label is redrawn from the requested type.
                final TeamMessageNotifyTypeEnum notifyType = team.getMessageNotifyType() ==
                        TeamMessageNotifyTypeEnum.Mute ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute;
                NIMClient.getService(TeamService.class).muteTeam(teamId, notifyType).setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // Mute shows R.string.open and All shows R.string.close, the same pairing
                        // showTeam uses.
                        notifyText.setText(notifyType ==
                                TeamMessageNotifyTypeEnum.Mute ? getString(R.string.open) : getString(R.string.close));
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d(TAG, "muteTeam failed code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        });

    }

    private void initAuthenViews() {
        authenLayout = findViewById(R.id.team_authentication_layout);
        // Hidden by default. updateRoleViews shows it only for owners and managers, and the next
        // three init methods follow the same pattern.
        authenLayout.setVisibility(View.GONE);
        ((TextView) authenLayout.findViewById(R.id.item_title)).setText(R.string.team_authentication);
        verifyText = (TextView) authenLayout.findViewById(R.id.item_detail);
        authenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showVerifyMenu();
            }
        });

    }

    private void initInviteViews() {
        inviteLayout = findViewById(R.id.team_invite_layout);
        inviteLayout.setVisibility(View.GONE);
        ((TextView) inviteLayout.findViewById(R.id.item_title)).setText(R.string.team_invite);
        inviteDetailText = (TextView) inviteLayout.findViewById(R.id.item_detail);
        inviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInviteMenu();
            }
        });
    }

    private void initUpdateViews() {
        updateLayout = findViewById(R.id.team_info_update_layout);
        updateLayout.setVisibility(View.GONE);
        ((TextView) updateLayout.findViewById(R.id.item_title)).setText(R.string.team_info_update);
        updateDetailText = (TextView) updateLayout.findViewById(R.id.item_detail);
        updateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUpdateMenu();
            }
        });
    }

    private void initInviteeAuthenViews() {
        inviteeAuthenLayout = findViewById(R.id.team_invitee_authen_layout);
        inviteeAuthenLayout.setVisibility(View.GONE);
        ((TextView) inviteeAuthenLayout.findViewById(R.id.item_title)).setText(R.string
                .team_invitee_authentication);
        inviteeAuthenDetailText = (TextView) inviteeAuthenLayout.findViewById(R.id.item_detail);
        inviteeAuthenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInviteeAuthenMenu();
            }
        });
    }

    private void initToolbar() {
        setWhiteBackIcon(true);
        // Inflates menu_more_text. Its menu_more item is handled in onMenuItemClick.
        setUpToolbar("群信息设置", R.menu.menu_more_text, 0);
        setToolbarHeaderColor(ContextCompat.getColor(this, R.color.bg_2e2625));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The more item opens the team menu. Every item is still passed on to the base class.
        if (item.getItemId() == R.id.menu_more) {
            showTeamMenu();
        }
        return super.onMenuItemClick(item);
    }

    private void initMemberAdapter() {
        memberAccounts = new ArrayList<>();
        members = new ArrayList<>();
        memberItems = new ArrayList<>();
        managerAccounts = new ArrayList<>();
        // The adapter receives memberItems as its data and this activity as its delegate and as
        // each grid and holder listener.
        memberAdapter = new TeamInfoMemberAdapter(this, memberItems, this, this, this, this);
        memberAdapter.setSelectionListener(this);
        // A transparent selector keeps a press highlight off the grid cells.
        memberGridView.setSelector(R.color.transparent);
        memberGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Cells are rebound once scrolling comes to rest.
                if (scrollState == SCROLL_STATE_IDLE) {
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
            }
        });
        memberGridView.setAdapter(memberAdapter);
    }

    private void loadTeam() {
        // The cached team is shown at once. On a cache miss the team is fetched asynchronously,
        // and a failed or empty result ends the screen through onTeamMissing.
        team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team != null) {
            showTeam(team);
        } else {
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        showTeam(result);
                        // A refreshMemberGrid call that happened while team was null returned
                        // early, so members that arrived before the team are drawn here.
                        refreshMemberGrid();
                    } else {
                        onTeamMissing();
                    }
                }
            });
        }
    }

    private void onTeamMissing() {
        Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showTeam(Team t) {
        // The field is assigned before the null check, so a null argument clears team before the
        // toast and finish.
        this.team = t;

        if (team == null) {
            Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        creatorAccount = team.getCreator();
        // This only raises isOwner. refreshMembers later recomputes it from the member type.
        if (creatorAccount.equals(NimUIKit.getAccount())) {
            isOwner = true;
        }
        setTitle(team.getName());
        headImage.loadTeamIconByTeam(team);
        nameText.setText(team.getName());
        idText.setText(team.getId());
        createTimeText.setText(TimeUtil.getTimeShowString(team.getCreateTime(), true));
        // name
        ((TextView) nameLayout.findViewById(R.id.item_detail)).setText(team.getName());
        // introduce
        introText.setText(team.getIntroduce());
        //  extension
        extensionText.setText(team.getExtension());
        // The detail text and the switch both mirror team.mute().
        notifyText.setText(team.mute() ? "开启" : "关闭");  //关闭群和讨论组消息通知
        muteSwitch.setOn(team.mute());
        // Uses the team's reported member count. refreshMemberGrid and removeMember overwrite the
        // label with counts from the local lists.
        memberDetailText.setText(String.format("共%d人", team.getMemberCount()));
        //ANNOUNCEMENT
        announceText.setText(team.getAnnouncement());
        // verify
        showVerifyType(team.getVerifyType());
        // invite mode
        showInviteMode(team.getTeamInviteMode());
        // update mode
        showUpdateMode(team.getTeamUpdateMode());
        // beinvite mode
        showBeInviteMode(team.getTeamBeInviteMode());
    }

    private void handleMembers(List<TeamMember> m) {
        // A null or empty list leaves the current grid and nickname unchanged.
        if (m == null || m.isEmpty()) {
            return;
        }

        updateSelfNick(m);
        refreshMembers(m, true);
    }

    private void updateSelfNick(List<TeamMember> tms) {
        for (TeamMember tm : tms) {
            if (tm != null) {
                // Only the signed-in account's row sets the nickname label.
                if (tm.getAccount().equals(NimUIKit.getAccount())) {
                    nickText.setText(tm.getTeamNick() != null ? tm.getTeamNick() : "");
                }
            }
        }
    }

    private void refreshMembers(List<TeamMember> m, boolean reset) {
        if (m == null) {
            return;
        }

        if (m.isEmpty()) {
            return;
        }

        // The flags are cleared before the loop so that an account that has been demoted or has
        // transferred ownership loses its rights.
        isManager = false;
        isOwner = false;
        // reset=true replaces everything with a full list. reset=false merges a partial update
        // into the current one.
        if (reset) {
            members.clear();
            memberAccounts.clear();
        }
        if (members.isEmpty()) {
            members.addAll(m);
        } else {
            // At this point memberAccounts still holds the previous accounts, so only new accounts
            // are appended. Example: members A and B, then an update of B' and C. The observer has
            // already swapped in B', so only C is added.
            for (TeamMember item : m) {
                if (!memberAccounts.contains(item.getAccount())) {
                    members.add(item);
                }
            }
        }

        // The list is sorted before memberAccounts is rebuilt, so the grid order follows the
        // comparator.
        Collections.sort(members, TeamHelper.teamMemberComparator);

        memberAccounts.clear();
        managerAccounts.clear();
        for (TeamMember tm : members) {
            if (tm == null) {
                continue;
            }
            if (tm.getType() == TeamMemberType.Manager) {
                managerAccounts.add(tm.getAccount());
            }
            // The signed-in account's type sets the flags. Owner also makes creatorAccount the
            // current account, so the grid badge follows.
            if (tm.getAccount().equals(NimUIKit.getAccount())) {
                if (tm.getType() == TeamMemberType.Manager) {
                    isManager = true;
                } else if (tm.getType() == TeamMemberType.Owner) {
                    isOwner = true;
                    creatorAccount = NimUIKit.getAccount();
                }
            }
            memberAccounts.add(tm.getAccount());
        }
        updateRoleViews();
        refreshMemberGrid();
    }

    private void updateRoleViews() {
        // Owners and managers see the four management rows; everyone else has them hidden.
        if (isOwner || isManager) {
            authenLayout.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.VISIBLE);
            inviteeAuthenLayout.setVisibility(View.VISIBLE);
        } else {
            authenLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
            inviteeAuthenLayout.setVisibility(View.GONE);
            // Only non-privileged users get the "without content" hint for the introduction. The
            // announcement hint changes for everyone.
            introText.setHint(R.string.without_content);
        }
        announceText.setHint(R.string.without_content);

    }

    private void refreshMemberGrid() {
        // The cell layout depends on team's invite mode and on members, so nothing is drawn until
        // the team is known.
        if (team == null) {
            return;
        }
        if (members.size() > 0) {
            memberGridView.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.VISIBLE);

            memberItems.clear();
            // ADD appears when the invite mode is All or the user is privileged. DELETE appears
            // only for owners and managers.
            if (team.getTeamInviteMode() == TeamInviteModeEnum.All || isOwner || isManager) {
                memberItems.add(new TeamInfoMemberAdapter.ContactAction(TeamInfoMemberAdapter.ContactActionType.ADD, null, null,
                        null));
            }
            if (isOwner || isManager) {
                memberItems.add(new TeamInfoMemberAdapter.ContactAction(TeamInfoMemberAdapter.ContactActionType.DELETE, null, null,
                        null));
            }
            // max_num is how many member cells fit in 12: 11 beside ADD, 12 without it, and one
            // fewer again when DELETE shows. Once the list reaches 12 cells, index 11 becomes
            // MORE. Example: an owner with 25 members gets ADD, DELETE and ten members, and the
            // tenth is then replaced by MORE.
            int max_num = (team.getTeamInviteMode() == TeamInviteModeEnum.All || isOwner || isManager) ? 11 : 12;
            if (isOwner || isManager) {
                max_num--;
            }
            int num = 0;
            // num counts every account, not only the shown ones, so a team of 25 shows "共25人"
            // while nine faces are visible.
            for (String account : memberAccounts) {
                if (num < max_num) {
                    String role = getMemberRole(account);

                    memberItems.add(new TeamInfoMemberAdapter.ContactAction(TeamInfoMemberAdapter.ContactActionType.NORMAL, teamId, account, role));
                }
                num++;
            }
            if (memberAccounts != null && memberItems.size() >= 12) {
                memberItems.remove(11);
                memberItems.add(new TeamInfoMemberAdapter.ContactAction(TeamInfoMemberAdapter.ContactActionType.MORE, null, null,
                        null));
            }
            memberAdapter.notifyDataSetChanged();
            memberDetailText.setText(String.format("共%d人", num));
        } else {
            memberGridView.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
        }
    }

    private String getMemberRole(String account) {
        // The owner is checked first, so an owner also listed in managerAccounts still gets
        // "owner". A null return means no badge.
        if (creatorAccount.equals(account)) {
            return "owner";
        }
        if (managerAccounts.contains(account)) {
            return "admin";
        }
        return null;
    }

    private void fetchMembers() {
        // A failed or empty fetch leaves the screen unchanged.
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {

            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                if (success && result != null && !result.isEmpty()) {
                    handleMembers(result);
                }
            }
        });
    }

    /**
     * One switch for both directions, using the same observer fields for adding and removing.
     */
    private void registerObservers(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberObserver);
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberObserver);
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
        }

        registerUserInfoObserver(register);
    }

    /**
     * 进入邀请成员界面
     */
    @Override
    public void startInviteMembers() {
        // 已有成员以及已邀请的
        SelectedContactsManager.getInstance().clear();
        // Current members are put into the shared selection so the picker can mark them. Empty
        // accounts are skipped, and fdNo is the account upper-cased.
        for (String item : memberAccounts) {
            ContactEntity contactEntity = new ContactEntity();
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            contactEntity.setAccid(item);
            contactEntity.setFdNo(item.toUpperCase());
            SelectedContactsManager.getInstance().addContact(contactEntity);
        }
        IMContactSelectActivity.startSelect(this, 2, "1", ADD_MEMBER_REQUEST_CODE, 1000);
    }

    private void startTransferSelect(int requestCode) {
        // memberAccounts includes the owner, so a size of 1 or less means there is no one to hand
        // the team to.
        if (memberAccounts.size() <= 1) {
            Toast.makeText(this, R.string.team_transfer_without_member, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request code the caller passes decides whether the owner stays
        // (REQUEST_CODE_TRANSFER) or quits after the transfer
        // (REQUEST_CODE_DELETE_AFTER_TRANSFER).
        SelectTeamMemberActivity.start(this, requestCode, "选择新群主", teamId, false);
        // moreMenu is set by showTeamMenu, and both callers are reached from its click handler.
        moreMenu.dismiss();
    }

    private void inviteSelectedMembers(ArrayList<String> selected) {
        // A separate list, so that filtering does not change the caller's selection.
        final List<String> accounts = new ArrayList<>();
        if (selected == null || selected.isEmpty()) {
            ToastUtil.show(this, "没有新增人员");
        } else {
            accounts.addAll(selected);
            // 去掉已在群中的成员
            TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result) {
                    if (success && result != null && !result.isEmpty()) {
                        for (TeamMember teamMember : result) {
                            if (teamMember != null) {
                                if (teamMember.isInTeam()) {
                                    accounts.remove(teamMember.getAccount());
                                }
                            }
                        }
                    }
                    // When everyone picked is already a member, nothing is sent and no message is
                    // shown.
                    if (accounts.size() < 1) {
                        return;
                    }
                    Logger.log(TFAdvancedTeamInfoActivity.class.getSimpleName(), "已选人员:" + accounts.toString());
                    NIMClient.getService(TeamService.class).addMembers(teamId,
                            accounts).setCallback(new RequestCallback<List<String>>() {

                        @Override
                        public void onSuccess(List<String> accounts) {
                            // A non-empty returned list goes to TeamHelper.onMemberTeamNumOverrun;
                            // an empty one shows the success toast. Both paths then report to the
                            // server.
                            if (!(accounts == null || accounts.isEmpty())) {
                                TeamHelper.onMemberTeamNumOverrun(accounts, TFAdvancedTeamInfoActivity.this);
                            } else {
                                Toast.makeText(TFAdvancedTeamInfoActivity.this, "添加群成员成功", Toast.LENGTH_SHORT).show();
                            }
                            updateTeamStatus(teamId);
                        }

                        @Override
                        public void onFailed(int code) {
                            // RES_TEAM_INVITE_SUCCESS arrives through onFailed but shows a success
                            // message. Every other code goes through IMErrorToastUtil.
                            if (code == ResponseCode.RES_TEAM_INVITE_SUCCESS) {
                                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.team_invite_members_success, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                IMErrorToastUtil.error(TFAdvancedTeamInfoActivity.this,code);
                                Log.e(TAG, "invite members failed, code=" + code);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            });

        }
    }

    /**
     * Ownership transfer in which the current owner stays in the team.
     */
    private void transferOwner(String account) {
        transferTeam(account, false);
    }

    private void transferTeam(final String account, final boolean leave) {
        // The target is looked up in the member cache. A missing member or a muted member stops
        // here with a toast, before any request is sent.
        TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(teamId, account);
        if (teamMember == null) {
            Toast.makeText(this, "成员不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (teamMember.isMute()) {
            Toast.makeText(this, "该成员已被禁言，请先取消禁言", Toast.LENGTH_LONG).show();
            return;
        }
        NIMClient.getService(TeamService.class).transferTeam(teamId, account, leave).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // The server status is reported on success for both outcomes.
                updateTeamStatus(teamId);
                if (!leave) {
                    // When staying, the new owner becomes creatorAccount and the grid is rebuilt
                    // from the cache's member list with reset=true, which also recomputes this
                    // user's role.
                    creatorAccount = account;
                    handleMembers(TeamDataCache.getInstance().getTeamMemberList
                            (teamId));
                } else {
                    // When leaving, DissolutionTeamEvent is posted and the caller gets RESULT_OK
                    // with reason "RESULT_EXTRA_REASON_DISMISS" before the screen closes.
                    EventBus.getDefault().post(new DissolutionTeamEvent(teamId));
                    Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.quit_team_success, Toast.LENGTH_SHORT)
                            .show();
                    setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.team_transfer_failed, Toast.LENGTH_SHORT)
                        .show();
                Log.e(TAG, "team transfer failed, code=" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void quitTeam() {
        // The progress dialog is shown with the cancel flag set, and every callback closes it.
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // On success the event is posted, the server is told, and
                // "RESULT_EXTRA_REASON_QUIT" is returned before finish.
                EventBus.getDefault().post(new DissolutionTeamEvent(teamId));
                updateTeamStatus(teamId);
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.quit_team_success, Toast.LENGTH_SHORT)
                        .show();
                setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT"));
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.quit_team_failed, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void dismissTeam() {
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty), true);
        // Same pattern as quitTeam, but the caller gets reason "RESULT_EXTRA_REASON_DISMISS".
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                EventBus.getDefault().post(new DissolutionTeamEvent(teamId));
                DialogMaker.dismissProgressDialog();
                setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();
                updateTeamStatus(teamId);
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.dismiss_team_failed, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void showTeamMenu() {
        // menu list
        List<String> items = new ArrayList<>();
        String deleteStr;
        // Owners get clear history, transfer, quit and dismiss; others get clear history and quit.
        // Cancel is always appended last.
        if (isOwner) {
            //增加清除聊天记录
            items.add(getString(R.string.clear_msg_record));
            items.add(getString(R.string.bradeno_team_admin));
            items.add(getString(R.string.quit_team));
            items.add(getString(R.string.dismiss_team));
            deleteStr = getString(R.string.cancel);
        } else {
            items.add(getString(R.string.clear_msg_record));
            items.add(getString(R.string.quit_team));
            deleteStr = getString(R.string.cancel);
        }

        items.add(deleteStr);

        moreMenu = new MenuDialog(TFAdvancedTeamInfoActivity.this, items, new MenuDialog.MenuDialogOnButtonClickListener() {

            @Override
            public void onButtonClick(String name) {
                // The handler matches the tapped label against resource strings, so the labels
                // must all differ.
                if (name.equals(getString(R.string.quit_team))) {
                    // An owner who chooses quit is sent to the transfer-and-quit flow instead of a
                    // plain quit.
                    if (isOwner) {
                        showTransferAndQuitMenu();
                    } else {
                        quitConfirmDialog = new ConfirmMenuDialog(TFAdvancedTeamInfoActivity.this, "确定要退出群聊?", "确定", new ConfirmMenuDialog.MenuDialogOnButtonClickListener() {

                            @Override
                            public void onButtonClick(String buttonName) {
                                if ("确定".equals(buttonName)) {
                                    quitTeam();
                                }
                                quitConfirmDialog.dismiss();
                            }
                        });
                        quitConfirmDialog.show();
                    }
                } else if (name.equals(getString(R.string.dismiss_team))) {
                    // The dismiss request is sent as soon as this item is chosen.
                    dismissTeam();
                } else if (name.equals(getString(R.string.bradeno_team_admin))) {
                    startTransferSelect(REQUEST_CODE_TRANSFER);
                } else if (name.equals(getString(R.string.clear_msg_record))) {
                    clearHistoryConfirmDialog = new ConfirmMenuDialog(TFAdvancedTeamInfoActivity.this, "确定清除聊天记录?", "确定", new ConfirmMenuDialog.MenuDialogOnButtonClickListener() {
                        @Override
                        public void onButtonClick(String buttonName) {
                            if ("确定".equals(buttonName)) {
                                // Clears the team session's stored history, then tells the message
                                // list panel for this team to drop the messages it is showing.
                                NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
                                MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
                            }
                            clearHistoryConfirmDialog.dismiss();
                        }
                    });
                    clearHistoryConfirmDialog.show();
                }
                // Runs after every choice, including cancel and the branches that open another
                // dialog.
                moreMenu.dismiss();
            }
        });
        moreMenu.show();
    }

    private void showTransferAndQuitMenu() {
        // menu list
        List<String> items = new ArrayList<>();
        // One action plus cancel. The action leads to REQUEST_CODE_DELETE_AFTER_TRANSFER and then
        // to transferTeam(..., true).
        items.add(getString(R.string.bradeno_team_admin_and_quit));
        String deleteStr = getString(R.string.cancel);
        items.add(deleteStr);


        teamMenuDialog = new MenuDialog(TFAdvancedTeamInfoActivity.this, items, new MenuDialog.MenuDialogOnButtonClickListener() {

            @Override
            public void onButtonClick(String name) {
                if (name.equals(getString(R.string.bradeno_team_admin_and_quit))) {
                    startTransferSelect(REQUEST_CODE_DELETE_AFTER_TRANSFER);
                }
                teamMenuDialog.dismiss();
            }
        });
        teamMenuDialog.show();
    }

    private void showVerifyMenu() {
        // Built on first use with the team's current verify type as the preselected index, and
        // reused afterwards.
        if (verifyMenu == null) {
            List<String> verifyMenuItems = TeamHelper.createAuthenMenuStrings();
            int initItem = team.getVerifyType().getValue();
            verifyMenu = new MenuDialog(TFAdvancedTeamInfoActivity.this, verifyMenuItems, initItem, 3, new MenuDialog.MenuDialogOnButtonClickListener() {

                @Override
                public void onButtonClick(String name) {
                    // The menu closes first. Cancel, or a label that TeamHelper cannot map, sends
                    // no request.
                    verifyMenu.dismiss();
                    if (name.equals(getString(R.string.cancel))) {
                        return;
                    }

                    VerifyTypeEnum verifyType = TeamHelper.getVerifyTypeEnum(name);

                    if (verifyType == null) {
                        return;
                    }
                    updateVerifyType(verifyType);
                }
            });
        }
        verifyMenu.show();
    }

    private void showInviteMenu() {
        // Same lazy pattern as showVerifyMenu, preselecting the team's invite mode.
        if (inviteMenu == null) {
            List<String> inviteSelectMenuItems = TeamHelper.createInviteMenuStrings();
            int initItem = team.getTeamInviteMode().getValue();
            inviteMenu = new MenuDialog(TFAdvancedTeamInfoActivity.this, inviteSelectMenuItems, initItem, 2, new MenuDialog.MenuDialogOnButtonClickListener() {

                @Override
                public void onButtonClick(String name) {
                    inviteMenu.dismiss();
                    if (name.equals(getString(R.string.cancel))) {
                        return;
                    }

                    TeamInviteModeEnum val = TeamHelper.getInviteModeEnum(name);
                    if (val == null) {
                        return;
                    }

                    updateInviteMode(val);
                }
            });
        }
        inviteMenu.show();
    }

    private void showUpdateMenu() {
        // Same lazy pattern, preselecting the team's info-update mode.
        if (updateMenu == null) {
            List<String> updateMenuItems = TeamHelper.createTeamInfoUpdateMenuStrings();
            int initItem = team.getTeamUpdateMode().getValue();
            updateMenu = new MenuDialog(TFAdvancedTeamInfoActivity.this, updateMenuItems, initItem, 2, new MenuDialog.MenuDialogOnButtonClickListener() {

                @Override
                public void onButtonClick(String name) {
                    updateMenu.dismiss();
                    if (name.equals(getString(R.string.cancel))) {
                        return;
                    }

                    TeamUpdateModeEnum val = TeamHelper.getUpdateModeEnum(name);
                    if (val == null) {
                        return;
                    }

                    updateUpdateMode(val);

                }
            });
        }
        updateMenu.show();

    }

    private void showInviteeAuthenMenu() {
        // Same lazy pattern, preselecting the team's invitee-authentication mode.
        if (beInviteMenu == null) {
            List<String> updateMenuItems = TeamHelper.createTeamInviteeAuthenMenuStrings();
            int initItem = team.getTeamBeInviteMode().getValue();
            beInviteMenu = new MenuDialog(TFAdvancedTeamInfoActivity.this, updateMenuItems, initItem, 2, new MenuDialog.MenuDialogOnButtonClickListener() {

                @Override
                public void onButtonClick(String name) {
                    beInviteMenu.dismiss();

                    if (name.equals(getString(R.string.cancel))) {
                        return;
                    }

                    TeamBeInviteModeEnum val = TeamHelper.getBeInvitedModeEnum(name);
                    if (val == null) {
                        return;
                    }
                    updateBeInviteMode(val);
                }
            });
        }
        beInviteMenu.show();

    }

    private void updateNickname(final String nick) {
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty), true);
        // Changes the signed-in account's nick in this team. The label changes only on success; a
        // failure shows the code in a toast.
        NIMClient.getService(TeamService.class).updateMemberNick(teamId, NimUIKit.getAccount(), nick).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                nickText.setText(nick);
                Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                        code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean enabled(int position) {
        // No grid cell is enabled for selection; taps are handled by the holder's own listeners.
        return false;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        // The grid uses a single view type, always MemberViewHolder.
        return MemberViewHolder.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onAccountClick(String account) {
        // Tapping a member cell opens that account's contact detail.
        ContactsDetailActivity.start(this, account);
    }

    // 更新验证方式
    private void updateVerifyType(final VerifyTypeEnum verifyType) {
        // On success the row shows the new verify type. On failure verifyMenu.undoLastSelect moves
        // the selection back; verifyMenu exists because this is called only from its listener.
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, verifyType).setCallback(
                new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        showVerifyType(verifyType);
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailed(int code) {
                        verifyMenu.undoLastSelect();
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                                code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    private void showVerifyType(VerifyTypeEnum verifyType) {
        // Maps the enum to display text through TeamHelper. Used by both showTeam and a successful
        // update.
        verifyText.setText(TeamHelper.getVerifyString(verifyType));
    }

    // 更新邀请方式

    private void updateInviteMode(final TeamInviteModeEnum inviteMode) {
        // Same flow as updateVerifyType for the invite mode, rolling inviteMenu back on failure.
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.InviteMode, inviteMode).setCallback(
                new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        showInviteMode(inviteMode);
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailed(int code) {
                        inviteMenu.undoLastSelect();
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                                code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    private void showInviteMode(TeamInviteModeEnum mode) {
        inviteDetailText.setText(TeamHelper.getInviteModeString(mode));
    }

    // 更新群信息修改权限

    private void updateUpdateMode(final TeamUpdateModeEnum updateMode) {
        // Same flow for the info-update mode, rolling updateMenu back on failure.
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.TeamUpdateMode, updateMode)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        showUpdateMode(updateMode);
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailed(int code) {
                        updateMenu.undoLastSelect();
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                                code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    private void showUpdateMode(TeamUpdateModeEnum mode) {
        updateDetailText.setText(TeamHelper.getInfoUpdateModeString(mode));
    }

    // 更新邀请权限（被邀请人身份验证)
    private void updateBeInviteMode(final TeamBeInviteModeEnum beInviteMode) {
        // Same flow for the invitee-authentication mode, rolling beInviteMenu back on failure.
        DialogMaker.showProgressDialog(TFAdvancedTeamInfoActivity.this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.BeInviteMode, beInviteMode)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        showBeInviteMode(beInviteMode);
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailed(int code) {
                        beInviteMenu.undoLastSelect();
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                                code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    private void showBeInviteMode(TeamBeInviteModeEnum mode) {
        inviteeAuthenDetailText.setText(TeamHelper.getBeInvitedModeString(mode));
    }

    /**
     * 从群中删人
     */
    private void removeMember(String account) {
        // Local removal only; an empty account is ignored.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        memberAccounts.remove(account);
        // Only the first match is removed, and the break stops the loop right after the removal,
        // so iteration does not continue over a changed list.
        for (TeamMember item : members) {
            if (item.getAccount().equals(account)) {
                members.remove(item);
                break;
            }
        }
        // The count comes from the local members list after removal.
        memberDetailText.setText(String.format("共%d人", members.size()));

        // The matching cell is removed in place without calling refreshMemberGrid, so a hidden
        // member does not move up into the freed slot. Action cells have a null accid and are
        // skipped.
        for (TeamInfoMemberAdapter.ContactAction item : memberItems) {
            if (item.getAccid() != null && item.getAccid().equals(account)) {
                memberItems.remove(item);
                break;
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 更改群管理员
     */
    private void updateAdminState(boolean isAdmin, String account) {
        // The grid is redrawn only when the set of managers changes; a repeated add or a remove of
        // a non-manager does nothing. isManager is not touched.
        if (isAdmin) {
            if (managerAccounts.contains(account)) {
                return;
            }
            managerAccounts.add(account);
            refreshMemberGrid();
        } else {
            if (managerAccounts.contains(account)) {
                managerAccounts.remove(account);
                refreshMemberGrid();
            }
        }
    }

    private void registerUserInfoObserver(boolean register) {
        if (register) {
            // The observer is created lazily once, so later unregister calls refer to this same
            // object.
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObservable.UserInfoObserver() {

                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        // A change in user info only rebinds the cells; the lists are not rebuilt.
                        memberAdapter.notifyDataSetChanged();
                    }
                };
            }
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    private void uploadTeamIcon(String path) {
        // An empty path from the picker is ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file == null) {
            return;
        }
        // The dialog can be cancelled by back or by a touch outside. Either calls cancelUpload
        // with the cancel message.
        DialogMaker.showProgressDialog(
                TFAdvancedTeamInfoActivity.this,
                null,
                null,
                true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload(R.string.team_update_cancel);
                    }
                }
        ).setCanceledOnTouchOutside(true);

        LogUtil.i(TAG, "start upload icon, local file path=" + file.getAbsolutePath());
        // The 30000 ms timeout is posted before the upload starts, and resetUpload removes it.
        uploadHandler.postDelayed(uploadTimeoutTask, UPLOAD_TIMEOUT_MILLIS);
        // The upload is always sent with the MIME type "image/jpeg".
        uploadFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg"); // 此处要设置文件的MIME类型
        uploadFuture.setCallback(new RequestCallbackWrapper<String>() {

            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Success needs RES_SUCCESS and a non-empty URL. The progress dialog then stays up
                // through updateIcon; any other result shows a toast and resets.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.i(TAG, "upload icon success, url =" + url);
                    updateIcon(url);
                } else {
                    Toast.makeText(TFAdvancedTeamInfoActivity.this,
                            R.string.team_update_failed, Toast.LENGTH_SHORT).show();
                    resetUpload();
                }
            }
        });
    }

    private void updateIcon(String url) {
        // Sets the team ICON field to the uploaded URL. Every outcome closes the dialog and calls
        // resetUpload.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, url).setCallback(
                new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT)
                                .show();
                        resetUpload();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(TFAdvancedTeamInfoActivity.this, String.format(getString(R.string.update_failed),
                                code), Toast.LENGTH_SHORT).show();
                        resetUpload();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        resetUpload();
                    }
                });
    }

    /**
     * Fires after UPLOAD_TIMEOUT_MILLIS and cancels the upload with the failure message.
     */
    private Runnable uploadTimeoutTask = new Runnable() {

        @Override
        public void run() {
            cancelUpload(R.string.team_update_failed);
        }
    };

    private void cancelUpload(int resId) {
        // Acts only while an upload is pending. After resetUpload has cleared the future, a late
        // timeout or cancel does nothing.
        if (uploadFuture != null) {
            uploadFuture.abort();
            Toast.makeText(TFAdvancedTeamInfoActivity.this, resId, Toast.LENGTH_SHORT).show();
            resetUpload();
        }
    }

    private void resetUpload() {
        // Removes the timer, forgets the future and closes the progress dialog. It is the shared
        // end point for success, failure, cancel and timeout.
        uploadHandler.removeCallbacks(uploadTimeoutTask);
        uploadFuture = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Receives member updates and removals from TeamDataCache while registered.
     */
    TeamDataCache.TeamMemberDataChangedObserver teamMemberObserver = new TeamDataCache.TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> m) {
            // 用新数据替换已有成员
            for (TeamMember item : m) {
                // Updated objects replace the old ones in place, matched by account.
                // refreshMembers then appends accounts not yet present, re-sorts, and recomputes
                // roles and the grid.
                for (TeamMember temp : members) {
                    if (item.getAccount().equals(temp.getAccount())) {
                        members.set(members.indexOf(temp), item);
                        break;
                    }
                }
            }
            refreshMembers(m, false);
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
            // Applies the removal to the local lists and grid only.
            removeMember(member.getAccount());
        }
    };

    TeamDataCache.TeamDataChangedObserver teamDataObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Only the first team with this id is applied. The grid is redrawn because the invite
            // mode and roles decide its cells.
            for (Team item : teams) {
                if (item.getId().equals(teamId)) {
                    showTeam(item);
                    refreshMemberGrid();
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // When this team is removed, the field is set to the removed team and the screen
            // closes.
            if (team.getId().equals(teamId)) {
                TFAdvancedTeamInfoActivity.this.team = team;
                finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_tfadvanced_team_info;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }


    @Override
    public void openGroupDetail() {
        // Opens the group detail screen with the role flags computed by the last refreshMembers.
        GroupDetailActivity.start(this, teamId, isOwner, isManager);
    }

    @Override
    public void openMemberList() {
        // The member list returns as REQUEST_CODE_FETCH_CONTACTLIST, and its EXTRA_DATA flag
        // decides whether to refetch.
        TFAdvancedTeamMemberActivity.startForResult(this, teamId,
                REQUEST_CODE_FETCH_CONTACTLIST);
    }

    public void updateTeamStatus(String teamId) {
        // Reports a team change to the app server with the session token. Only a body code equal
        // to the string "200" counts as success and posts TeamStatusChangeEvent; every other
        // outcome is only logged, and no caller waits on it.
        groupDetailModel.updateGroupStatus(UserSession.getUser().getSessionToken(), teamId, new Callback<CommonResponseJson>() {
            @Override
            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                if (response.isSuccessful()) {
                    CommonResponseJson json = response.body();
                    if (json != null && "200".equals(json.getCode())) {
                        Logger.log("TAG", "更新群组状态成功");
                        EventBus.getDefault().post(new TeamStatusChangeEvent());

                    } else {
                        Logger.log("TAG", "更新群组状态失败,原因：" + (json != null ? json.getMsg() : "null"));
                    }
                } else {
                    Logger.log("TAG", "更新群组状态失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                Logger.log("TAG", "更新群组状态失败");
            }
        });
    }
}
