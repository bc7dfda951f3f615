package server;

import static server.ResultEndpoints.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the practice question lists of the question
 * bank (ToeflApi getQuestionList, getOrderedQuestionList, getPracticeSelection, getLabelTree).
 * queryType listen and order list the listening questions, oral the spoken ones, one group per
 * label; the filters of screen_listen, screen_order and screen_oral are those labels. The topic
 * trees (topic: listening, one page per label, topic parents (topicParentKlbId) with their topics;
 * topic_oral: one page per spoken label with its topics) name each topic of a label by
 * labelId * 1000 + topicKlbId, the parentLabelId that getOrderedQuestionList takes back. The user's
 * state in the lists comes from the tests of {@link AppServer#testResults}; no state of its own.
 */
public final class QuestionListEndpoints {
    private static final String QUESTION = "/toefl/api/app/question/";
    private static final String LABEL = "/toefl/api/app/labelInfo/";

    private QuestionListEndpoints() {
    }

    public static void register(AppServer s) {
        s.route(QUESTION + "initQuestionInfo", r -> AppServer.ok("obj", groups(s, r, kind(r.param("queryType")), -1)));
        s.route(QUESTION + "orderQuestionList", r -> AppServer.ok("obj", groups(s, r, null, r.intParam("parentLabelId", 0))));
        s.route(LABEL + "screenInfo", r -> {
            List<Object> filters = new ArrayList<>();
            for (Map<String, Object> label : labels(s, kind(r.param("queryType", "").replace("screen_", ""))).values()) {
                List<Object> ids = new ArrayList<>();
                ids.add(label.get("labelId"));
                filters.add(map("id", label.get("labelId"), "name", label.get("labelName"), "childrenIds", ids));
            }
            return AppServer.ok("obj", filters);
        });
        s.route(LABEL + "getLabelTree", r -> {
            boolean oral = "topic_oral".equals(r.param("queryType"));
            List<Object> pages = new ArrayList<>();
            for (Map<String, Object> label : labels(s, oral ? "spoken" : "listening").values()) {
                Map<Object, Map<String, Object>> nodes = new LinkedHashMap<>();
                for (Map<String, Object> q : QuestionEndpoints.questions(s)) {
                    if (!q.get("labelId").equals(label.get("labelId"))) {
                        continue;
                    }
                    Map<Object, Map<String, Object>> into = nodes;
                    if (!oral) {
                        into = children(node(nodes, q.get("topicParentKlbId"), q.get("topicParentKlbName")));
                    }
                    node(into, (Long) q.get("labelId") * 1000 + (Long) q.get("topicKlbId"), q.get("topicKlbName"));
                }
                pages.add(map("name", label.get("labelName"), "children", list(nodes)));
            }
            return AppServer.ok("obj", pages);
        });
    }

    /** the kind of questions a list type names: oral the spoken ones, every other the listening ones */
    private static String kind(String queryType) {
        return "oral".equals(queryType) ? "spoken" : "listening";
    }

    /** the labels of the questions of a kind, by label id in the order of questions.json */
    private static Map<Object, Map<String, Object>> labels(AppServer s, String kind) throws Exception {
        Map<Object, Map<String, Object>> labels = new LinkedHashMap<>();
        for (Map<String, Object> q : QuestionEndpoints.questions(s)) {
            if (q.get("kind").equals(kind)) {
                labels.putIfAbsent(q.get("labelId"), q);
            }
        }
        return labels;
    }

    /** the questions of a kind (or of the topic node topicNode), one group per label, with the state of the
     *  request user's tests of them (none without a user): the last studied is the question of the latest
     *  test of the list's kind; a group's paper result is the last finished test of each of its questions */
    private static List<Object> groups(AppServer s, AppServer.Request r, String kind, long topicNode) throws Exception {
        String userId = r.param("sid") == null ? null : s.sessions.get(r.param("sid"));
        List<Map<String, Object>> finished = userId == null ? new ArrayList<>() : ResultEndpoints.finished(s, userId);
        Object lastStudied = null;
        for (Map<String, Object> t : s.testResults.values()) {
            boolean mine = t.get("userId").equals(userId) && (kind == null || kind.equals(t.get("kind")));
            lastStudied = mine ? t.get("parentQuestionCode") : lastStudied;
        }
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> q : QuestionEndpoints.questions(s)) {
            boolean in = kind != null ? q.get("kind").equals(kind)
                    : (Long) q.get("labelId") * 1000 + (Long) q.get("topicKlbId") == topicNode;
            if (!in) {
                continue;
            }
            Map<String, Object> group = groups.get(q.get("labelId"));
            if (group == null) {
                group = map("labelId", q.get("labelId"), "labelName", q.get("labelName"), "parentId", 0,
                        "containPaperResult", false, "resultIdS", "", "toeflQuestionInfoVoS", new ArrayList<>());
                groups.put(q.get("labelId"), group);
            }
            Map<String, Object> vo = vo(q);
            vo.put("lastStudy", q.get("questionCode").equals(lastStudied));
            Map<String, Object> last = null;
            int count = 0;
            for (Map<String, Object> t : finished) {
                if (t.get("parentQuestionCode").equals(q.get("questionCode"))) {
                    last = t;
                    count++;
                }
            }
            vo.put("hasResult", last != null);
            vo.put("userTestResultCount", count);
            vo.put("correctQuestionCount", last == null ? 0 : ResultEndpoints.correct(last));
            if (last != null) {
                String ids = (String) group.get("resultIdS");
                group.put("containPaperResult", true);
                group.put("resultIdS", ids.isEmpty() ? String.valueOf(last.get("testResultId")) : ids + "," + last.get("testResultId"));
            }
            latest(s, userId, q, vo);
            @SuppressWarnings("unchecked")
            List<Object> vos = (List<Object>) group.get("toeflQuestionInfoVoS");
            vos.add(vo);
        }
        return new ArrayList<>(groups.values());
    }

    /** the user's latest test of the question that is not hidden: its id, state and first child question not answered */
    private static void latest(AppServer s, String userId, Map<String, Object> q, Map<String, Object> vo) {
        Map<String, Object> latest = null;
        for (Map<String, Object> t : s.testResults.values()) {
            if (t.get("userId").equals(userId) && t.get("parentQuestionCode").equals(q.get("questionCode")) && !(boolean) t.get("hidden")) {
                latest = t;
            }
        }
        String next = "";
        if (latest != null) {
            for (Map<String, Object> c : ResultEndpoints.children(q)) {
                boolean answered = false;
                for (Map<String, Object> a : ResultEndpoints.answers(latest)) {
                    answered |= a.get("childQuestionCode").equals(c.get("serialNumber"));
                }
                next = next.isEmpty() && !answered ? (String) c.get("serialNumber") : next;
            }
        }
        vo.put("lastResultId", latest == null ? 0 : latest.get("testResultId"));
        vo.put("lastResultSate", latest == null ? 1 : latest.get("testStatus"));
        vo.put("lastResultChildCode", next);
    }

    private static Map<String, Object> vo(Map<String, Object> q) {
        Map<String, Object> vo = new LinkedHashMap<>();
        for (String key : new String[]{"questionCode", "questionName", "labelId", "topicKlbId", "topicKlbName",
                "difficultyKlbId", "difficultyKlbName", "questionUpdateTime"}) {
            vo.put(key, q.get(key));
        }
        vo.put("childQuestionCount", ResultEndpoints.children(q).size());
        return vo;
    }

    /** the node of id in nodes, made with count 0 if new; its count goes up by one */
    private static Map<String, Object> node(Map<Object, Map<String, Object>> nodes, Object id, Object name) {
        Map<String, Object> node = nodes.computeIfAbsent(id, k -> map("id", id, "name", name, "count", 0L));
        node.put("count", (Long) node.get("count") + 1);
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Map<String, Object>> children(Map<String, Object> node) {
        return (Map<Object, Map<String, Object>>) node.computeIfAbsent("nodes", k -> new LinkedHashMap<>());
    }

    /** the nodes as a list, each with its sub-nodes as children */
    private static List<Object> list(Map<Object, Map<String, Object>> nodes) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> node : nodes.values()) {
            Object sub = node.remove("nodes");
            if (sub != null) {
                @SuppressWarnings("unchecked")
                Map<Object, Map<String, Object>> m = (Map<Object, Map<String, Object>>) sub;
                node.put("children", list(m));
            }
            list.add(node);
        }
        return list;
    }
}
