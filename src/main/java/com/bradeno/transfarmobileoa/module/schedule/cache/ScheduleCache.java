/*
 * Keeps one process-wide map from a key built from day range and type to the schedule list the
 * server returned for it. load answers from the map on a hit. On a miss it fetches through
 * ScheduleModel and stores the list only when the response code is "200", before passing it on.
 * Errors and failures are never stored, so the next load for that key asks the server again. clear
 * drops every entry.
 */
package com.bradeno.transfarmobileoa.module.schedule.cache;

import android.content.ContentValues;

import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleResponse;
import com.bradeno.transfarmobileoa.module.schedule.model.ScheduleModel;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日程缓存
 */

public class ScheduleCache {


    /**
     * Public and shared by every caller of getInstance; load treats a null value as missing.
     */
    public Map<String, List<Schedule>> cache = new HashMap<>();
    public ScheduleModel model = new ScheduleModel();

    private ScheduleCache() {


    }

    public static ScheduleCache getInstance() {
        return Holder.instance;
    }

    public void clear() {
        cache.clear();
    }

    public List<Schedule> getCached(Calendar start, Calendar end, String type) {
        // Returns null for a key that was never stored; load would fetch instead.
        String key = buildKey(start, end, type);
        return cache.get(key);
    }

    public void load(Calendar start, Calendar end, String type, ScheduleCallback callback) {
        String key = buildKey(start, end, type);

        // A stored empty list counts as a hit; on a hit the callback runs before load returns.
        if (cache.get(key) != null) {
            callback.onSuccess(cache.get(key));
        } else {
            fetchRemote(start, end, key, type, callback);
        }
    }

    private void fetchRemote(Calendar start, Calendar end, final String key, String type, final ScheduleCallback callback) {
        // Both bounds go to the server as decimal epoch-millisecond strings.
        String startTime = String.valueOf(DateUtils.toMillis(start));
        String endTime = String.valueOf(DateUtils.toMillis(end));
        model.fetchSchedules(startTime, endTime, type, new Callback<ScheduleResponse>() {
            @Override
            public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
                try {
                    ScheduleResponse res = response.body();
                    // A null body or code throws and is reported below as a failure. Any code
                    // other than "200" or "403" is reported as a failure too.
                    if (res.getCode().equals("200")) {
                        List<Schedule> schedules = res.getData();
                        // Stored before the callback runs, so a load for the same range issued
                        // from inside onSuccess already hits.
                        putCache(key,schedules);
                        callback.onSuccess(schedules);
                    } else if (res.getCode().equals("403")) {
                        callback.onError("403");
                    } else {
                        callback.onError("获取数据失败");
                    }
                } catch (Exception e) {
                    Logger.log(ContentValues.TAG, "", e);
                    callback.onError("获取数据失败");
                }

            }

            @Override
            public void onFailure(Call<ScheduleResponse> call, Throwable t) {
                callback.onError("获取数据失败");
            }
        });

    }

    /**
     * Holder idiom: instance is created when Holder is first initialized on the first getInstance
     * call, and JVM class initialization makes that happen once.
     */
    private static class Holder {
        public static ScheduleCache instance = new ScheduleCache();
    }


    private void putCache(String key,List<Schedule> schedules) {
        cache.put(key, schedules);
    }


    public String buildKey(Calendar start, Calendar end, String type) {
        // Only year, zero-based MONTH and day enter the key, joined by single backslashes. For
        // start Y/0/1, end Y/0/31 and type t the key is Y\0\1&Y\0\31&t, so ranges that differ only
        // in hours share one entry.
        String startStr = start.get(Calendar.YEAR) + "\\" + start.get(Calendar.MONTH) + "\\" + start.get(Calendar.DAY_OF_MONTH);
        String endStr = end.get(Calendar.YEAR) + "\\" + end.get(Calendar.MONTH) + "\\" + end.get(Calendar.DAY_OF_MONTH);
        return startStr + "&" + endStr + "&" + type;
    }
}
