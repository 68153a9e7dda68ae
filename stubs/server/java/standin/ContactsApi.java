/*
 * Stand-in for the OA backend's address book (third/api/contact.do): the department tree of the seed
 * ("departments", each with its parent; people sit in one through "fdDeptId"), each person's frequent
 * contacts ("frequentContacts", work numbers by work number) that addcare changes, the person card and
 * keyword search over names, work numbers and departments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ContactsApi {
    private final OaServer server;

    ContactsApi(OaServer server) {
        this.server = server;
        server.route("third/api/contact.do?frequentContacts", r -> OaServer.ok(contacts(frequent(server.fdNo(r)), server.fdNo(r))));
        server.route("third/api/contact.do?addcare", r -> {
            JsonObject person = find(r.get("fdId"));
            if (person == null) {
                return OaServer.fail("500", "联系人不存在");
            }
            JsonArray list = frequent(server.fdNo(r));
            list.remove(person.get("fdNo"));
            if ("add".equals(r.get("type"))) {
                list.add(person.get("fdNo"));
            }
            return OaServer.ok(null);
        });
        server.route("third/api/contact.do?personDetail", r -> {
            JsonObject person = find(r.get("fdId"));
            return person == null ? OaServer.fail("500", "联系人不存在") : OaServer.ok(contact(person, server.fdNo(r)));
        });
        server.route("third/api/contact.do?correlationDept", r -> {
            JsonArray units = new JsonArray();
            for (JsonObject unit : children(root())) {
                JsonObject top = dept(unit);
                JsonArray below = new JsonArray();
                for (JsonObject child : children(OaServer.str(unit, "fdId"))) {
                    below.add(dept(child));
                }
                top.add("fdChildren", below);
                units.add(top);
            }
            return OaServer.ok(units);
        });
        server.route("third/api/contact.do?queryChildren", r -> OaServer.ok(tree(r.get("fdId"), server.fdNo(r))));
        server.route("third/api/contact.do?queryContacts", r -> {
            String keyword = r.get("queryInfo") == null ? "" : r.get("queryInfo").toLowerCase(Locale.ROOT);
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement p : server.data().getAsJsonArray("people")) {
                JsonObject person = p.getAsJsonObject();
                if (matches(keyword, "fdName", person) || matches(keyword, "fdNo", person) || matches(keyword, "fdDept", person)) {
                    people.add(person);
                }
            }
            List<JsonObject> depts = new ArrayList<>();
            for (JsonElement d : server.data().getAsJsonArray("departments")) {
                if (matches(keyword, "fdName", d.getAsJsonObject())) {
                    depts.add(d.getAsJsonObject());
                }
            }
            int size = Integer.parseInt(r.get("rowsize"));
            int from = Integer.parseInt(r.get("pageno")) * size;
            JsonObject data = new JsonObject();
            data.addProperty("personCount", people.size());
            data.addProperty("companyCount", depts.size());
            if ("1".equals(r.get("queryType"))) {
                JsonArray page = new JsonArray();
                for (JsonObject d : depts.subList(Math.min(from, depts.size()), Math.min(from + size, depts.size()))) {
                    page.add(dept(d));
                }
                data.add("companyArray", page);
            } else {
                JsonArray page = new JsonArray();
                for (JsonObject p : people.subList(Math.min(from, people.size()), Math.min(from + size, people.size()))) {
                    page.add(contact(p, server.fdNo(r)));
                }
                data.add("personArray", page);
            }
            return OaServer.ok(data);
        });
    }

    /** The person as the address book shows them to the viewer: no secrets, with fdCare and hasImPermission. */
    JsonObject contact(JsonObject person, String viewer) {
        JsonObject contact = person.deepCopy();
        contact.remove("password");
        contact.remove("imToken");
        contact.addProperty("fdCare", frequent(viewer).contains(person.get("fdNo")));
        contact.addProperty("hasImPermission", !OaServer.str(person, "accid").isEmpty());
        return contact;
    }

    private JsonArray contacts(JsonArray fdNos, String viewer) {
        JsonArray list = new JsonArray();
        for (JsonElement fdNo : fdNos) {
            list.add(contact(server.person(fdNo.getAsString()), viewer));
        }
        return list;
    }

    /** The viewer's frequent contacts (work numbers), kept in the seed data. */
    JsonArray frequent(String fdNo) {
        JsonObject all = server.data().getAsJsonObject("frequentContacts");
        if (!all.has(fdNo)) {
            all.add(fdNo, new JsonArray());
        }
        return all.getAsJsonArray(fdNo);
    }

    /** A person by fdId, work number or IM account, in any case (the card sends the id upper-cased). */
    JsonObject find(String id) {
        for (JsonElement p : server.data().getAsJsonArray("people")) {
            JsonObject person = p.getAsJsonObject();
            for (String field : new String[]{"fdId", "fdNo", "accid"}) {
                if (id != null && id.equalsIgnoreCase(OaServer.str(person, field))) {
                    return person;
                }
            }
        }
        return null;
    }

    /** A department's sub-departments (deptArraty, as the app spells it) and its staff. */
    JsonObject tree(String deptId, String viewer) {
        JsonArray depts = new JsonArray();
        for (JsonObject child : children(deptId)) {
            depts.add(dept(child));
        }
        JsonArray staff = new JsonArray();
        for (JsonElement p : server.data().getAsJsonArray("people")) {
            if (OaServer.str(p.getAsJsonObject(), "fdDeptId").equals(deptId)) {
                staff.add(contact(p.getAsJsonObject(), viewer));
            }
        }
        JsonObject data = new JsonObject();
        data.add("deptArraty", depts);
        data.add("personArray", staff);
        return data;
    }

    /** The id of the department without a parent. */
    String root() {
        return children("").get(0).get("fdId").getAsString();
    }

    List<JsonObject> children(String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement d : server.data().getAsJsonArray("departments")) {
            if (OaServer.str(d.getAsJsonObject(), "fdParentId").equals(parentId)) {
                children.add(d.getAsJsonObject());
            }
        }
        return children;
    }

    private static JsonObject dept(JsonObject dept) {
        JsonObject copy = new JsonObject();
        copy.add("fdId", dept.get("fdId"));
        copy.add("fdName", dept.get("fdName"));
        return copy;
    }

    private static boolean matches(String keyword, String field, JsonObject object) {
        return OaServer.str(object, field).toLowerCase(Locale.ROOT).contains(keyword);
    }
}
