package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): a user's collected questions (ToeflApi
 * getCollectChildCode, addCollectedQuestion, cancelCollectQuestion / cancelCollectedQuestion,
 * getCollectTypeSelection, getCollectQuestionList, addQuestionReview, getCollectStateByOral), kept
 * in {@link AppServer#collectedQuestions}. A listening question is collected by child question, a
 * spoken one by itself (childCode = parentCode = the question's code).
 */
public final class CollectEndpoints {
    /** the reasons a question is collected for, by collectType */
    static final List<Map<String, Object>> TYPES = Arrays.asList(ResultEndpoints.map("typeId", 1, "typeName", "难题"),
            ResultEndpoints.map("typeId", 2, "typeName", "错题"), ResultEndpoints.map("typeId", 3, "typeName", "其他"));

    private CollectEndpoints() {
    }

    public static void register(AppServer s) {
        String api = ResultEndpoints.API + "collectQuestion/";
        s.route(api + "getCollectChildCode", r -> {
            List<Object> codes = new ArrayList<>();
            for (Map<String, Object> c : mine(s, r)) {
                if (c.get("parentCode").equals(r.param("parentCode", ""))) {
                    codes.add(c.get("childCode"));
                }
            }
            return AppServer.ok("obj", codes);
        });
        s.route(api + "addQuestion", r -> {
            Map<String, Object> c = find(s, r);
            if (c == null) {
                c = ResultEndpoints.map("userId", ResultEndpoints.userId(s, r), "childCode", r.param("childCode", ""),
                        "parentCode", r.param("parentCode", ""), "labelId", r.intParam("labelId", 0), "collectType", 0,
                        "createTime", System.currentTimeMillis(), "reviewCount", 0);
                s.collectedQuestions.add(c);
            }
            c.put("collectType", r.intParam("collectType", 3));
            return AppServer.ok();
        });
        s.route(api + "cancelQuestion", r -> {
            s.collectedQuestions.remove(find(s, r));
            return AppServer.ok();
        });
        s.route(api + "addReviewQuestion", r -> {
            Map<String, Object> c = find(s, r);
            if (c != null) {
                c.put("reviewCount", (int) c.get("reviewCount") + 1);
            }
            return AppServer.ok();
        });
        s.route(api + "collectType/v2", r -> AppServer.ok("obj", TYPES));
        s.route(api + "getCollectStateByOral", r -> {
            boolean collected = false;
            for (Map<String, Object> c : mine(s, r)) {
                collected |= c.get("parentCode").equals(r.param("questionCode", ""));
            }
            return AppServer.ok("obj", collected);
        });
        // newest first, screened by collectType, in groups of the question's topic
        s.route(api + "collectQuestionList", r -> {
            String userId = ResultEndpoints.userId(s, r);
            String kind = "oral".equals(r.param("queryType")) ? "spoken" : "listening";
            String screen = r.param("screenId", "");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : mine(s, r)) {
                Map<String, Object> q = QuestionEndpoints.question(s, (String) c.get("parentCode"));
                if (q == null || !kind.equals(q.get("kind")) || !(screen.isEmpty() || screen.equals(String.valueOf(c.get("collectType"))))) {
                    continue;
                }
                Map<String, Object> last = null;
                for (Map<String, Object> t : ResultEndpoints.finished(s, userId)) {
                    if (t.get("parentQuestionCode").equals(c.get("parentCode"))) {
                        last = t;
                    }
                }
                String typeName = "";
                for (Map<String, Object> type : TYPES) {
                    if (type.get("typeId").equals(c.get("collectType"))) {
                        typeName = (String) type.get("typeName");
                    }
                }
                items.add(0, ResultEndpoints.map("questionCode", c.get("parentCode"), "childQuestionCode", c.get("childCode"),
                        "questionName", q.get("questionName"), "labelId", q.get("labelId"), "labelName", q.get("labelName"),
                        "hasResult", last != null, "testResultId", last == null ? 0 : last.get("testResultId"),
                        "exhibitionName", ResultEndpoints.exhibitionName(q, (String) c.get("childCode")), "collectTypeName", typeName,
                        "testResultProcessVo", last == null ? new ArrayList<>() : last.get("answers"),
                        "klbId", q.get("topicKlbId"), "klbName", q.get("topicKlbName")));
            }
            Map<String, Object> info = ResultEndpoints.map("count", items.size(),
                    "data", ResultEndpoints.groups(ResultEndpoints.page(items, r), "questionInfoList"));
            return AppServer.ok("obj", ResultEndpoints.map("questionInfo", info));
        });
    }

    /** The request user's collected questions, oldest first. */
    private static List<Map<String, Object>> mine(AppServer s, AppServer.Request r) {
        String userId = ResultEndpoints.userId(s, r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.collectedQuestions) {
            if (c.get("userId").equals(userId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The request user's collected question of the request's childCode and parentCode, or null. */
    private static Map<String, Object> find(AppServer s, AppServer.Request r) {
        for (Map<String, Object> c : mine(s, r)) {
            if (c.get("childCode").equals(r.param("childCode", "")) && c.get("parentCode").equals(r.param("parentCode", ""))) {
                return c;
            }
        }
        return null;
    }
}
