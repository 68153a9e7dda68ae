/*
 * Stand-in for the OA backend's invoice-title calls: all titles (paged, filtered by a keyword in the
 * name or tax number), each person's common titles (paged), a title's detail (which puts it first in
 * the person's common list) and removal from that list. State: the seed's "invoices" and
 * "invoiceCommon" (work number -> ids, most recent first).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class InvoiceApi {
    private static final String API = "etransfarOA/a/oa/invoice/api/";

    private final OaServer server;

    InvoiceApi(OaServer server) {
        this.server = server;
        server.route(API + "allList", r -> page(server.data().getAsJsonArray("invoices"), r));
        server.route(API + "oftenList", r -> {
            JsonArray titles = new JsonArray();
            for (JsonElement id : common(r)) {
                JsonObject title = title(id.getAsString());
                if (title != null) {
                    titles.add(title);
                }
            }
            return page(titles, r);
        });
        server.route(API + "get", r -> {
            JsonObject title = title(r.get("id"));
            if (title == null) {
                return OaServer.fail("500", "发票信息不存在");
            }
            JsonArray common = common(r);
            common.remove(new JsonPrimitive(r.get("id")));
            JsonArray reordered = new JsonArray();
            reordered.add(r.get("id"));
            reordered.addAll(common);
            server.data().getAsJsonObject("invoiceCommon").add(server.fdNo(r), reordered);
            JsonObject data = title.deepCopy();
            data.remove("id");
            return OaServer.ok(data);
        });
        server.route(API + "del", r -> {
            if (!common(r).remove(new JsonPrimitive(String.valueOf(r.get("id"))))) {
                return OaServer.fail("500", "该发票不在常用发票中");
            }
            return OaServer.ok(null);
        });
    }

    /** The page pageNo (from 0) of rowSize titles whose name or tax number holds queryValue. */
    private static JsonObject page(JsonArray titles, OaServer.Request r) {
        String key = r.get("queryValue") == null ? "" : r.get("queryValue");
        int size = Integer.parseInt(r.get("rowSize"));
        int from = Integer.parseInt(r.get("pageNo")) * size;
        JsonArray list = new JsonArray();
        int matched = 0;
        for (JsonElement e : titles) {
            JsonObject title = e.getAsJsonObject();
            if (OaServer.str(title, "companyName").contains(key) || OaServer.str(title, "taxNum").contains(key)) {
                if (matched >= from && matched < from + size) {
                    JsonObject row = new JsonObject();
                    row.add("id", title.get("id"));
                    row.add("companyName", title.get("companyName"));
                    row.add("taxNum", title.get("taxNum"));
                    list.add(row);
                }
                matched++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return OaServer.ok(data);
    }

    private JsonObject title(String id) {
        for (JsonElement e : server.data().getAsJsonArray("invoices")) {
            if (OaServer.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids in the caller's common list (kept in the data, so changes stay). */
    private JsonArray common(OaServer.Request r) {
        JsonObject all = server.data().getAsJsonObject("invoiceCommon");
        String fdNo = server.fdNo(r);
        if (!all.has(fdNo)) {
            all.add(fdNo, new JsonArray());
        }
        return all.getAsJsonArray(fdNo);
    }
}
