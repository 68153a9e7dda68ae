package com.bradeno.transfarmobileoa.module.nim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.module.contacts.ui.ContactsDetailActivity;
import com.bradeno.transfarmobileoa.module.group.ui.GroupActivity;
import com.bradeno.transfarmobileoa.module.group.ui.GroupDetailActivity;
import com.bradeno.transfarmobileoa.module.group.ui.ModifyGroupInfoActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMContactSelectActivity;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectSearchContactsActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.SelectTeamMemberActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFAdvancedTeamAnnounceReadActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFAdvancedTeamInfoActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFMsgUnreadActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TeamQrCodeActivity;
import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nim.uikit.team.activity.AdvancedTeamMemberActivity;
import com.netease.nim.uikit.team.activity.TeamPropertySettingActivity;
import com.netease.nimlib.standin.ImServer;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamTest extends ImScreens {

    private void menu(Activity screen, String id) {
        Toolbar toolbar = view(screen, "toolbar");
        // Fires the menu item by its resource id without opening the menu. The 100 ms that follow
        // let its handler run.
        toolbar.getMenu().performIdentifierAction(screen.getResources().getIdentifier(id, "id", screen.getPackageName()), 0);
        host.run(100);
    }

    /** The team chat's info button, as a tap in its title bar. */
    private TFAdvancedTeamInfoActivity info(TFTeamMessageActivity chat) {
        Toolbar toolbar = view(chat, "toolbar");
        // The info button is taken as the first child of each LinearLayout that sits directly in
        // the toolbar. If there are several such layouts, each one gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof LinearLayout) {
                ((LinearLayout) toolbar.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        TFAdvancedTeamInfoActivity info = waitFor(TFAdvancedTeamInfoActivity.class);
        // Team info loads asynchronously, so it gets 300 ms before use.
        host.run(300);
        return info;
    }

    private TFTeamMessageActivity teamChat(String workNumber, String password, String team) {
        MainActivity main = messagesTab(workNumber, password);
        tap(main, team);
        TFTeamMessageActivity chat = waitFor(TFTeamMessageActivity.class);
        // Gives the chat 300 ms to load its history before tests look for text in it.
        host.run(300);
        return chat;
    }

    /** Saves the text in the group info editor. */
    private void edit(String text) {
        ModifyGroupInfoActivity editor = waitFor(ModifyGroupInfoActivity.class);
        type(editor, "edt_content", text);
        menu(editor, "menu_save");
        // Waiting for team info confirms that saving closed the editor.
        waitFor(TFAdvancedTeamInfoActivity.class);
        host.run(200);
    }

    /** Ticks the person found by the picker's search and confirms. */
    private void pickBySearch(IMContactSelectActivity picker, String keyword, String row) {
        view(picker, "rlayout_search").performClick();
        IMSelectSearchContactsActivity search = waitFor(IMSelectSearchContactsActivity.class);
        type(search, "edit_search_contacts", keyword);
        // tap waits up to 5 s for the row, which covers the search delay.
        tap(search, row);
        view(search, "tv_selected_confirm").performClick();
    }

    private static void shows(Activity screen, String... texts) {
        for (String text : texts) {
            assertNotNull(text + " not shown", find(screen, text));
        }
    }

    /** The name in the member grid's cell that carries the owner's badge. */
    private static String owner(Activity info) {
        // The owner badge's grandparent is taken as the member-grid cell. If no badge is shown,
        // find returns null and this throws.
        return textIn((View) find(info, "群主").getParent().getParent(), "member_name");
    }

    /** Whether the stand-in server's IM teams come to hold this. */
    private boolean serverHas(String team) {
        // The raw JSON of the "im" object's "teams" is matched as text, so the field order in the
        // expected string must match the server's output.
        return host.runUntil(() -> server.data().getAsJsonObject("im").get("teams").toString().contains(team), 3000);
    }

    private void signOut() {
        host.closeAll();
        LogoutHelper.logout();
        UserSession.clearUser();
    }

    @Test
    public void aTeamOfThreeIsRenamedAnnouncedGrownShrunkHandedOverAndLeft() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        view(main, "fl_main_contacts").performClick();
        tap(main, "我的群组");
        GroupActivity groups = waitFor(GroupActivity.class);
        menu(groups, "menu_add");
        IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
        tap(picker, "李娜-10003");
        pickBySearch(picker, "王芳", "王芳-10002");
        TFTeamMessageActivity chat = waitFor(TFTeamMessageActivity.class);
        String tid = chat.getIntent().getStringExtra("account");
        // A new team's icon is expected to become a file: URI within 5 s of creation.
        assertTrue(host.runUntil(() -> ImServer.get().queryTeam(tid).getIcon().startsWith("file:"), 5000));
        // Members are listed creator first, then the frequent contact, then the search pick.
        assertTrue(serverHas("{\"tid\":\"" + tid + "\",\"members\":[\"im10001\",\"im10003\",\"im10002\"]}"));
        TFAdvancedTeamInfoActivity info = info(chat);
        shows(info, "张伟、李娜、王芳", "共3人", "群主");

        tap(info, "群聊名称");
        edit("周报小组");
        shows(info, "周报小组");
        tap(info, "群公告");
        edit("每周五交周报");
        shows(info, "每周五交周报");
        // The announcement must also show in the chat screen, which stays open under team info.
        shows(chat, "群公告：每周五交周报");
        tap(info, "添加");
        pickBySearch(waitFor(IMContactSelectActivity.class), "赵强", "赵强-10004");
        // The count rises from 3 to 4 after the add.
        host.runUntil(() -> find(info, "共4人") != null, 5000);
        shows(info, "赵强");

        tap(info, "移除");
        GroupDetailActivity detail = waitFor(GroupDetailActivity.class);
        View row = tap(detail, "王芳");
        // tap returns the tapped row. Its delete icon is found by id inside that row and clicked.
        row.findViewById(info.getResources().getIdentifier("iv_contact_del", "id", info.getPackageName())).performClick();
        host.runUntil(() -> find(detail, "王芳") == null, 5000);
        // Finishing the detail screen returns to team info, which must show the reduced count.
        detail.finish();
        waitFor(TFAdvancedTeamInfoActivity.class);
        host.run(200);
        shows(info, "共3人");
        assertNull(find(info, "王芳"));

        menu(info, "menu_more");
        tapInDialog("转让群主");
        tap(waitFor(SelectTeamMemberActivity.class), "李娜");
        waitFor(TFAdvancedTeamInfoActivity.class);
        // After the new owner is picked, a confirmation dialog appears back on team info.
        tapInDialog("确定");
        host.run(300);
        assertEquals("李娜", owner(info));
        menu(info, "menu_more");
        // Once ownership is handed over, the former owner's menu no longer offers dismissing the
        // team.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解散群聊"));
        tapInDialog("退出群聊");
        tapInDialog("确定");
        waitFor(GroupActivity.class);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        host.run(300);
        assertNull(find(groups, "周报小组"));
        // The exact server record after leaving is checked, owner field included.
        assertTrue(serverHas("{\"tid\":\"" + tid + "\",\"members\":[\"im10004\"],\"owner\":\"im10003\"}"));

        // the invited member's session: each step shows in the chat and on the team info screen
        signOut();
        server.person("10004").addProperty("fdPhoneCheck", "1");
        chat = teamChat("10004", "zq8888", "周报小组");
        // Each earlier step must show up as a notice in the chat of the member who was added.
        shows(chat, "张伟邀请我加入了群聊", "王芳已被移出群聊", "张伟将群主转让给李娜", "张伟退出了群聊");
        TFAdvancedTeamInfoActivity seen = info(chat);
        shows(seen, "周报小组", "每周五交周报", "共2人");
        assertEquals("李娜", owner(seen));
        // a plain member may not rename the team nor dismiss it, and reads the announcement
        tap(seen, "群聊名称");
        assertEquals("您没有修改群名称的权限", ShadowToast.getTextOfLatestToast());
        // A plain member's rename tap must leave team info on top, with no editor opened.
        assertTrue(host.top() == seen);
        menu(seen, "menu_more");
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解散群聊"));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转让群主"));
        tapInDialog("取消");
        tap(seen, "群公告");
        shows(waitFor(TFAdvancedTeamAnnounceReadActivity.class), "每周五交周报");
    }

    @Test
    public void theOwnerSetsTheTeamUpAndOpensItsMembersQrCodeAndHistory() throws IOException {
        // Signs in as im10003, who owns the fixture team 1000001 until the end of this test.
        TFTeamMessageActivity chat = teamChat("10003", "lina2024", "信息技术部");
        TFAdvancedTeamInfoActivity info = info(chat);
        tap(info, "群介绍");
        TeamPropertySettingActivity property = waitFor(TeamPropertySettingActivity.class);
        type(property, "team_property_edit", "负责公司信息系统");
        view(property, "team_property_save").performClick();
        waitFor(TFAdvancedTeamInfoActivity.class);
        tap(info, "群扩展信息");
        property = waitFor(TeamPropertySettingActivity.class);
        type(property, "team_property_edit", "A座3楼");
        view(property, "team_property_save").performClick();
        waitFor(TFAdvancedTeamInfoActivity.class);
        host.run(200);
        shows(info, "负责公司信息系统", "A座3楼");

        tap(info, "我在本群的昵称");
        edit("李经理");
        host.run(200);
        shows(info, "李经理");
        // The nickname must be stored on the server for this member, not only shown on screen.
        assertEquals("李经理", ImServer.get().queryMember("1000001", "im10003").getTeamNick());
        view(info, "switch_view").performClick();
        host.run(300);
        // The switch must turn on the team's mute flag on the server.
        assertTrue(ImServer.get().queryTeam("1000001").mute());

        // a new picture for the team: the phone's picker hands one over, uCrop crops it
        File picture = new File(Environment.getExternalStorageDirectory(), "team.png");
        // A 120×90 RGB PNG is written to external storage for the image picker to hand back.
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
        view(info, "team_info_header").performClick();
        PickImageActivity pick = waitFor(PickImageActivity.class);
        Intent asked = shadowOf(pick).getNextStartedActivityForResult().intent;
        // The picker's own request intent is answered with RESULT_OK and the file URI as its data,
        // so the app goes on to uCrop.
        shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        UCropActivity crop = waitFor(UCropActivity.class);
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // uCrop loads the image asynchronously, so the crop is triggered only after its view has a
        // drawable.
        host.runUntil(() -> cropView.getCropImageView().getDrawable() != null, 10000);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(TFAdvancedTeamInfoActivity.class);
        // After the crop the team icon must become a file: URI on the server.
        assertTrue(host.runUntil(() -> ImServer.get().queryTeam("1000001").getIcon().startsWith("file:"), 10000));

        tap(info, "群二维码");
        TeamQrCodeActivity qr = waitFor(TeamQrCodeActivity.class);
        shows(qr, "信息技术部");
        // The QR image must be at least 400 px wide.
        assertTrue(((BitmapDrawable) ((ImageView) view(qr, "iv_qr_code")).getDrawable()).getBitmap().getWidth() >= 400);
        // Storage is marked mounted so that the save can write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        view(qr, "btn_save").performClick();
        // The saved name joins "groupCode", the team id and the account.
        File saved = new File(Environment.getExternalStorageDirectory(), "ExampleOffice/groupCode1000001?im10003.jpg");
        // Both the toast and a non-empty file are required, so a toast shown without a file
        // written fails.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存图片至") && saved.length() > 0);
        qr.finish();
        waitFor(TFAdvancedTeamInfoActivity.class);

        tap(info, "共3人");
        AdvancedTeamMemberActivity all = waitFor(AdvancedTeamMemberActivity.class);
        host.runUntil(() -> find(all, "王芳") != null, 5000);
        shows(all, "我", "张伟", "群主");
        all.finish();
        waitFor(TFAdvancedTeamInfoActivity.class);
        tap(info, "王芳");
        // Tapping a member in the grid opens their contact details, with the accid passed as
        // "contactId".
        assertEquals("im10002", waitFor(ContactsDetailActivity.class).getIntent().getStringExtra("contactId"));
        host.top().finish();
        waitFor(TFAdvancedTeamInfoActivity.class);

        menu(info, "menu_more");
        tapInDialog("清空聊天记录");
        tapInDialog("确定");
        host.run(200);
        // Clearing the history must empty the message list of the chat still open beneath.
        assertEquals(0, ((RecyclerView) view(chat, "messageListView")).getAdapter().getItemCount());

        // the owner leaves: the team goes to the member picked first
        menu(info, "menu_more");
        tapInDialog("退出群聊");
        // Leaving as owner goes through handing over ownership first.
        tapInDialog("转让群主并退出");
        tap(waitFor(SelectTeamMemberActivity.class), "张伟");
        waitFor(TFAdvancedTeamInfoActivity.class);
        tapInDialog("确定");
        waitFor(MainActivity.class);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        assertEquals("im10001", ImServer.get().queryTeam("1000001").getCreator());
        // The member picked becomes the creator, and im10003 is no longer in the team.
        assertFalse(ImServer.get().queryMember("1000001", "im10003").isInTeam());
    }

    @Test
    public void aTeamMessageShowsWhoHasReadIt() {
        TFTeamMessageActivity chat = teamChat("10003", "lina2024", "信息技术部");
        // The fixture shows a message receipt reading "1人未读". Clicking that label opens the
        // receipt screen.
        View receipt = (View) find(chat, "1人未读");
        receipt.performClick();
        TFMsgUnreadActivity receipts = waitFor(TFMsgUnreadActivity.class);
        host.runUntil(() -> find(receipts, "张伟") != null, 5000);
        shows(receipts, "未读(1)", "已读(1)", "信息技术部");
        // The read tab is filled asynchronously, so the test waits for its member to appear.
        view(receipts, "tv_read").performClick();
        host.runUntil(() -> find(receipts, "王芳") != null, 5000);
        shows(receipts, "王芳", "人力资源部");
        receipts.finish();

        menu(info(waitFor(TFTeamMessageActivity.class)), "menu_more");
        // For the owner, dismissing takes effect with no second confirmation, and the team list on
        // the server ends empty.
        tapInDialog("解散群聊");
        waitFor(MainActivity.class);
        assertEquals("群聊已解散", ShadowToast.getTextOfLatestToast());
        assertTrue(ImServer.get().queryTeamList().isEmpty());
    }

    @Test
    public void withoutANetworkCreatingATeamToastsTheImError() {
        MainActivity main = signIn("10001", "123456", MainActivity.class);
        view(main, "fl_main_contacts").performClick();
        tap(main, "我的群组");
        GroupActivity groups = waitFor(GroupActivity.class);
        tap(groups, "信息技术部(3人)");
        waitFor(TFTeamMessageActivity.class).finish();
        waitFor(GroupActivity.class);
        // The network is dropped only after opening and closing an existing team, so that the
        // creation itself is what fails.
        ImServer.get().setNetwork(false);
        menu(groups, "menu_add");
        IMContactSelectActivity picker = waitFor(IMContactSelectActivity.class);
        tap(picker, "李娜-10003");
        pickBySearch(picker, "赵强", "赵强-10004");
        waitFor(GroupActivity.class);
        host.run(300);
        // The IM error is shown as a toast, and the server keeps only its single fixture team.
        assertEquals("客户端请求超时", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImServer.get().queryTeamList().size());
    }
}
