package server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the app server's replacement (stubs/server): the spoken recordings. A recording is the
 * spoken answer that submitFinalAnswer (ResultEndpoints) finished with a recordingUrl; its wall state
 * is kept in {@link AppServer#recordings}. ToeflApi getOralRecords (the user's recordings of a
 * question), getRecordWallList (the recordings put on the wall), supportRecord (like / unlike),
 * playRecord (play count), updateRecordStatus (1 put on the wall, 2 withdraw, 3 delete) and
 * getOralRecordCount; UploadApi uploadFile stores a file in {@link AppServer#uploads} and answers
 * its url, under which the file is served.
 */
public final class RecordingEndpoints {
    static final String FILES = "/upload/files/";

    private RecordingEndpoints() {
    }

    public static void register(AppServer s) {
        String api = ResultEndpoints.API + "recordingWall/";
        s.route(api + "oral", r -> {
            String userId = ResultEndpoints.userId(s, r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : recordings(s, r.param("parentQuestionCode", ""))) {
                if (t.get("userId").equals(userId)) {
                    Map<String, Object> w = wall(s, t);
                    items.add(ResultEndpoints.map("id", t.get("testResultId"), "auditStatus", w.get("auditStatus"),
                            "createTimeNum", time(t), "recordingTime", t.get("recordingTimeConsuming"),
                            "recordingUrl", t.get("recordingUrl"), "refusalCause", "", "userType", 0,
                            "isSupport", supporters(w).contains(userId), "supportTimes", supporters(w).size()));
                }
            }
            Map<String, Object> user = s.user(r);
            Map<String, Object> userInfo = ResultEndpoints.map("headImage", user.get("headImage"), "nickName", user.get("nick_name"));
            return AppServer.ok("obj", ResultEndpoints.map("userInfo", userInfo, "recordingWallVos", page(items, r)));
        });
        s.route(api + "list", r -> {
            String userId = ResultEndpoints.userId(s, r);
            List<Map<String, Object>> onWall = new ArrayList<>();
            for (Map<String, Object> t : recordings(s, r.param("parentQuestionCode", ""))) {
                if ((int) wall(s, t).get("auditStatus") == 2) {
                    onWall.add(t);
                }
            }
            // the most liked first, then the latest put on the wall
            onWall.sort((a, b) -> {
                int likes = supporters(wall(s, b)).size() - supporters(wall(s, a)).size();
                return likes != 0 ? likes : Long.compare((long) wall(s, b).get("wallTime"), (long) wall(s, a).get("wallTime"));
            });
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : onWall) {
                Map<String, Object> w = wall(s, t);
                Map<String, Object> owner = s.users.get(t.get("userId"));
                items.add(ResultEndpoints.map("id", t.get("testResultId"), "name", owner == null ? "" : owner.get("nick_name"),
                        "headImage", owner == null ? "" : owner.get("headImage"), "userType", 0, "tag", "",
                        "isSelf", t.get("userId").equals(userId), "isSupport", supporters(w).contains(userId),
                        "supportTimes", supporters(w).size(), "recordingUrl", t.get("recordingUrl"),
                        "recordingTime", t.get("recordingTimeConsuming"), "createTimeNum", time(t), "wallTimeNum", w.get("wallTime")));
            }
            return AppServer.ok("obj", page(items, r));
        });
        s.route(api + "support", r -> {
            String userId = ResultEndpoints.userId(s, r);
            Set<String> likes = supporters(wall(s, recording(s, r.param("id"))));
            synchronized (likes) {
                if (!likes.remove(userId)) {
                    likes.add(userId);
                }
            }
            return AppServer.ok();
        });
        s.route(api + "play", r -> {
            ResultEndpoints.userId(s, r);
            Map<String, Object> w = wall(s, recording(s, r.param("id")));
            synchronized (w) {
                w.put("playTimes", (int) w.get("playTimes") + 1);
            }
            return AppServer.ok();
        });
        s.route(api + "updateStatus", r -> {
            Map<String, Object> t = recording(s, r.param("id"));
            if (!t.get("userId").equals(ResultEndpoints.userId(s, r))) {
                throw new AppServer.Fail(99990, "录音不存在");
            }
            Map<String, Object> w = wall(s, t);
            switch (r.param("status", "")) {
                case "1":
                    w.put("auditStatus", 2);
                    w.put("wallTime", System.currentTimeMillis());
                    break;
                case "2":
                    w.put("auditStatus", 5);
                    break;
                case "3":
                    w.put("deleted", true);
                    break;
                default:
                    throw new AppServer.Fail(99990, "无效的操作");
            }
            return AppServer.ok();
        });
        s.route(api + "oralCount", r -> {
            String userId = ResultEndpoints.userId(s, r);
            int count = 0;
            for (Map<String, Object> t : recordings(s, r.param("parentQuestionCode", ""))) {
                if (t.get("userId").equals(userId)) {
                    count++;
                }
            }
            return AppServer.ok("obj", count);
        });
        s.route("/upload/file", r -> {
            ResultEndpoints.userId(s, r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new AppServer.Fail(70001, "上传文件为空");
            }
            BigInteger sha = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(file));
            try {
                if (!sha.equals(new BigInteger(r.param("shaCode", ""), 16))) {
                    throw new AppServer.Fail(70002, "文件校验失败");
                }
            } catch (NumberFormatException e) {
                throw new AppServer.Fail(70002, "文件校验失败");
            }
            String name = String.format("%064x", sha) + ".mp3";
            s.uploads.put(name, file);
            return AppServer.ok("obj", ResultEndpoints.map("url", s.baseUrl() + FILES + name));
        });
        s.route(FILES, r -> {
            byte[] file = s.uploads.get(r.path.substring(FILES.length()));
            return file == null ? new AppServer.Reply(404, "text/plain", "no file".getBytes("UTF-8"))
                    : new AppServer.Reply(200, "audio/mpeg", file);
        });
    }

    /** The finished spoken answers of that question that hold a recording and are not deleted, oldest first. */
    private static List<Map<String, Object>> recordings(AppServer s, String questionCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.testResults.values()) {
            if ("oral_answer".equals(t.get("studyFrom")) && (int) t.get("testStatus") == 1 && questionCode.equals(t.get("parentQuestionCode"))
                    && !"".equals(t.get("recordingUrl")) && !(boolean) wall(s, t).get("deleted")) {
                list.add(t);
            }
        }
        return list;
    }

    /** The recording of that id; 99990 when there is none. */
    private static Map<String, Object> recording(AppServer s, String id) {
        Map<String, Object> t;
        try {
            t = s.testResults.get(Integer.parseInt(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null || !"oral_answer".equals(t.get("studyFrom")) || (boolean) wall(s, t).get("deleted")) {
            throw new AppServer.Fail(99990, "录音不存在");
        }
        return t;
    }

    /** The wall state of a recording, made (not on the wall) on first use. */
    private static Map<String, Object> wall(AppServer s, Map<String, Object> t) {
        return s.recordings.computeIfAbsent((Integer) t.get("testResultId"), id -> ResultEndpoints.map("auditStatus", 4,
                "wallTime", 0L, "supporters", new HashSet<String>(), "playTimes", 0, "deleted", false));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> supporters(Map<String, Object> w) {
        return (Set<String>) w.get("supporters");
    }

    /** The time the answer was handed in (its testTime), in ms. */
    private static long time(Map<String, Object> t) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) t.get("testTime")).getTime();
    }

    /** Page pageNo (from 0) of pageSize items. */
    private static List<Object> page(List<Object> list, AppServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(list.size(), Math.max(0, r.intParam("pageNo", 0)) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
