package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's own server (stubs/server), which can't be had: a small HTTP server on the
 * JDK alone that listens on a free loopback port. It keeps its state in memory, loads its content
 * (users, questions) from the data folder beside it and computes each answer from the request and
 * that state. Each group of endpoints registers itself in {@link #AppServer(File)}.
 */
public class AppServer {

    /** One endpoint: answers a JSON-able value (Map, List, ...), a {@link Reply}, or throws {@link Fail}. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An answer with the server's error code, e.g. 9708 when the request needs a user. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer: a file or another body that is not JSON. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static class Request {
        public final String path;
        /** query and form fields, and the text parts of a multipart body */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** the file parts of a multipart body, by field name */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public final File dataDir;
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    /** users by id, loaded from users.json */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** sid to user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** tests (ResultEndpoints) by testResultId, oldest first; each a map of testResultId (int), userId,
     *  labelId (int), labelName, parentQuestionCode, questionName, kind ("listening" / "spoken"), testStatus
     *  (0 answering, 1 finished), startTime (ms), testTime ("yyyy-MM-dd HH:mm:ss", the start, then the end),
     *  useTime (long ms: the answers' timeConsuming summed, or a spoken answer's timeConsuming), hidden
     *  (boolean, removed from the history), studyFrom (as sent: the screen's token, "oral_answer" for a spoken
     *  answer), answers (list of {childQuestionCode, childQuestionType, parentQuestionCode, userResult (1 right,
     *  0 wrong), labelId, testResultId, userAnswer ("A,C" as sent), timeConsuming (long ms), answerTime (long
     *  ms)}; empty for a spoken answer); a finished spoken answer also has recordingUrl and
     *  recordingTimeConsuming (long ms). Other groups may add keys of their own to a test. */
    public final java.util.concurrent.ConcurrentSkipListMap<Integer, Map<String, Object>> testResults =
            new java.util.concurrent.ConcurrentSkipListMap<>();
    /** collected questions (CollectEndpoints), oldest first; each {userId, childCode, parentCode (a spoken
     *  question: both its code), labelId (int), collectType (int: 1 难题, 2 错题, 3 其他), createTime (long
     *  ms), reviewCount (int)} */
    public final List<Map<String, Object>> collectedQuestions = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** collected sentences (SentenceWordEndpoints): user id -> "questionCode/sentenceId" -> {questionCode,
     *  sentenceId, reviewCount}, oldest first */
    public final Map<String, Map<String, Map<String, Object>>> collectedSentences = new ConcurrentHashMap<>();
    /** word books (SentenceWordEndpoints): user id -> word (lower case) -> state (1 = added) */
    public final Map<String, Map<String, Integer>> wordBooks = new ConcurrentHashMap<>();
    /** exam targets (UserCenterEndpoints): user id -> {examTarget (Integer purpose code 0-3, null unset),
     *  examTime ("yyyy-MM-dd", "" unset), hasJoinTofel (0/1), listening, oral, reading, writing (int 1-30, 0 unset)};
     *  the user's growth value and nick name are the "growthValue" (long) and "nick_name" keys of users */
    public final Map<String, Map<String, Object>> examTargets = new ConcurrentHashMap<>();
    /** daily sign-in (UserCenterEndpoints): user id -> the last day signed in, "yyyy-MM-dd" */
    public final Map<String, String> signIns = new ConcurrentHashMap<>();
    /** study time reports (StudyEndpoints), oldest first; each {userId, code ("listen": intensive listening),
     *  studyFrom (the screen's token), labelId (int), parentQuestionCode, childQuestionCode, studyTime (long s),
     *  time (long ms, when reported)} */
    public final List<Map<String, Object>> studyDurations = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** live lesson evaluations (LiveEvaluateEndpoints): user id -> "liveId/groupId" -> {evaluateContent,
     *  evaluateScore (int 1-5)} */
    public final Map<String, Map<String, Map<String, Object>>> liveEvaluations = new ConcurrentHashMap<>();

    /** live progress (LiveEndpoints, LiveApi.addUserLiveRecord): user id -> liveId -> process (as sent) */
    public final Map<String, Map<String, String>> liveRecords = new ConcurrentHashMap<>();

    /** the wall state of the spoken recordings (RecordingEndpoints) by the testResultId of the spoken answer
     *  in testResults that holds the recording; each {auditStatus (int: 4 not on the wall, 2 on the wall, 5
     *  withdrawn), wallTime (long ms, when put on the wall), supporters (Set of the user ids that like it),
     *  playTimes (int), deleted (boolean)}; a recording without an entry is not on the wall */
    public final Map<Integer, Map<String, Object>> recordings = new ConcurrentHashMap<>();
    /** uploaded files (RecordingEndpoints, UploadApi.uploadFile): file name -> content, served under /upload/files/ */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Starts a server on a free loopback port, with the content of dataDir. */
    public static AppServer start(File dataDir) throws IOException {
        AppServer server = new AppServer(dataDir);
        server.http.start();
        return server;
    }

    /** The data folder beside this code, as the tests find it from the project root. */
    public static File defaultDataDir() {
        return new File("stubs/server/data");
    }

    @SuppressWarnings("unchecked")
    public AppServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (Object u : (List<Object>) readJson("users.json")) {
            Map<String, Object> user = (Map<String, Object>) u;
            users.put(String.valueOf(user.get("userId")), user);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        // the endpoint groups, one class each
        ConfigEndpoints.register(this);
        LoginEndpoints.register(this);
        QuestionEndpoints.register(this);
        ResultEndpoints.register(this);
        CollectEndpoints.register(this);
        QuestionListEndpoints.register(this);
        HomeEndpoints.register(this);
        SentenceWordEndpoints.register(this);
        StudyEndpoints.register(this);
        LiveEvaluateEndpoints.register(this);
        LiveEndpoints.register(this);
        UserCenterEndpoints.register(this);
        RecordingEndpoints.register(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A path ending with '/' matches every path under it. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public Object readJson(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** A new session for the user; its sid is what the app sends back as "sid". */
    public String login(String userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    /** The user of the request's sid, or a 9708 answer when the sid is missing or unknown. */
    public Map<String, Object> user(Request request) {
        String sid = request.param("sid");
        String userId = sid == null ? null : sessions.get(sid);
        if (userId == null || !users.containsKey(userId)) {
            throw new Fail(9708, "登录已过期，请重新登录");
        }
        return users.get(userId);
    }

    /** {"code":0,"message":"success"} with the given fields added. */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = ResultEndpoints.map("code", 0, "message", "success");
        m.putAll(ResultEndpoints.map(keyValues));
        return m;
    }

    private Endpoint find(String path) {
        Endpoint e = routes.get(path);
        String best = null;
        if (e == null) {
            for (String p : routes.keySet()) {
                if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                    best = p;
                }
            }
            e = best == null ? null : routes.get(best);
        }
        return e;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            Endpoint endpoint = find(request.path);
            if (endpoint == null) {
                reply = new Reply(404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer;
                try {
                    Signature.check(this, request);
                    answer = endpoint.handle(request);
                } catch (Fail f) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", f.code);
                    m.put("message", f.getMessage());
                    answer = m;
                }
                reply = answer instanceof Reply ? (Reply) answer
                        : new Reply(200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange.getRequestURI().getPath());
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        form(exchange.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
