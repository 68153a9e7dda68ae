/*
 * Stand-in for the OA backend's visitor calls: the visits each person has booked, saved new (state
 * "0" 未到达, a gate code, the visitor texted) or by id, listed by state and type a page at a time
 * (newest first), read, cancelled (state "2" 已取消) and the visitor's text sent again. State: the
 * seed's "visits" (work number -> visits, oldest first); "smsSent" counts the texts a visitor got.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

class VisitorApi {
    private static final String API = "etransfarOA/a/oa/visit/api/";
    /** What a save sets from the request. */
    private static final String[] FIELDS = {"visitType", "visitPnum", "visitDate", "visitorName", "visitorCompany",
            "visitorPhone", "visitorCar", "visitorPlateNum", "visitorIdNum", "masterName", "masterPhone",
            "masterLocation", "masterDeptName"};

    private final OaServer server;
    private final Random random = new Random();

    VisitorApi(OaServer server) {
        this.server = server;
        server.route(API + "save", r -> {
            JsonObject visit;
            if (r.get("id") == null || r.get("id").isEmpty()) {
                visit = new JsonObject();
                visit.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                visit.addProperty("visitState", "0");
                visit.addProperty("visitQrCode", String.format("%08d", random.nextInt(100000000)));
                visit.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                visit.addProperty("smsSent", 1);
                visits(r).add(visit);
            } else if ((visit = visit(r, r.get("id"))) == null) {
                return OaServer.fail("500", "访客记录不存在");
            }
            for (String field : FIELDS) {
                if (r.get(field) != null) {
                    visit.addProperty(field, r.get(field));
                }
            }
            return OaServer.ok(null);
        });
        server.route(API + "list", r -> {
            String state = r.get("visitState") == null ? "" : r.get("visitState");
            String type = r.get("visitType") == null ? "" : r.get("visitType");
            int size = Integer.parseInt(r.get("rowSize"));
            int from = Integer.parseInt(r.get("pageNo")) * size;
            JsonArray all = visits(r);
            JsonArray list = new JsonArray();
            int matched = 0;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject visit = all.get(i).getAsJsonObject();
                if ((state.isEmpty() || state.equals(OaServer.str(visit, "visitState")))
                        && (type.isEmpty() || type.equals(OaServer.str(visit, "visitType")))) {
                    if (matched >= from && matched < from + size) {
                        list.add(visit);
                    }
                    matched++;
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return OaServer.ok(data);
        });
        server.route(API + "getObj", r -> {
            JsonObject visit = visit(r, r.get("id"));
            return visit == null ? OaServer.fail("500", "访客记录不存在") : OaServer.ok(visit);
        });
        server.route(API + "del", r -> {
            String ids = r.get("ids") == null ? "" : r.get("ids");
            boolean found = false;
            for (String id : ids.split(",")) {
                JsonObject visit = visit(r, id);
                if (visit != null) {
                    visit.addProperty("visitState", "2");
                    found = true;
                }
            }
            return found ? OaServer.ok(null) : OaServer.fail("500", "访客记录不存在");
        });
        server.route("oa/visit/msg/reSend", r -> {
            JsonObject visit = visit(r, r.get("id"));
            if (visit == null) {
                return OaServer.fail("500", "访客记录不存在");
            }
            visit.addProperty("smsSent", visit.get("smsSent").getAsInt() + 1);
            return OaServer.ok(null);
        });
    }

    /** The caller's visits (kept in the data, so changes stay). */
    private JsonArray visits(OaServer.Request r) {
        JsonObject all = server.data().getAsJsonObject("visits");
        String fdNo = server.fdNo(r);
        if (!all.has(fdNo)) {
            all.add(fdNo, new JsonArray());
        }
        return all.getAsJsonArray(fdNo);
    }

    private JsonObject visit(OaServer.Request r, String id) {
        for (JsonElement e : visits(r)) {
            if (OaServer.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
