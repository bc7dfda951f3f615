package server;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the app server's replacement (stubs/server): the teacher evaluation of a live lesson (ConfigApi
 * getLiveEvaluate, submitLiveEvaluate), kept per user and lesson.
 */
public final class LiveEvaluateEndpoints {
    static final String API = "/ixleria/live/teacher/evaluate/";

    private LiveEvaluateEndpoints() {
    }

    public static void register(AppServer s) {
        s.route(API + "submit", r -> {
            int score = r.intParam("evaluateScore", 0);
            String content = r.param("evaluateContent", "");
            if (score < 1 || score > 5 || content.isEmpty()) {
                throw new AppServer.Fail(9701, "请选择星级并填写评价");
            }
            mine(s, r).put(lesson(r), ResultEndpoints.map("evaluateContent", content, "evaluateScore", score));
            return AppServer.ok();
        });
        // API + productId: whether the lesson (liveId, groupId) has been evaluated, and how
        s.route(API, r -> {
            Map<String, Object> evaluate = mine(s, r).get(lesson(r));
            return AppServer.ok("obj", ResultEndpoints.map("hasEvaluate", evaluate != null, "evaluate", evaluate));
        });
    }

    private static Map<String, Map<String, Object>> mine(AppServer s, AppServer.Request r) {
        return s.liveEvaluations.computeIfAbsent(ResultEndpoints.userId(s, r), k -> new ConcurrentHashMap<>());
    }

    private static String lesson(AppServer.Request r) {
        return r.param("liveId", "") + "/" + r.param("groupId", "");
    }
}
