/*
 * Stand-in for the OA backend's IM team calls: the profiles of IM accounts (getUserInfo, asked by
 * upper-cased account), a team's status after a change of members (the server takes the team's owner
 * and members from the IM service into its im.teams), and who has read a team message (getReadList,
 * from the IM service's copies of the message).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.standin.ImError;
import com.netease.nimlib.standin.ImServer;

import java.util.List;

class TeamApi {
    private final OaServer server;

    TeamApi(OaServer server) {
        this.server = server;
        server.route("etransfarOA/a/api/oa/im/account/getUserInfo", r -> {
            JsonArray uinfos = new JsonArray();
            for (String id : (r.get("fdNos") == null ? "" : r.get("fdNos")).split(",")) {
                JsonObject person = person(id.trim());
                if (person != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("accid", OaServer.str(person, "accid"));
                    info.addProperty("name", OaServer.str(person, "fdName"));
                    info.addProperty("gender", "M".equals(OaServer.str(person, "fdSex")) ? 1 : 2);
                    info.addProperty("icon", OaServer.str(person, "fdHeadimageUrl"));
                    info.addProperty("dept", OaServer.str(person, "fdDept"));
                    uinfos.add(info);
                }
            }
            JsonObject data = new JsonObject();
            data.add("uinfos", uinfos);
            return OaServer.ok(data);
        });
        server.route("etransfarOA/a/api/oa/im/updateTeamStatus", r -> {
            String tid = r.get("teamId");
            JsonArray teams = server.data().getAsJsonObject("im").getAsJsonArray("teams");
            JsonObject team = null;
            for (JsonElement t : teams) {
                if (OaServer.str(t.getAsJsonObject(), "tid").equals(tid)) {
                    team = t.getAsJsonObject();
                }
            }
            List<TeamMember> members;
            try {
                members = ImServer.get().queryMembers(tid);
            } catch (ImError e) {
                // dismissed: the server forgets the team
                if (team != null) {
                    teams.remove(team);
                }
                return OaServer.ok(null);
            }
            if (team == null) {
                team = new JsonObject();
                team.addProperty("tid", tid);
                teams.add(team);
            }
            JsonArray accounts = new JsonArray();
            for (TeamMember m : members) {
                if (m.getType() == TeamMemberType.Owner) {
                    team.addProperty("owner", m.getAccount());
                } else {
                    accounts.add(m.getAccount());
                }
            }
            team.add("members", accounts);
            return OaServer.ok(null);
        });
        server.route("etransfarOA/a/api/oa/im/getReadList", r -> {
            List<List<String>> receipts = ImServer.get().receipts(r.get("tid"), r.get("mid"));
            JsonObject data = new JsonObject();
            data.add("read", strings(receipts.get(0)));
            data.add("unread", strings(receipts.get(1)));
            return OaServer.ok(data);
        });
    }

    /** A person by IM account or work number, in any case. */
    private JsonObject person(String id) {
        for (JsonElement p : server.data().getAsJsonArray("people")) {
            JsonObject person = p.getAsJsonObject();
            if (!id.isEmpty() && (id.equalsIgnoreCase(OaServer.str(person, "accid")) || id.equalsIgnoreCase(OaServer.str(person, "fdNo")))) {
                return person;
            }
        }
        return null;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray array = new JsonArray();
        for (String s : list) {
            array.add(s);
        }
        return array;
    }
}
