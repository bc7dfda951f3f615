package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the user center (UserCenterApi userInfo, menuInfo,
 * examTarget, modifyExamTarget; ToeflApi userCourse) and the sign-in page the user info links to. Menu
 * links, orders and courses come from usercenter.json; the exam targets, sign-ins and growth values are
 * kept per user.
 */
public final class UserCenterEndpoints {
    static final int SIGN_IN_GROWTH = 5;
    static final String[] EXAM_PURPOSES = {"出国留学", "移民或工作", "自我提高", "兴趣爱好"};
    static final List<String> SECTIONS = Arrays.asList("listening", "oral", "reading", "writing");

    private UserCenterEndpoints() {
    }

    @SuppressWarnings("unchecked")
    public static void register(AppServer s) {
        s.route("/toefl/api/app/userCenter/userInfo", r -> {
            Map<String, Object> user = s.user(r);
            String userId = String.valueOf(user.get("userId"));
            Map<String, Object> target = target(s, userId);
            long growth = growth(user);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("sid", r.param("sid"));
            obj.put("user_name", user.get("nick_name"));
            obj.put("binding_mobile", user.get("mobile"));
            obj.put("headImage", user.get("headImage"));
            obj.put("eaxmTime", target.get("examTime"));
            int sum = sectionSum(target);
            obj.put("targetScore", sum > 0 ? String.valueOf(sum) : user.containsKey("examTarget") ? String.valueOf(user.get("examTarget")) : "");
            obj.put("growthValue", growth);
            obj.put("userLevel", "lv" + (1 + growth / 100));
            obj.put("isSignIn", today().equals(s.signIns.get(userId)) ? 1 : 0);
            obj.put("signInGrowthValue", SIGN_IN_GROWTH);
            obj.put("signInUrl", s.baseUrl() + "/toefl/h5/signIn?sid=" + r.param("sid"));
            obj.put("growGradeUrl", menu(s).get("growGradeUrl"));
            boolean complete = !String.valueOf(user.getOrDefault("nick_name", "")).isEmpty() && !"".equals(target.get("examTime"));
            obj.put("isUserDataCompletionDegree", complete ? 1 : 0);
            return AppServer.ok("obj", obj);
        });
        s.route("/toefl/api/app/userCenter/menuInfo", r -> {
            String userId = ResultEndpoints.userId(s, r);
            Map<String, Object> menu = menu(s);
            int unpaid = 0;
            for (Object o : list((Map<String, Object>) data(s).get("orders"), userId)) {
                if (!Boolean.TRUE.equals(((Map<String, Object>) o).get("paid"))) {
                    unpaid++;
                }
            }
            Map<String, Object> orderInfo = new LinkedHashMap<>();
            orderInfo.put("url", menu.get("orderUrl"));
            orderInfo.put("count", unpaid);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("helpAndBackMenu", menu.get("helpAndBackMenu"));
            obj.put("studyMenu", menu.get("studyMenu"));
            obj.put("sharingInfo", menu.get("sharingInfo"));
            obj.put("orderInfo", orderInfo);
            return AppServer.ok("obj", obj);
        });
        s.route("/toefl/api/app/userCenter/examTarget", r -> {
            Map<String, Object> obj = new LinkedHashMap<>(target(s, ResultEndpoints.userId(s, r)));
            obj.put("targetScore", sectionSum(obj));
            List<Object> purposes = new ArrayList<>();
            for (int code = 0; code < EXAM_PURPOSES.length; code++) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("code", code);
                p.put("name", EXAM_PURPOSES[code]);
                purposes.add(p);
            }
            obj.put("examTargetList", purposes);
            return AppServer.ok("obj", obj);
        });
        // only the fields sent change; each is checked before any is stored
        s.route("/toefl/api/app/userCenter/modifyExamTarget", r -> {
            Map<String, Object> target = target(s, ResultEndpoints.userId(s, r));
            Map<String, Object> changes = new LinkedHashMap<>();
            if (r.param("examTarget") != null) {
                changes.put("examTarget", ranged(r, "examTarget", 0, EXAM_PURPOSES.length - 1));
            }
            if (r.param("examTime") != null) {
                if (!r.param("examTime").matches("\\d{4}-\\d{2}-\\d{2}") || r.param("examTime").compareTo(today()) < 0) {
                    throw new AppServer.Fail(9701, "考试时间不能早于今天");
                }
                changes.put("examTime", r.param("examTime"));
            }
            if (r.param("hasJoinTofel") != null) {
                changes.put("hasJoinTofel", ranged(r, "hasJoinTofel", 0, 1));
            }
            for (String section : SECTIONS) {
                if (r.param(section) != null) {
                    changes.put(section, ranged(r, section, 1, 30));
                }
            }
            target.putAll(changes);
            return AppServer.ok();
        });
        s.route("/toefl/api/app/userCenter/userCourse", r -> {
            String userId = ResultEndpoints.userId(s, r);
            List<Object> courses = new ArrayList<>();
            for (Object o : list((Map<String, Object>) data(s).get("courses"), userId)) {
                Map<String, Object> course = new LinkedHashMap<>((Map<String, Object>) o);
                long overTime = ((Number) course.get("overTime")).longValue();
                boolean expired = overTime < System.currentTimeMillis();
                course.put("isExpired", expired);
                course.put("courseStatus", expired ? 2 : 1);
                course.put("endDateString", new SimpleDateFormat("yyyy-MM-dd").format(new Date(overTime)));
                course.put("expireRemind", !expired && overTime - System.currentTimeMillis() < 7 * 24 * 3600 * 1000L ? 1 : 0);
                courses.add(course);
            }
            return AppServer.ok("obj", courses);
        });
        // the page signInUrl opens: the first visit of a day signs in and adds the growth value
        s.route("/toefl/h5/signIn", r -> {
            Map<String, Object> user = s.user(r);
            String userId = String.valueOf(user.get("userId"));
            String day = today();
            boolean first = !day.equals(s.signIns.put(userId, day));
            if (first) {
                user.put("growthValue", growth(user) + SIGN_IN_GROWTH);
            }
            String text = (first ? "签到成功，成长值 +" + SIGN_IN_GROWTH : "今日已签到") + "，当前成长值 " + growth(user);
            return new AppServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body><h3>" + text + "</h3></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** The user's exam target, created empty (no purpose, no date, sections 0) on first use. */
    static Map<String, Object> target(AppServer s, String userId) {
        return s.examTargets.computeIfAbsent(userId, id -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("examTarget", null);
            t.put("examTime", "");
            t.put("hasJoinTofel", 0);
            for (String section : SECTIONS) {
                t.put(section, 0);
            }
            return Collections.synchronizedMap(t);
        });
    }

    static long growth(Map<String, Object> user) {
        Object g = user.get("growthValue");
        return g instanceof Number ? ((Number) g).longValue() : 0;
    }

    private static int sectionSum(Map<String, Object> target) {
        int sum = 0;
        for (String section : SECTIONS) {
            sum += ((Number) target.get(section)).intValue();
        }
        return sum;
    }

    private static int ranged(AppServer.Request r, String name, int min, int max) {
        int v = r.intParam(name, min - 1);
        if (v < min || v > max) {
            throw new AppServer.Fail(9701, name + " 超出范围");
        }
        return v;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(AppServer s) throws Exception {
        return (Map<String, Object>) s.readJson("usercenter.json");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> menu(AppServer s) throws Exception {
        return (Map<String, Object>) data(s).get("menu");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> byUser, String userId) {
        Object l = byUser == null ? null : byUser.get(userId);
        return l == null ? Collections.emptyList() : (List<Object>) l;
    }
}
