package com.bradeno.transfarmobileoa.module.nim;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.bradeno.corelib.observer.ListNotifier;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.teamavchat.activity.TeamAVChatActivity;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.standin.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team calls in the team 信息技术部 (张伟 im10001, 王芳 im10002, 李娜 im10003); the other members' phones act through the IM stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamCallTest extends ImScreens {
    /**
     * TEAM is both the team id and the prefix of the room names built in the tests.
     */
    private static final String TEAM = "1000001";
    /**
     * MEMBERS is compared as raw JSON text, so the order matters: creator first, then the members
     * in the order they were picked.
     */
    private static final String MEMBERS = "[\"im10001\",\"im10003\",\"im10002\"]";

    @Before
    public void grantCallPermissions() {
        // Camera and microphone are granted before each test, so no runtime permission request
        // stands between the screens and the call.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void leaveTheCall() {
        // Closes every screen a test left open, including a call still in progress.
        host.closeAll();
    }

    /** Another member's phone sends this team-call message to the account, or to the team. */
    private static void send(String from, String to, String json) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        // A notification addressed to TEAM goes as a team notification, and one to any other id
        // goes P2P to that account. The json goes out as it is.
        n.setSessionType(to.equals(TEAM) ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        n.setContent(json);
        ImServer.get().sendCustomNotificationAs(from, n);
    }

    /** How many team-call messages of this id, with this value, the IM cloud keeps for an account whose phone is elsewhere. */
    private static int kept(String account, int id, String key, Object value) {
        int count = 0;
        for (CustomNotification n : ImServer.get().keptNotifications(account)) {
            JSONObject json = JSONObject.parseObject(n.getContent());
            // getIntValue gives 0 when "id" is absent, and getString renders the field as text.
            // For example, value 1 with key "opt" matches "1", false matches "false", and MEMBERS
            // matches the members array printed back as JSON.
            if (json.getIntValue("id") == id && String.valueOf(value).equals(json.getString(key))) {
                count++;
            }
        }
        return count;
    }

    /** Whether such a message comes to be kept (within 3 s). */
    private boolean sent(String account, int id, String key, Object value) {
        // Returns false instead of failing when nothing arrives within 3 s, so callers wrap it in
        // assertTrue.
        return host.runUntil(() -> kept(account, id, key, value) > 0, 3000);
    }

    private static String invite(int id, String room, String... members) {
        // The first member becomes creatorId. For example, invite(2002, "1000001_1", "im10001",
        // "im10003") gives
        // {"id":2002,"members":["im10001","im10003"],"teamId":"1000001","creatorId":"im10001","roomName":"1000001_1","teamName":"信息技术部"}.
        return "{\"id\":" + id + ",\"members\":" + JSONObject.toJSONString(members) + ",\"teamId\":\"" + TEAM + "\",\"creatorId\":\""
                + members[0] + "\",\"roomName\":\"" + room + "\",\"teamName\":\"信息技术部\"}";
    }

    private static String reply(int id, String room, String more) {
        // more is spliced in raw and must be comma-separated JSON fields without braces. For
        // example, reply(2100, r, "\"opt\":1") gives
        // {"id":2100,"teamId":"1000001","roomName":"r","opt":1}.
        return "{\"id\":" + id + ",\"teamId\":\"" + TEAM + "\",\"roomName\":\"" + room + "\"," + more + "}";
    }

    /** The member's tile in the call, or null. */
    private static View tile(Activity call, String name) {
        View label = find(call, name);
        // The tile is taken to be the grandparent of the name label. The result turns null once
        // the label is gone, and the tests rely on that to see a tile removed.
        return label == null ? null : (View) label.getParent().getParent();
    }

    private static <T extends View> T in(View tile, String id) {
        // The id is resolved by name at runtime. The generic return lets callers take a View or a
        // ProgressBar without a cast.
        return tile.findViewById(tile.getResources().getIdentifier(id, "id", tile.getContext().getPackageName()));
    }

    private static boolean waiting(View tile) {
        return find(tile, "等待接听…") != null;
    }

    private TeamAVChatActivity startVideoCall() {
        MainActivity main = messagesTab("10001", "123456");
        tap(main, "信息技术部");
        TFTeamMessageActivity chat = waitFor(TFTeamMessageActivity.class);
        host.run(300);
        view(chat, "buttonMoreFunction").performClick();
        tap(chat, "视频通话");
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        // The caller is not offered in the picker.
        assertNull(find(picker, "张伟"));
        tap(picker, "李娜");
        tap(picker, "王芳");
        view(picker, "btnSelect").performClick();
        TeamAVChatActivity call = waitFor(TeamAVChatActivity.class);
        // The call timer reaching "00:01" shows that the call screen is up and running.
        host.runUntil(() -> find(call, "00:01") != null, 3000);
        return call;
    }

    @Test
    public void aVideoCallIsStartedJoinedDeclinedMutedAndEndsWithTheLastPeer() {
        TeamAVChatActivity call = startVideoCall();
        String room = call.getIntent().getStringExtra("roomName");
        // At first only the caller is in the room. The invitees join only when their phones act.
        assertEquals(Arrays.asList("im10001"), ImServer.get().roomMembers(room));
        assertTrue(sent("im10003", 2002, "roomName", room));
        // Both invitees must get the same invitation id. One check matches on the room and the
        // other on the full members list.
        assertTrue(sent("im10002", 2002, "members", MEMBERS));
        assertTrue(waiting(tile(call, "李娜")));
        assertTrue(waiting(tile(call, "王芳")));
        assertTrue(in(tile(call, "我"), "tile_surface").isShown());

        // 李娜 accepts: her phone agrees, is told to enter with video, and joins the room
        send("im10003", "im10001", reply(2100, room, "\"opt\":1"));
        // After im10003 agrees with opt 1, the app must answer her with id 2101 and opt 1.
        assertTrue(sent("im10003", 2101, "opt", 1));
        ImServer.get().joinRoom("im10003", room);
        send("im10003", TEAM, reply(2102, room, "\"video\":true"));
        // Her tile leaves the waiting state only after she has joined the room and sent her video
        // state.
        assertTrue(host.runUntil(() -> !waiting(tile(call, "李娜")), 3000));
        ImServer.get().speak("im10003", room, 60);
        host.runUntil(() -> ((ProgressBar) in(tile(call, "李娜"), "tile_volume")).getProgress() == 60, 2000);
        // The wait above ignores its result, so this assertion reports the actual volume if it
        // never reached 60.
        assertEquals(60, ((ProgressBar) in(tile(call, "李娜"), "tile_volume")).getProgress());

        // 王芳 declines: her tile goes
        send("im10002", "im10001", reply(2100, room, "\"opt\":2"));
        assertTrue(host.runUntil(() -> tile(call, "王芳") == null, 3000));
        assertEquals("王芳拒绝了您的邀请,可能当前该用户已退出群视频", ShadowToast.getTextOfLatestToast());

        // 李娜 turns her camera off
        ImServer.get().controlInRoom("im10003", room, (byte) 4);
        assertTrue(host.runUntil(() -> !in(tile(call, "李娜"), "tile_surface").isShown(), 2000));

        // 王芳 is invited again from the call
        view(call, "rl_add_person").performClick();
        ContactSelectActivity picker = waitFor(ContactSelectActivity.class);
        // A member already in the call is not offered again.
        assertNull(find(picker, "李娜"));
        tap(picker, "王芳");
        view(picker, "btnSelect").performClick();
        waitFor(TeamAVChatActivity.class);
        // The count is 2 because im10002 now holds the first invitation and this one, both with
        // the same members list.
        assertTrue(host.runUntil(() -> kept("im10002", 2002, "members", MEMBERS) == 2, 3000));
        assertTrue(waiting(tile(call, "王芳")));

        // mute: the room hears 张伟 no more; camera off: his tile shows his picture, on: his video again; speaker off
        view(call, "rl_enable_audio").performClick();
        host.run(100);
        assertTrue(ImServer.get().isMutedInRoom(room, "im10001"));
        view(call, "rl_close_camera").performClick();
        host.run(100);
        assertFalse(in(tile(call, "我"), "tile_surface").isShown());
        // Turning the local camera off is broadcast to the other members with video false.
        assertTrue(sent("im10003", 2102, "video", false));
        view(call, "rl_close_camera").performClick();
        host.run(100);
        assertTrue(in(tile(call, "我"), "tile_surface").isShown());
        view(call, "rl_hand_free").performClick();
        // getCreatedFromResId tells which drawable the icon was made from, which shows the speaker
        // toggle switched its state.
        assertEquals(R.drawable.icon_team_hand_free_normal, shadowOf(view(call, "iv_hand_free").getBackground()).getCreatedFromResId());

        // 李娜 hangs up, 王芳 never answers: only 张伟 is left, the call ends
        ImServer.get().leaveRoom("im10003", room);
        host.run(500);
        // The call does not end the moment the last peer leaves. The 500 ms check pins that.
        assertFalse(call.isFinishing());
        // Up to 16 s is allowed for the call to end while im10002 has still not answered.
        assertTrue(host.runUntil(call::isFinishing, 16000));
        assertEquals("会话结束", ShadowToast.getTextOfLatestToast());
        host.run(100);
        // The call screen leaves the room when it finishes, so the room ends empty.
        assertTrue(ImServer.get().roomMembers(room).isEmpty());
    }

    @Test
    public void anInvitationIsAcceptedAnsweredBusyInTheCallThenHungUpAndAnotherDeclined() {
        // Signs in as the invitee, im10003.
        messagesTab("10003", "lina2024");
        String room = TEAM + "_1";
        // The inviter is put in the room before the invitation is sent, so accepting joins a room
        // that already exists.
        ImServer.get().joinRoom("im10001", room);
        send("im10001", "im10003", invite(2002, room, "im10001", "im10003", "im10002"));
        TeamAVChatActivity call = waitFor(TeamAVChatActivity.class);
        host.run(300);
        for (String text : new String[]{"张伟", "邀请你参加视频聊天", "参与成员(2人)", "王芳"}) {
            assertNotNull(text, find(call, text));
        }

        // accept: 张伟's phone is asked, answers "enter with video", and tells its own video state
        view(call, "receive").performClick();
        // Accepting sends id 2100 with opt 1 to the inviter. The inviter's 2101 answer below is
        // what brings im10003 into the room.
        assertTrue(sent("im10001", 2100, "opt", 1));
        send("im10001", "im10003", reply(2101, room, "\"opt\":1,\"video\":true"));
        assertTrue(host.runUntil(() -> ImServer.get().roomMembers(room).contains("im10003"), 3000));
        send("im10001", "im10003", reply(2103, room, "\"video\":true"));
        // The inviter's tile stops waiting once his video state arrives.
        assertTrue(host.runUntil(() -> tile(call, "张伟") != null && !waiting(tile(call, "张伟")), 3000));
        assertTrue(waiting(tile(call, "王芳")));

        // in the call, another invitation is answered busy
        send("im10002", "im10003", invite(2001, TEAM + "_2", "im10002", "im10003"));
        // While already in a call, a second invitation gets an automatic 2101 reply with opt 2.
        // Exactly one such reply is expected.
        assertTrue(host.runUntil(() -> kept("im10002", 2101, "opt", 2) == 1, 4000));

        view(call, "rl_hang_up").performClick();
        assertTrue(host.runUntil(call::isFinishing, 1000));
        // Hanging up leaves the room, and the inviter stays as its only member.
        assertEquals(Arrays.asList("im10001"), ImServer.get().roomMembers(room));

        // a later invitation is declined
        send("im10001", "im10003", invite(2002, TEAM + "_3", "im10001", "im10003"));
        // The new call screen is told apart from the finished one by identity.
        host.runUntil(() -> host.top() instanceof TeamAVChatActivity && host.top() != call, 3000);
        view(host.top(), "refuse").performClick();
        assertTrue(sent("im10001", 2100, "roomName", TEAM + "_3"));
        // Declining sends exactly one 2100 with opt 2 for that room.
        assertEquals(1, kept("im10001", 2100, "opt", 2));
        assertTrue(host.runUntil(() -> !(host.top() instanceof TeamAVChatActivity), 1000));
    }

    @Test
    public void unreadCountsPushedToTheUserArePublished() {
        messagesTab("10001", "123456");
        List<Object> published = new ArrayList<>();
        Observer observer = (notifier, data) -> published.add(data);
        ListNotifier.getInstance().addObserver(observer);
        try {
            // This message's id is a JSON string, not a number, and it carries three entries.
            send("im10003", "im10001", "{\"id\":\"1101\",\"data\":[{\"mid\":\"m1\",\"unreadCount\":1},"
                    + "{\"mid\":\"\",\"unreadCount\":2},{\"mid\":\"m2\",\"unreadCount\":0}]}");
            assertTrue(host.runUntil(() -> !published.isEmpty(), 3000));
            // Three entries go in and the first published list holds two, so the app drops some
            // before notifying ListNotifier. The test pins only that count.
            assertEquals(2, ((List<?>) published.get(0)).size());
        } finally {
            // Removed in finally so the singleton notifier keeps no observer from this test.
            ListNotifier.getInstance().deleteObserver(observer);
        }
    }
}
