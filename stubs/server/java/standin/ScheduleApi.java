/*
 * Stand-in for the OA backend's calendar (third/api/calendar.do: the schedules of a time range, create,
 * update, delete, one schedule's detail). Each schedule is kept with its creator and attendees (seeded
 * from oa-seed.json "schedules", days counted from today) and is in the range of each of them; the
 * attendees find a notice of it in their message centre. A colleague's calendar is visible only to
 * those they granted it (Authorizations, type READ: the type the colleague picker asks with); only the
 * creator may change or delete a schedule.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static standin.OaServer.fail;
import static standin.OaServer.ok;
import static standin.OaServer.str;

class ScheduleApi {
    /** The authorisation type that lets the grantee see the granter's calendar. */
    static final String READ = "1";

    private final OaServer server;
    private final List<JsonObject> schedules = new ArrayList<>();
    private int added;

    ScheduleApi(OaServer server) {
        this.server = server;
        for (JsonElement s : server.data().getAsJsonArray("schedules")) {
            JsonObject seed = s.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, seed.get("day").getAsInt());
            String date = new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime());
            JsonObject schedule = seed.deepCopy();
            schedule.addProperty("fdStart", parse(date + str(seed, "start") + ":00"));
            schedule.addProperty("fdEnd", parse(date + str(seed, "end") + ":00"));
            schedule.addProperty("fdId", "s" + (100 + ++added));
            schedules.add(schedule);
        }
        route("calendarData", r -> {
            String viewer = server.fdNo(r);
            JsonObject person = byId(r.get("uId"));
            String owner = person == null ? viewer : str(person, "fdNo");
            if (!owner.equals(viewer) && !server.authorizations.granted(owner, viewer, READ)) {
                return fail("403", "无权查看该日程");
            }
            long from = Long.parseLong(r.get("fdStart"));
            long to = Long.parseLong(r.get("fdEnd"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject schedule : schedules) {
                long start = schedule.get("fdStart").getAsLong();
                if (people(schedule).contains(owner) && start >= from && start <= to) {
                    found.add(schedule);
                }
            }
            found.sort((a, b) -> Long.compare(a.get("fdStart").getAsLong(), b.get("fdStart").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject schedule : found) {
                list.add(view(schedule, viewer));
            }
            return ok(list);
        });
        route("createCalendar", r -> {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("fdId", "s" + (100 + ++added));
            schedule.addProperty("owner", server.fdNo(r));
            String fault = fill(schedule, r);
            if (fault != null) {
                return fail("500", fault);
            }
            schedules.add(schedule);
            JsonObject creator = server.person(server.fdNo(r));
            for (JsonElement fdNo : schedule.getAsJsonArray("attendees")) {
                String id = server.messages.add(fdNo.getAsString(), "CALENDAR", str(creator, "fdName") + "邀请您参加日程："
                        + str(schedule, "title"), str(schedule, "location"), null);
                for (JsonObject message : server.messages.of(fdNo.getAsString(), "CALENDAR")) {
                    if (str(message, "fdId").equals(id)) {
                        message.addProperty("fdDisplay", "5");
                        message.addProperty("fdModelId", str(schedule, "fdId"));
                    }
                }
            }
            return ok(null);
        });
        route("updateCalendar", r -> {
            JsonObject schedule = mine(r);
            if (schedule == null) {
                return fail("500", "无编辑权限");
            }
            JsonObject changed = schedule.deepCopy();
            String fault = fill(changed, r);
            if (fault != null) {
                return fail("500", fault);
            }
            schedules.set(schedules.indexOf(schedule), changed);
            return ok(null);
        });
        route("delCalendar", r -> {
            JsonObject schedule = mine(r);
            if (schedule == null) {
                return fail("500", "无编辑权限");
            }
            schedules.remove(schedule);
            return ok(null);
        });
        route("getCalendarDetail", r -> {
            String viewer = server.fdNo(r);
            JsonObject schedule = find(r.get("fdId"));
            if (schedule == null) {
                return fail("500", "该日程已删除");
            }
            for (String fdNo : people(schedule)) {
                if (fdNo.equals(viewer) || server.authorizations.granted(fdNo, viewer, READ)) {
                    return ok(view(schedule, viewer));
                }
            }
            return fail("403", "无权查看该日程");
        });
    }

    /** Each call is answered with the schedules held still. */
    private void route(String method, OaServer.Handler handler) {
        server.route("third/api/calendar.do?" + method, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    /** Takes the request's values into the schedule; the fault when they don't make one. */
    private String fill(JsonObject schedule, OaServer.Request r) {
        long start = parse(r.get("fdStartTime"));
        long end = parse(r.get("fdEndTime"));
        if (start < 0 || end < 0) {
            return "时间格式不正确";
        }
        JsonArray attendees = new JsonArray();
        for (String fdId : r.get("fdDocOwnerIds") == null ? new String[0] : r.get("fdDocOwnerIds").split(";")) {
            JsonObject person = byId(fdId);
            if (person != null) {
                attendees.add(str(person, "fdNo"));
            }
        }
        schedule.addProperty("title", r.get("fdDocSubject"));
        schedule.addProperty("content", r.get("fdDocContent"));
        schedule.addProperty("location", r.get("fdLocation"));
        schedule.addProperty("allday", "true".equals(r.get("fdAllday")));
        schedule.addProperty("fdStart", start);
        schedule.addProperty("fdEnd", end);
        schedule.addProperty("type", r.get("fdType"));
        schedule.addProperty("remind", r.get("fdRemind"));
        schedule.add("attendees", attendees);
        return null;
    }

    /** The schedule as the viewer gets it: its attendees as contacts, editable by its creator. */
    private JsonObject view(JsonObject schedule, String viewer) {
        JsonObject data = new JsonObject();
        data.add("fdId", schedule.get("fdId"));
        data.add("fdtitle", schedule.get("title"));
        data.add("fdDocContent", schedule.get("content"));
        data.add("fdAllday", schedule.get("allday"));
        data.add("fdStart", schedule.get("fdStart"));
        data.add("fdEnd", schedule.get("fdEnd"));
        data.add("fdType", schedule.get("type"));
        data.addProperty("fdOwner", str(server.person(str(schedule, "owner")), "fdName"));
        data.add("fdLocation", schedule.get("location"));
        data.add("fdRemind", schedule.get("remind"));
        JsonArray attendees = new JsonArray();
        for (JsonElement fdNo : schedule.getAsJsonArray("attendees")) {
            JsonObject person = server.person(fdNo.getAsString());
            JsonObject contact = new JsonObject();
            for (String field : new String[]{"fdId", "fdNo", "fdName", "fdSex", "fdHeadimageUrl", "fdDept"}) {
                contact.add(field, person.get(field));
            }
            attendees.add(contact);
        }
        data.add("fdOwnerName", attendees);
        data.addProperty("fdIsEdit", str(schedule, "owner").equals(viewer));
        return data;
    }

    /** The creator and the attendees. */
    private static List<String> people(JsonObject schedule) {
        List<String> people = new ArrayList<>();
        people.add(str(schedule, "owner"));
        for (JsonElement fdNo : schedule.getAsJsonArray("attendees")) {
            people.add(fdNo.getAsString());
        }
        return people;
    }

    private JsonObject find(String fdId) {
        for (JsonObject schedule : schedules) {
            if (str(schedule, "fdId").equals(fdId)) {
                return schedule;
            }
        }
        return null;
    }

    /** The request's schedule when the requester created it. */
    private JsonObject mine(OaServer.Request r) {
        JsonObject schedule = find(r.get("fdId"));
        return schedule != null && str(schedule, "owner").equals(server.fdNo(r)) ? schedule : null;
    }

    /** The person with this id (not work number), or null. */
    private JsonObject byId(String fdId) {
        for (JsonElement p : server.data().getAsJsonArray("people")) {
            if (str(p.getAsJsonObject(), "fdId").equals(fdId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** Local "yyyy-MM-dd HH:mm:ss" as epoch milliseconds; -1 when it is not one. */
    private static long parse(String time) {
        try {
            return time == null ? -1 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
