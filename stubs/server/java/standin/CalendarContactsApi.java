/*
 * Stand-in for the OA backend's contact picker calls: third/api/calendar.do (the user's frequent contacts,
 * related departments, a department's children, keyword search; each with the picker's fdType), the
 * address book's look-up of people by work number, and the permission to pick someone
 * (third/api/authorization.do apply: a request in the target's message centre, which answers it). Over
 * the address book's seed (ContactsApi) and the seed's "restricted" (work numbers of the people whom others
 * may pick only with their leave; for the colleague calendars, fdType ScheduleApi.READ, that is everyone):
 * a restricted person comes with fdAvailable false until they agree to the viewer's request of that fdType
 * (Authorizations).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class CalendarContactsApi {
    private final OaServer server;
    private final ContactsApi contacts;

    CalendarContactsApi(OaServer server, ContactsApi contacts) {
        this.server = server;
        this.contacts = contacts;
        server.route("third/api/calendar.do?frequentContacts", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement fdNo : contacts.frequent(server.fdNo(r))) {
                list.add(pickable(server.person(fdNo.getAsString()), r));
            }
            return OaServer.ok(list);
        });
        server.route("third/api/calendar.do?correlationDept", r -> {
            JsonArray units = new JsonArray();
            for (JsonObject unit : contacts.children(contacts.root())) {
                JsonObject top = dept(unit);
                JsonArray below = new JsonArray();
                for (JsonObject child : contacts.children(OaServer.str(unit, "fdId"))) {
                    below.add(dept(child));
                }
                top.add("fdChildren", below);
                units.add(top);
            }
            return OaServer.ok(units);
        });
        server.route("third/api/calendar.do?queryChildren", r -> {
            JsonObject tree = contacts.tree(r.get("fdId"), server.fdNo(r));
            JsonArray staff = new JsonArray();
            for (JsonElement p : tree.getAsJsonArray("personArray")) {
                staff.add(pickable(server.person(OaServer.str(p.getAsJsonObject(), "fdNo")), r));
            }
            tree.add("personArray", staff);
            return OaServer.ok(tree);
        });
        server.route("third/api/calendar.do?queryContacts", r -> {
            String keyword = r.get("queryInfo") == null ? "" : r.get("queryInfo").toLowerCase(Locale.ROOT);
            JsonArray people = new JsonArray();
            for (JsonElement p : server.data().getAsJsonArray("people")) {
                JsonObject person = p.getAsJsonObject();
                if (matches(keyword, person, "fdName") || matches(keyword, person, "fdNo") || matches(keyword, person, "fdDept")) {
                    people.add(pickable(person, r));
                }
            }
            int units = 0;
            for (JsonElement d : server.data().getAsJsonArray("departments")) {
                units += matches(keyword, d.getAsJsonObject(), "fdName") ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("personCount", people.size());
            data.addProperty("companyCount", units);
            data.add("personArray", people);
            return OaServer.ok(data);
        });
        server.route("etransfarOA/a/api/org/addressBook/findAddressBookPersonByFdNos", r -> {
            JsonArray list = new JsonArray();
            for (String fdNo : r.get("fdNos") == null ? new String[0] : r.get("fdNos").split(",")) {
                JsonObject person = contacts.find(fdNo);
                if (person != null) {
                    list.add(contacts.contact(person, server.fdNo(r)));
                }
            }
            return OaServer.ok(list);
        });
        server.route("third/api/authorization.do?apply", r -> {
            JsonObject target = contacts.find(r.get("fdUserId"));
            if (target == null) {
                return OaServer.fail("500", "联系人不存在");
            }
            server.messages.request(OaServer.str(target, "fdNo"), server.person(server.fdNo(r)), r.get("fdType"));
            return OaServer.ok(null);
        });
    }

    /** The person as the picker shows them to the viewer: the address book's view plus fdAvailable. */
    private JsonObject pickable(JsonObject person, OaServer.Request r) {
        String viewer = server.fdNo(r);
        String fdNo = OaServer.str(person, "fdNo");
        boolean available = fdNo.equals(viewer)
                || !server.data().getAsJsonArray("restricted").contains(person.get("fdNo")) && !ScheduleApi.READ.equals(r.get("fdType"))
                || server.authorizations.granted(fdNo, viewer, r.get("fdType"));
        JsonObject contact = contacts.contact(person, viewer);
        contact.addProperty("fdAvailable", available);
        return contact;
    }

    private static JsonObject dept(JsonObject dept) {
        JsonObject copy = new JsonObject();
        copy.add("fdId", dept.get("fdId"));
        copy.add("fdName", dept.get("fdName"));
        return copy;
    }

    private static boolean matches(String keyword, JsonObject object, String field) {
        return OaServer.str(object, field).toLowerCase(Locale.ROOT).contains(keyword);
    }
}
