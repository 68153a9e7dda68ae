/*
 * Stand-in for the OA backend's IM calls: the people and groups search of the IM screens and the
 * registration of a newly created IM team. Groups are the seed's im.teams plus the teams registered
 * here; their names come from the IM service, which holds them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImServer;

class ImApi {
    private final OaServer server;

    ImApi(OaServer server) {
        this.server = server;
        server.route("etransfarOA/a/api/oa/im/account/getPersonOrGroup", this::search);
        server.route("etransfarOA/a/api/oa/im/initTeamInfo", r -> {
            JsonObject team = new JsonObject();
            team.addProperty("tid", r.get("teamId"));
            JsonArray members = new JsonArray();
            for (String accid : r.get("members").split(",")) {
                members.add(accid.trim());
            }
            team.add("members", members);
            teams().add(team);
            return OaServer.ok(null);
        });
    }

    private JsonArray teams() {
        return server.data().getAsJsonObject("im").getAsJsonArray("teams");
    }

    /** type "0" both sections, "1" people, "2" groups (the caller's); pageNum counts from 0. */
    private Object search(OaServer.Request r) {
        String key = r.get("queryValue") == null ? "" : r.get("queryValue");
        String type = r.get("type");
        int page = Integer.parseInt(r.get("pageNum"));
        int size = Integer.parseInt(r.get("pageSize"));
        JsonArray people = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            String name = OaServer.str(p, "fdName");
            if (name.contains(key) || OaServer.str(p, "fdNo").contains(key)) {
                people.add(hit(OaServer.str(p, "accid"), name + "-" + OaServer.str(p, "fdDept"),
                        name.contains(key) ? "" : OaServer.str(p, "fdNo"), OaServer.str(p, "fdHeadimageUrl")));
            }
        }
        String me = OaServer.str(server.me(r), "accid");
        JsonArray groups = new JsonArray();
        for (JsonElement e : teams()) {
            JsonObject t = e.getAsJsonObject();
            Team team = ImServer.get().queryTeam(OaServer.str(t, "tid"));
            String name = team != null ? team.getName() : OaServer.str(t, "name");
            String matched = "";
            boolean mine = false;
            JsonArray accids = t.getAsJsonArray("members").deepCopy();
            accids.add(OaServer.str(t, "owner"));
            for (JsonElement m : accids) {
                mine |= me.equals(m.getAsString());
                JsonObject member = person(m.getAsString());
                if (!name.contains(key) && member != null && OaServer.str(member, "fdName").contains(key)) {
                    matched += (matched.isEmpty() ? "" : "、") + OaServer.str(member, "fdName");
                }
            }
            if (mine && (name.contains(key) || !matched.isEmpty())) {
                groups.add(hit(OaServer.str(t, "tid"), name, matched, ""));
            }
        }
        JsonArray data = new JsonArray();
        if (!"2".equals(type)) {
            data.add(section("person", people, page, size));
        }
        if (!"1".equals(type)) {
            data.add(section("group", groups, page, size));
        }
        return OaServer.ok(data);
    }

    private JsonObject person(String accid) {
        for (JsonElement e : server.data().getAsJsonArray("people")) {
            if (accid.equals(OaServer.str(e.getAsJsonObject(), "accid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject hit(String accid, String name, String content, String profile) {
        JsonObject hit = new JsonObject();
        hit.addProperty("accid", accid);
        hit.addProperty("name", name);
        hit.addProperty("content", content);
        hit.addProperty("profile", profile);
        return hit;
    }

    private static JsonObject section(String type, JsonArray all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            list.add(all.get(i));
        }
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.add("list", list);
        return section;
    }
}
