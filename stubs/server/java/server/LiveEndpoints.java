package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the app server's replacement (stubs/server): the live lessons of the user's courses (ToeflApi
 * getRecentLiveCalendar; LiveApi getLiveCalendar, getLiveParams, addUserLiveRecord). The lessons come from
 * lives.json by user id, their times in minutes from the server's start ("start", "minutes"), so that one
 * is on air, one has ended with a replay and one is still to come; the progress the app sends is kept per
 * user and lesson.
 */
public final class LiveEndpoints {
    private LiveEndpoints() {
    }

    public static void register(AppServer s) {
        final long started = System.currentTimeMillis();
        s.route("/toefl/api/app/userCenter/userLive/daily/recentLive", r -> {
            Map<String, Object> recent = new LinkedHashMap<>();
            for (Map<String, Object> live : lives(s, r, started)) {
                live.remove("params");
                recent.put(String.valueOf(live.get("id")), live);
            }
            return AppServer.ok("obj", recent);
        });
        // the lessons by the day they start on, named as the app's DateUtils.formatDate writes it
        s.route("/toefl/api/app/userCenter/userLive/calendar", r -> {
            Map<String, List<Object>> byDay = new LinkedHashMap<>();
            for (Map<String, Object> live : lives(s, r, started)) {
                live.remove("params");
                byDay.computeIfAbsent(day((long) live.get("startTime")), k -> new ArrayList<>()).add(live);
            }
            List<Object> days = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
                days.add(ResultEndpoints.map("today", e.getKey(), "beans", e.getValue()));
            }
            return AppServer.ok("obj", days);
        });
        s.route("/ixleria/queryLiveParams", r -> {
            for (Map<String, Object> live : lives(s, r, started)) {
                if (String.valueOf(live.get("id")).equals(r.param("liveId"))) {
                    return AppServer.ok("obj", live.get("params"));
                }
            }
            throw new AppServer.Fail(9404, "直播课不存在");
        });
        s.route("/ixleria/service/add/user/live/record", r -> {
            s.liveRecords.computeIfAbsent(ResultEndpoints.userId(s, r), k -> new ConcurrentHashMap<>())
                    .put(r.param("liveId", ""), r.param("process", ""));
            return AppServer.ok();
        });
    }

    /** The request user's lessons, by start time, each with its startTime and endTime (ms) and todayLiveCount. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lives(AppServer s, AppServer.Request r, long started) throws Exception {
        Object mine = ((Map<String, Object>) s.readJson("lives.json")).get(ResultEndpoints.userId(s, r));
        List<Map<String, Object>> lives = new ArrayList<>();
        int today = 0;
        for (Object o : mine == null ? Collections.emptyList() : (List<Object>) mine) {
            Map<String, Object> live = new LinkedHashMap<>((Map<String, Object>) o);
            long start = started + ((Number) live.remove("start")).longValue() * 60000;
            live.put("startTime", start);
            live.put("endTime", start + ((Number) live.remove("minutes")).longValue() * 60000);
            today += day(start).equals(day(System.currentTimeMillis())) ? 1 : 0;
            lives.add(live);
        }
        lives.sort((a, b) -> Long.compare((long) a.get("startTime"), (long) b.get("startTime")));
        for (Map<String, Object> live : lives) {
            live.put("todayLiveCount", today);
        }
        return lives;
    }

    private static String day(long time) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(time));
    }
}
