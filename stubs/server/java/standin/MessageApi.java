/*
 * Stand-in for the OA backend's message centre (a part of OaServer): each person's messages with their read
 * state, grouped by type (seeded from oa-seed.json: "messages", group names in "messageGroups"), the answer
 * to an authorisation request (kept in Authorizations), and a new message pushed to its person through the
 * push broker.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.OaServer.fail;
import static standin.OaServer.ok;
import static standin.OaServer.str;

public class MessageApi {
    private final OaServer server;
    private final JsonArray messages;
    private int added;

    MessageApi(OaServer server) {
        this.server = server;
        messages = server.data().getAsJsonArray("messages");
        long now = System.currentTimeMillis();
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            message.addProperty("fdTime", now - message.remove("minutesAgo").getAsLong() * 60000L);
            if (str(message, "fdUrl").startsWith("/")) {
                message.addProperty("fdUrl", server.base() + str(message, "fdUrl").substring(1));
            }
        }
        route("etransfarOA/a/app/message/groupList", r -> ok(groups(server.fdNo(r))));
        route("etransfarOA/a/app/message/group/sublist", r -> {
            List<JsonObject> group = of(server.fdNo(r), r.get("type"));
            int rows = Integer.parseInt(r.get("rowSize"));
            JsonArray page = new JsonArray();
            for (int i = Integer.parseInt(r.get("pageNo")) * rows; i < group.size() && page.size() < rows; i++) {
                page.add(group.get(i).deepCopy());
            }
            return ok(page);
        });
        route("etransfarOA/a/app/message/settingGroup", r -> {
            for (String type : r.get("types").split(";")) {
                set(of(server.fdNo(r), type), r.get("state"));
            }
            return ok(null);
        });
        route("third/api/message.do?messageSeting", r -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.get("fdId").split(";")) {
                JsonObject message = find(server.fdNo(r), id);
                if (message != null) {
                    chosen.add(message);
                }
            }
            set(chosen, r.get("fdState"));
            return ok(null);
        });
        route("third/api/message.do?messagReadAll", r -> {
            set(of(server.fdNo(r), null), "1");
            return ok(null);
        });
        route("third/api/message.do?messageInfo", r -> {
            JsonObject message = find(server.fdNo(r), r.get("fdId"));
            return message == null ? fail("500", "消息不存在") : ok(message.deepCopy());
        });
        // The answer to a request (fdDisplay "1") that the message's applicant sent: agreed ("2") or refused ("3").
        route("third/api/authorization.do?setting", r -> {
            JsonObject message = find(server.fdNo(r), r.get("fdId"));
            if (message == null || !"1".equals(str(message, "fdDisplay"))) {
                return fail("500", "该申请不存在或已处理");
            }
            boolean agreed = "true".equals(r.get("fdCheck"));
            server.authorizations.answer(server.fdNo(r), str(message, "fdApplicant"), r.get("fdType"), agreed);
            message.addProperty("fdDisplay", agreed ? "2" : "3");
            return ok(null);
        });
    }

    /** Each call is answered with the messages held still. */
    private void route(String call, OaServer.Handler handler) {
        server.route(call, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    /** Stores a new unread message for this person (opening a web page when url is set) and returns its id. */
    public synchronized String add(String fdNo, String type, String subject, String content, String url) {
        JsonObject message = new JsonObject();
        message.addProperty("fdNo", fdNo);
        message.addProperty("fdId", "m" + (1000 + ++added));
        message.addProperty("fdType", type);
        message.addProperty("fdSubject", subject);
        message.addProperty("fdContent", content);
        message.addProperty("iconStr", "新增");
        message.addProperty("fdState", "0");
        message.addProperty("fdReminding", "1");
        message.addProperty("fdDisplay", url == null ? "0" : "4");
        message.addProperty("fdUrl", url);
        message.addProperty("fdTime", System.currentTimeMillis());
        messages.add(message);
        return str(message, "fdId");
    }

    /** Stores the applicant's request for this type in the target's message centre, for them to answer. */
    public synchronized void request(String target, JsonObject applicant, String applyType) {
        JsonObject message = find(target, add(target, "CALENDAR", str(applicant, "fdName") + "申请权限",
                str(applicant, "fdName") + "申请选择您，请处理。", null));
        message.addProperty("iconStr", "授权");
        message.addProperty("fdDisplay", "1");
        message.addProperty("fdApplyType", applyType);
        message.addProperty("fdApplicant", str(applicant, "fdNo"));
    }

    /**
     * Pushes this person's message to them through the broker, as the notice the app shows (push id = the
     * message id); false when they are not listening.
     */
    public synchronized boolean push(String fdNo, String fdId) {
        JsonObject message = find(fdNo, fdId);
        JsonObject notice = new JsonObject();
        notice.addProperty("fdId", fdId);
        notice.addProperty("title", str(message, "fdSubject"));
        notice.addProperty("content", str(message, "fdContent"));
        notice.addProperty("fdType", str(message, "fdType"));
        notice.addProperty("fdUrl", str(message, "fdUrl"));
        return Host.broker().single(fdNo, fdId, notice.toString());
    }

    /** The person's messages of this type (every type when null), newest (or last added) first. */
    public synchronized List<JsonObject> of(String fdNo, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject message = messages.get(i).getAsJsonObject();
            if (str(message, "fdNo").equals(fdNo) && (type == null || str(message, "fdType").equals(type))) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("fdTime").getAsLong(), a.get("fdTime").getAsLong()));
        return found;
    }

    /** One entry per type: its name, its latest message and the number unread. */
    private JsonArray groups(String fdNo) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject message : of(fdNo, null)) {
            String type = str(message, "fdType");
            JsonObject group = groups.get(type);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("fdId", type);
                group.addProperty("fdType", type);
                group.addProperty("fdSubject", str(server.data().getAsJsonObject("messageGroups"), type));
                group.addProperty("fdContent", str(message, "fdSubject"));
                group.addProperty("fdTime", message.get("fdTime").getAsLong());
                group.addProperty("unReadMsg", 0);
                groups.put(type, group);
            }
            if ("0".equals(str(message, "fdState"))) {
                group.addProperty("unReadMsg", group.get("unReadMsg").getAsInt() + 1);
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    private JsonObject find(String fdNo, String fdId) {
        for (JsonObject message : of(fdNo, null)) {
            if (str(message, "fdId").equals(fdId)) {
                return message;
            }
        }
        return null;
    }

    /** State "4" deletes the messages; any other is their new read state ("1" read). */
    private void set(List<JsonObject> chosen, String state) {
        for (JsonObject message : chosen) {
            message.addProperty("fdState", state);
        }
        if ("4".equals(state)) {
            for (Iterator<JsonElement> i = messages.iterator(); i.hasNext(); ) {
                if (chosen.contains(i.next())) {
                    i.remove();
                }
            }
        }
    }
}
