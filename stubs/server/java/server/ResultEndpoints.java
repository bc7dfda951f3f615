package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): a user's tests of a question (ToeflApi
 * informStartTest, continueTest, submitAnswer, submitFinalAnswer, getLastTestResultInfo,
 * getTopicResults, hideTestResult, getPaperTestResults), the error notes made from the wrong
 * answers of the finished tests (getErrorNoteSelection, getErrorQuestionList) and which transcript
 * sentences belong to each child question (getListenTypescriptsRelation, typescripts.json).
 * Answers are scored against the question's valid_response in questions.json; the tests are kept
 * in {@link AppServer#testResults}.
 */
public final class ResultEndpoints {
    static final String API = "/toefl/api/app/";

    private ResultEndpoints() {
    }

    public static void register(AppServer s) {
        s.route(API + "study/informStartTest", r -> {
            String userId = userId(s, r);
            String code = r.param("parentQuestionCode", "");
            Map<String, Object> q = QuestionEndpoints.question(s, code);
            Map<String, Object> t = new LinkedHashMap<>();
            synchronized (s.testResults) {
                int id = s.testResults.isEmpty() ? 1 : s.testResults.lastKey() + 1;
                t.put("testResultId", id);
                t.put("userId", userId);
                t.put("labelId", r.intParam("labelId", q == null ? 0 : ((Number) q.get("labelId")).intValue()));
                t.put("labelName", q == null ? "" : q.get("labelName"));
                t.put("parentQuestionCode", code);
                t.put("questionName", q == null ? "" : q.get("questionName"));
                t.put("kind", q == null ? "listening" : q.get("kind"));
                t.put("testStatus", 0);
                t.put("startTime", System.currentTimeMillis());
                t.put("testTime", now());
                t.put("useTime", 0L);
                t.put("hidden", false);
                t.put("studyFrom", "");
                t.put("answers", new ArrayList<Map<String, Object>>());
                s.testResults.put(id, t);
            }
            return AppServer.ok("obj", checkout(s, t));
        });
        s.route(API + "study/continueTest", r -> {
            String userId = userId(s, r);
            Map<String, Object> open = null;
            for (Map<String, Object> t : s.testResults.values()) {
                if (t.get("userId").equals(userId) && t.get("parentQuestionCode").equals(r.param("parentQuestionCode", ""))
                        && (int) t.get("testStatus") == 0 && !(boolean) t.get("hidden")) {
                    open = t;
                }
            }
            if (open != null) {
                return AppServer.ok("obj", checkout(s, open));
            }
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("testResultId", 0);
            none.put("testStatus", 1);
            none.put("childQuestionCode", "");
            return AppServer.ok("obj", none);
        });
        s.route(API + "study/submitUserAnswer", r -> {
            Map<String, Object> t = own(s, r, r.param("testResultId"));
            record(s, t, r);
            return AppServer.ok();
        });
        s.route(API + "study/submitEndUserAnswer", r -> {
            Map<String, Object> t = own(s, r, r.param("testResultId"));
            String from = r.param("studyFrom", "");
            if ("oral_answer".equals(from)) {
                t.put("recordingUrl", r.param("recordingUrl", ""));
                t.put("recordingTimeConsuming", longParam(r, "recordingTimeConsuming"));
                t.put("useTime", longParam(r, "timeConsuming"));
            } else {
                record(s, t, r);
            }
            t.put("studyFrom", from);
            t.put("testTime", now());
            t.put("testStatus", 1);
            return AppServer.ok("obj", t.get("answers"));
        });
        s.route(API + "studyResult/getLastTestResultInfo", r -> {
            String userId = userId(s, r);
            String code = r.param("parentQuestionCode", "");
            Map<String, Object> last = null;
            int count = 0;
            for (Map<String, Object> t : finished(s, userId)) {
                if (t.get("parentQuestionCode").equals(code)) {
                    last = t;
                    count++;
                }
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("correctCount", last == null ? 0 : correct(last));
            obj.put("count", count);
            obj.put("subQuestionCount", children(QuestionEndpoints.question(s, code)).size());
            obj.put("useTime", last == null ? 0 : last.get("useTime"));
            return AppServer.ok("obj", obj);
        });
        s.route(API + "studyResult/getResultByParentQuestionCode", r -> {
            String userId = userId(s, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : s.testResults.descendingMap().values()) {
                if (t.get("userId").equals(userId) && t.get("parentQuestionCode").equals(r.param("parentQuestionCode", ""))
                        && !(boolean) t.get("hidden")) {
                    list.add(summary(t));
                }
            }
            return AppServer.ok("obj", page(list, r));
        });
        s.route(API + "studyResult/hideTestResult", r -> {
            own(s, r, r.param("resultId")).put("hidden", true);
            return AppServer.ok();
        });
        s.route(API + "studyResult/paperTestResultList", r -> {
            String userId = userId(s, r);
            List<Object> list = new ArrayList<>();
            long useTime = 0;
            int right = 0;
            int total = 0;
            for (String id : r.param("ids", "").split(",")) {
                Map<String, Object> t = s.testResults.get(parseInt(id.trim()));
                if (t != null && t.get("userId").equals(userId)) {
                    list.add(summary(t));
                    useTime += (long) t.get("useTime");
                    right += correct(t);
                    total += children(QuestionEndpoints.question(s, (String) t.get("parentQuestionCode"))).size();
                }
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("useTime", String.valueOf(useTime));
            // the section score of the TOEFL scale, 0 to 30
            obj.put("userScore", String.valueOf(total == 0 ? 0 : Math.round(30.0 * right / total)));
            obj.put("testResultList", list);
            return AppServer.ok("obj", obj);
        });
        s.route(API + "listeningTraining/getChildQuestionListenTypescriptsRelation", r -> {
            String code = r.param("parentQuestionCode", "");
            @SuppressWarnings("unchecked")
            Map<String, Object> relation = (Map<String, Object>) ((Map<String, Object>) s.readJson("typescripts.json")).get(code);
            Map<Integer, List<Object>> bySentence = new java.util.TreeMap<>();
            if (relation != null) {
                for (Map.Entry<String, Object> e : relation.entrySet()) {
                    for (Object n : (List<?>) e.getValue()) {
                        bySentence.computeIfAbsent(((Number) n).intValue(), k -> new ArrayList<>()).add(e.getKey());
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : bySentence.entrySet()) {
                list.add(map("parentQuestionCode", code, "sortNum", e.getKey(), "childQuestionCodeList", e.getValue()));
            }
            return AppServer.ok("obj", list);
        });
        // error notes: screened by the question's label
        s.route(API + "errorNote/errorNoteScreenList", r -> {
            userId(s, r);
            List<Object> labels = new ArrayList<>();
            HashSet<Object> seen = new HashSet<>();
            for (Map<String, Object> q : QuestionEndpoints.questions(s)) {
                if ("listening".equals(q.get("kind")) && seen.add(q.get("labelId"))) {
                    labels.add(map("typeId", q.get("labelId"), "typeName", q.get("labelName")));
                }
            }
            return AppServer.ok("obj", labels);
        });
        s.route(API + "errorNote/errorQuestionList", r -> {
            String userId = userId(s, r);
            Map<String, Map<String, Object>> notes = new LinkedHashMap<>();
            for (Map<String, Object> t : finished(s, userId)) {
                for (Map<String, Object> a : answers(t)) {
                    String child = (String) a.get("childQuestionCode");
                    Map<String, Object> note = notes.get(child);
                    if (note == null) {
                        Map<String, Object> q = QuestionEndpoints.question(s, (String) t.get("parentQuestionCode"));
                        note = map("childQuestionCode", child, "createTime", 0L, "errorCount", 0, "errorNoteSortId", 0,
                                "exhibitionName", exhibitionName(q, child), "labelId", t.get("labelId"), "labelName", t.get("labelName"),
                                "parentQuestionCode", t.get("parentQuestionCode"), "questionName", t.get("questionName"),
                                "testCount", 0, "hasResult", true, "klbId", q == null ? 0 : q.get("topicKlbId"),
                                "klbName", q == null ? "" : q.get("topicKlbName"));
                        notes.put(child, note);
                    }
                    note.put("testCount", (int) note.get("testCount") + 1);
                    if ((int) a.get("userResult") == 0) {
                        if ((int) note.get("errorCount") == 0) {
                            note.put("createTime", a.get("answerTime"));
                        }
                        note.put("errorCount", (int) note.get("errorCount") + 1);
                    }
                    note.put("lastRight", (int) a.get("userResult") == 1);
                }
            }
            String screen = r.param("screenId", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> note : notes.values()) {
                // a note whose child question was last answered right is eliminated
                if ((int) note.get("errorCount") > 0 && !(boolean) note.remove("lastRight") && (screen.isEmpty() || screen.equals(String.valueOf(note.get("labelId"))))) {
                    list.add(note);
                }
            }
            list.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
            for (int k = 0; k < list.size(); k++) {
                list.get(k).put("errorNoteSortId", k + 1);
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("count", list.size());
            obj.put("data", groups(page(list, r), "errorNoteVoS"));
            return AppServer.ok("obj", obj);
        });
    }

    static String userId(AppServer s, AppServer.Request r) {
        return String.valueOf(s.user(r).get("userId"));
    }

    /** The request user's test of that id; 9404 when there is none. */
    static Map<String, Object> own(AppServer s, AppServer.Request r, String id) {
        Map<String, Object> t = s.testResults.get(parseInt(id));
        if (t == null || !t.get("userId").equals(userId(s, r))) {
            throw new AppServer.Fail(9404, "答题记录不存在");
        }
        return t;
    }

    /** The user's finished tests that are not hidden, oldest first. */
    static List<Map<String, Object>> finished(AppServer s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.testResults.values()) {
            if (t.get("userId").equals(userId) && (int) t.get("testStatus") == 1 && !(boolean) t.get("hidden")) {
                list.add(t);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> answers(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("answers");
    }

    /** The child questions of a question of the bank (none for a spoken one or no question). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> children(Map<String, Object> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object children = q == null ? null : ((Map<String, Object>) q.get("question")).get("children");
        if (children != null) {
            for (Object c : (List<Object>) children) {
                list.add((Map<String, Object>) ((Map<String, Object>) c).get("questionInfo"));
            }
        }
        return list;
    }

    /** "Lecture 1 ... 第2题" for a child question, the question's name for the question itself. */
    static String exhibitionName(Map<String, Object> q, String child) {
        List<Map<String, Object>> children = children(q);
        for (int k = 0; k < children.size(); k++) {
            if (children.get(k).get("serialNumber").equals(child)) {
                return q.get("questionName") + " 第" + (k + 1) + "题";
            }
        }
        return q == null ? "" : (String) q.get("questionName");
    }

    /** Scores the request's answer to one child question and keeps it in the test, replacing an earlier one. */
    @SuppressWarnings("unchecked")
    private static void record(AppServer s, Map<String, Object> t, AppServer.Request r) throws Exception {
        if (((String) t.get("parentQuestionCode")).isEmpty()) {
            t.put("parentQuestionCode", r.param("parentQuestionCode", ""));
        }
        String child = r.param("childQuestionCode", "");
        Map<String, Object> question = null;
        for (Map<String, Object> c : children(QuestionEndpoints.question(s, (String) t.get("parentQuestionCode")))) {
            if (c.get("serialNumber").equals(child)) {
                question = (Map<String, Object>) c.get("question");
            }
        }
        if (question == null) {
            throw new AppServer.Fail(9404, "题目不存在");
        }
        List<Object> valid = (List<Object>) ((Map<String, Object>) ((Map<String, Object>) question.get("validation"))
                .get("valid_response")).get("value");
        String userAnswer = r.param("userAnswer", "");
        List<String> given = userAnswer.isEmpty() ? new ArrayList<>() : Arrays.asList(userAnswer.replace(" ", "").split(","));
        // a multiple choice is right with the same set of options, the other types need the same order
        boolean right = "listening_multi_choice".equals(question.get("type"))
                ? given.size() == valid.size() && new HashSet<Object>(given).equals(new HashSet<>(valid)) : given.equals(valid);
        Map<String, Object> a = map("childQuestionCode", child, "childQuestionType", question.get("type"),
                "parentQuestionCode", t.get("parentQuestionCode"), "userResult", right ? 1 : 0, "labelId", t.get("labelId"),
                "testResultId", t.get("testResultId"), "userAnswer", userAnswer, "timeConsuming", longParam(r, "timeConsuming"),
                "answerTime", System.currentTimeMillis());
        List<Map<String, Object>> answers = answers(t);
        answers.removeIf(old -> old.get("childQuestionCode").equals(child));
        answers.add(a);
        long useTime = 0;
        for (Map<String, Object> old : answers) {
            useTime += (long) old.get("timeConsuming");
        }
        t.put("useTime", useTime);
        t.put("studyFrom", r.param("studyFrom", ""));
    }

    /** What the app gets when it starts or continues a test: the test and the first child question not answered yet. */
    private static Map<String, Object> checkout(AppServer s, Map<String, Object> t) throws Exception {
        String next = "";
        for (Map<String, Object> c : children(QuestionEndpoints.question(s, (String) t.get("parentQuestionCode")))) {
            boolean answered = false;
            for (Map<String, Object> a : answers(t)) {
                answered |= a.get("childQuestionCode").equals(c.get("serialNumber"));
            }
            if (!answered && next.isEmpty()) {
                next = (String) c.get("serialNumber");
            }
        }
        return map("testResultId", t.get("testResultId"), "testStatus", t.get("testStatus"), "childQuestionCode", next);
    }

    static int correct(Map<String, Object> t) {
        int n = 0;
        for (Map<String, Object> a : answers(t)) {
            n += (int) a.get("userResult");
        }
        return n;
    }

    /** A test as the result lists show it (TopicResultListResponse.ObjBean). */
    static Map<String, Object> summary(Map<String, Object> t) {
        int right = correct(t);
        int all = answers(t).size();
        return map("testResultId", t.get("testResultId"), "testStatus", t.get("testStatus"), "testTime", t.get("testTime"),
                "correctCount", right, "inCorrectCount", all - right, "accuracy", (all == 0 ? 0 : Math.round(100.0 * right / all)) + "%",
                "useTime", String.valueOf(t.get("useTime")), "labelId", t.get("labelId"), "labelName", t.get("labelName"),
                "parentQuestionCode", t.get("parentQuestionCode"), "questionName", t.get("questionName"),
                "testResultProcessVos", t.get("answers"));
    }

    /** The page of the request (pageNumber from 0, pageSize) of a list. */
    static <T> List<T> page(List<T> list, AppServer.Request r) {
        int size = r.intParam("pageSize", 20);
        int from = Math.min(list.size(), Math.max(0, r.intParam("pageNumber", 0)) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Consecutive items of the same klbId in one group {klbId, klbName, itemsKey: [...]}. */
    static List<Object> groups(List<Map<String, Object>> items, String itemsKey) {
        List<Object> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Map<String, Object> item : items) {
            if (group == null || !group.get("klbId").equals(item.get("klbId"))) {
                group = map("klbId", item.get("klbId"), "klbName", item.get("klbName"), itemsKey, new ArrayList<>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get(itemsKey);
            list.add(item);
        }
        return groups;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < keyValues.length; k += 2) {
            m.put((String) keyValues[k], keyValues[k + 1]);
        }
        return m;
    }

    private static long longParam(AppServer.Request r, String name) {
        try {
            return Long.parseLong(r.param(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
