package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the app server's replacement (stubs/server): the study time and growth reports (UserCenterApi
 * addStudyDuration, modifyGrowthValue), the study records made from them and from the tests of
 * ResultEndpoints (ToeflApi getStudyCalendarList, getStudyRecordList), the review tab's counters (getHomeReview)
 * and the word book page it links to.
 */
public final class StudyEndpoints {
    static final int GROWTH = 2;
    static final long DAY = 24 * 3600 * 1000L;

    private StudyEndpoints() {
    }

    public static void register(AppServer s) {
        s.route("/toefl/api/app/userCenter/addStudyDuration", r -> {
            Map<String, Object> d = ResultEndpoints.map("userId", ResultEndpoints.userId(s, r), "code", r.param("code", ""),
                    "studyFrom", r.param("studyFrom", ""), "labelId", r.intParam("labelId", 0),
                    "parentQuestionCode", r.param("parentQuestionCode", ""), "childQuestionCode", r.param("childQuestionCode", ""),
                    "studyTime", (long) r.intParam("studyTime", 0), "time", System.currentTimeMillis());
            s.studyDurations.add(d);
            return AppServer.ok();
        });
        s.route("/toefl/api/v2/app/userCenter/modifyGrowthValue", r -> {
            Map<String, Object> user = s.user(r);
            user.put("growthValue", UserCenterEndpoints.growth(user) + GROWTH);
            return AppServer.ok();
        });
        // the days (their midnight) from begin to end that have a record
        s.route("/toefl/api/app/studyRecord/studyCalendarList", r -> {
            long begin = longParam(r, "begin");
            long end = longParam(r, "end");
            TreeSet<Long> days = new TreeSet<>();
            for (Map<String, Object> rec : records(s, ResultEndpoints.userId(s, r))) {
                long t = (long) rec.get("beginTime");
                if (t >= begin && t <= end) {
                    days.add(midnight(t));
                }
            }
            List<Object> list = new ArrayList<>();
            for (long day : days) {
                list.add(Collections.singletonMap("timeStamp", day));
            }
            return AppServer.ok("obj", list);
        });
        s.route("/toefl/api/app/studyRecord/userStudyRecordList", r -> {
            long day = longParam(r, "currentDay");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> rec : records(s, ResultEndpoints.userId(s, r))) {
                if ((long) rec.get("beginTime") >= day && (long) rec.get("beginTime") < day + DAY) {
                    list.add(rec);
                }
            }
            return AppServer.ok("obj", list);
        });
        s.route("/toefl/api/app/userCenter/review", r -> {
            String userId = ResultEndpoints.userId(s, r);
            List<Map<String, Object>> records = records(s, userId);
            int today = 0;
            for (Map<String, Object> rec : records) {
                today += midnight((long) rec.get("beginTime")) == midnight(System.currentTimeMillis()) ? 1 : 0;
            }
            // a child question answered wrong is an error note until its last answer is right; then it is eliminated
            Map<Object, Boolean> wrong = new HashMap<>();
            Map<Object, Boolean> lastRight = new HashMap<>();
            for (Map<String, Object> t : ResultEndpoints.finished(s, userId)) {
                for (Map<String, Object> a : ResultEndpoints.answers(t)) {
                    boolean right = (int) a.get("userResult") == 1;
                    wrong.merge(a.get("childQuestionCode"), !right, Boolean::logicalOr);
                    lastRight.put(a.get("childQuestionCode"), right);
                }
            }
            int errors = 0;
            int eliminated = 0;
            for (Map.Entry<Object, Boolean> e : wrong.entrySet()) {
                errors += e.getValue() && !lastRight.get(e.getKey()) ? 1 : 0;
                eliminated += e.getValue() && lastRight.get(e.getKey()) ? 1 : 0;
            }
            int questions = 0;
            int reviewedQuestions = 0;
            for (Map<String, Object> q : s.collectedQuestions) {
                if (userId.equals(q.get("userId"))) {
                    questions++;
                    reviewedQuestions += ((Number) q.get("reviewCount")).intValue() > 0 ? 1 : 0;
                }
            }
            Map<String, Map<String, Object>> sentences = s.collectedSentences.getOrDefault(userId, Collections.emptyMap());
            int reviewedSentences = 0;
            for (Map<String, Object> sentence : new ArrayList<>(sentences.values())) {
                reviewedSentences += ((Number) sentence.get("reviewCount")).intValue() > 0 ? 1 : 0;
            }
            Map<String, Integer> words = s.wordBooks.getOrDefault(userId, Collections.emptyMap());
            return AppServer.ok("obj", ResultEndpoints.map("studyRecordCount", records.size(), "todayRecordCount", today,
                    "errorNoteCount", errors, "cancelErrorNote", eliminated, "collectQuestion", questions,
                    "reviewQuestion", reviewedQuestions, "collectSentence", sentences.size(), "reviewSentence", reviewedSentences,
                    "collectWord", words.size(), "masteredword", Collections.frequency(new ArrayList<>(words.values()), 2),
                    "wordBookUrl", s.baseUrl() + "/toefl/h5/wordBook?sid=" + r.param("sid")));
        });
        // the page wordBookUrl opens: the words of the user's book, state 2 marked as mastered
        s.route("/toefl/h5/wordBook", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>生词本</h3><ul>");
            for (Map.Entry<String, Integer> word : new ArrayList<>(s.wordBooks.getOrDefault(ResultEndpoints.userId(s, r),
                    Collections.emptyMap()).entrySet())) {
                html.append("<li>").append(word.getKey()).append(word.getValue() == 2 ? "（已掌握）" : "").append("</li>");
            }
            return new AppServer.Reply(200, "text/html; charset=utf-8",
                    html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * The user's study records (StudyResutltListResponse.ObjBean), oldest first: each test is a practice (1)
     * or spoken (2) record, each intensive listening time report a listening (0) record.
     */
    static List<Map<String, Object>> records(AppServer s, String userId) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.testResults.values()) {
            if (userId.equals(t.get("userId"))) {
                Map<String, Object> sum = ResultEndpoints.summary(t);
                list.add(record((long) t.get("startTime"), "spoken".equals(t.get("kind")) ? 2 : 1, t.get("labelId"),
                        t.get("labelName"), t.get("parentQuestionCode"), t.get("questionName"), (int) t.get("testStatus") == 1,
                        ResultEndpoints.answers(t).size(), ResultEndpoints.correct(t), sum.get("accuracy"), sum.get("useTime")));
            }
        }
        for (Map<String, Object> d : s.studyDurations) {
            if (userId.equals(d.get("userId")) && "listen".equals(d.get("code"))) {
                Map<String, Object> q = QuestionEndpoints.question(s, (String) d.get("parentQuestionCode"));
                long seconds = (long) d.get("studyTime");
                list.add(record((long) d.get("time") - seconds * 1000, 0, d.get("labelId"), q == null ? "" : q.get("labelName"),
                        d.get("parentQuestionCode"), q == null ? "" : q.get("questionName"), false, 0, 0, "", String.valueOf(seconds)));
            }
        }
        list.sort((a, b) -> Long.compare((long) a.get("beginTime"), (long) b.get("beginTime")));
        return list;
    }

    private static Map<String, Object> record(long beginTime, int recordType, Object labelId, Object labelName, Object code,
                                              Object name, boolean hasResult, int count, int correct, Object rate, Object useTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTime);
        return ResultEndpoints.map("beginTime", beginTime, "beginMinute", String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)), "recordType", recordType, "labelId", labelId, "labelName", labelName, "questionCode", code,
                "questionName", name, "hasResult", hasResult, "childQuestionCount", count, "childQuestionCorrectCount", correct,
                "correctRate", rate, "useTime", useTime);
    }

    static long midnight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long longParam(AppServer.Request r, String name) {
        try {
            return Long.parseLong(r.param(name, "0"));
        } catch (NumberFormatException e) {
            throw new AppServer.Fail(9701, name + " 格式错误");
        }
    }
}
