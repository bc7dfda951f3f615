package server;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the question bank. questions.json holds each
 * question (code, name, kind listening/spoken and spoken task, label, topic, difficulty, update time
 * and its ExamData content, whose
 * listenUrl, lrcUrl and imgUrl name files in the data folder's files/); getQuestionData answers a
 * question's ExamData with those names made into urls of this server, which serves the files.
 */
public final class QuestionEndpoints {
    static final String FILES = "/toefl/files/";

    private QuestionEndpoints() {
    }

    public static void register(AppServer s) {
        s.route("/toefl/api/app/listeningTraining/getQuestionData", r -> {
            Map<String, Object> q = question(s, r.param("questionCode"));
            if (q == null) {
                throw new AppServer.Fail(9404, "题目不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> content = (Map<String, Object>) q.get("question");
            content.put("difficultyKlbName", q.get("difficultyKlbName"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("questionUpdateTime", q.get("questionUpdateTime"));
            info.put("serialNumber", q.get("questionCode"));
            info.put("question", urls(content, s.baseUrl() + FILES));
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("questionInfo", info);
            return AppServer.ok("obj", obj);
        });
        s.route(FILES, r -> {
            String name = r.path.substring(FILES.length());
            File file = new File(new File(s.dataDir, "files"), name);
            if (name.contains("..") || !file.isFile()) {
                return new AppServer.Reply(404, "text/plain", ("no file " + name).getBytes("UTF-8"));
            }
            String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
            return new AppServer.Reply(200, type, Files.readAllBytes(file.toPath()));
        });
    }

    /** the questions of questions.json, read anew */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> questions(AppServer s) throws Exception {
        return (List<Map<String, Object>>) s.readJson("questions.json");
    }

    static Map<String, Object> question(AppServer s, String code) throws Exception {
        for (Map<String, Object> q : questions(s)) {
            if (q.get("questionCode").equals(code)) {
                return q;
            }
        }
        return null;
    }

    /** the file names under listenUrl, lrcUrl and imgUrl, at every depth, made into urls */
    @SuppressWarnings("unchecked")
    private static Object urls(Object v, String base) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (e.getKey().equals("lrcUrl")) {
                    e.setValue(base + e.getValue());
                } else if (e.getKey().equals("listenUrl") || e.getKey().equals("imgUrl")) {
                    ((List<Object>) e.getValue()).replaceAll(name -> base + name);
                } else {
                    urls(e.getValue(), base);
                }
            }
        } else if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                urls(o, base);
            }
        }
        return v;
    }
}
