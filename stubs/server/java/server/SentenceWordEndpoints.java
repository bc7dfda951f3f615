package server;

import static server.ResultEndpoints.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the app server's replacement (stubs/server): the user's collected sentences and word book
 * (ToeflApi collectSentence/* and wordBook/*). A sentence is a line (by id) of a question's
 * transcript, the lrcUrl file of questions.json in files/; word explanations come from words.json,
 * their pronunciations (espeak-ng, lame) from files/words/.
 */
public final class SentenceWordEndpoints {
    private static final String SENTENCE = "/toefl/api/app/collectSentence/";
    private static final String WORD = "/toefl/api/app/wordBook/";
    private static final String SOUND = "/upload/vedio/mp3/toefl/app/";

    private SentenceWordEndpoints() {
    }

    @SuppressWarnings("unchecked")
    public static void register(AppServer s) {
        // ids of the user's collected sentences of one question
        s.route(SENTENCE + "getCollectSentenceByQuestion", r -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> c : collected(s, r).values()) {
                if (c.get("questionCode").equals(r.param("questionCode"))) {
                    ids.add(c.get("sentenceId"));
                }
            }
            return AppServer.ok("obj", ids);
        });
        // operateType 1 collects the sentence, 0 takes it out
        s.route(SENTENCE + "modifySentenceState", r -> {
            Map<String, Map<String, Object>> collected = collected(s, r);
            String code = r.param("questionCode", "");
            int id = r.intParam("sentenceId", -1);
            if (!"1".equals(r.param("operateType"))) {
                collected.remove(code + "/" + id);
            } else if (sentence(s, code, id) == null) {
                throw new AppServer.Fail(9404, "句子不存在");
            } else if (!collected.containsKey(code + "/" + id)) {
                collected.put(code + "/" + id, map("questionCode", code, "sentenceId", id, "reviewCount", 0));
            }
            return AppServer.ok();
        });
        // a page of the collected sentences, newest first, grouped by topic (klb) and question;
        // count is the number of all collected sentences, sentenceCount that of the topic
        s.route(SENTENCE + "userCollectSentenceList", r -> {
            List<Map<String, Object>> all = new ArrayList<>(collected(s, r).values());
            Collections.reverse(all);
            Map<Object, Integer> perTopic = new LinkedHashMap<>();
            for (Map<String, Object> c : all) {
                perTopic.merge(QuestionEndpoints.question(s, (String) c.get("questionCode")).get("topicKlbId"), 1, Integer::sum);
            }
            int size = r.intParam("pageSize", 20);
            int from = Math.min(all.size(), r.intParam("pageNumber", 0) * size);
            Map<Object, Map<String, Object>> page = new LinkedHashMap<>();
            for (Map<String, Object> c : all.subList(from, Math.min(all.size(), from + size))) {
                String code = (String) c.get("questionCode");
                Map<String, Object> q = QuestionEndpoints.question(s, code);
                Map<String, Object> group = page.get(q.get("topicKlbId"));
                if (group == null) {
                    group = map("klbId", q.get("topicKlbId"), "klbName", q.get("topicKlbName"),
                            "sentenceCount", perTopic.get(q.get("topicKlbId")), "questionInfoList", new ArrayList<>());
                    page.put(q.get("topicKlbId"), group);
                }
                Map<String, Object> info = null;
                for (Map<String, Object> qi : (List<Map<String, Object>>) group.get("questionInfoList")) {
                    info = code.equals(qi.get("questionCode")) ? qi : info;
                }
                if (info == null) {
                    info = map("questionCode", code, "questionName", q.get("questionName"), "labelId", q.get("labelId"),
                            "labelName", q.get("labelName"), "sentenceInfoList", new ArrayList<>());
                    ((List<Object>) group.get("questionInfoList")).add(info);
                }
                Map<String, Object> line = sentence(s, code, (Integer) c.get("sentenceId"));
                ((List<Object>) info.get("sentenceInfoList")).add(map("id", c.get("sentenceId"),
                        "start", Long.parseLong((String) line.get("start")), "end", Long.parseLong((String) line.get("end")),
                        "entext", line.get("entext")));
            }
            return AppServer.ok("obj", map("count", all.size(), "data", new ArrayList<>(page.values())));
        });
        // one more review (listening) of a collected sentence
        s.route(SENTENCE + "addReviewCount", r -> {
            Map<String, Object> c = collected(s, r).get(r.param("questionCode") + "/" + r.intParam("sentenceId", -1));
            if (c == null) {
                throw new AppServer.Fail(9404, "句子未收藏");
            }
            c.put("reviewCount", (Integer) c.get("reviewCount") + 1);
            return AppServer.ok();
        });

        // the word's explanation from words.json; an unknown word answers no obj
        s.route(WORD + "getExplainByWord", r -> {
            String word = r.param("keyWord", "").replaceAll("[^A-Za-z'-]", "").toLowerCase();
            List<Object> words = (List<Object>) s.readJson("words.json");
            for (int i = 0; i < words.size(); i++) {
                Map<String, Object> w = (Map<String, Object>) words.get(i);
                if (w.get("keyWord").equals(word)) {
                    List<Object> explains = new ArrayList<>();
                    for (Object zh : (List<Object>) w.get("explains")) {
                        explains.add(map("explainId", (i + 1) * 100 + explains.size() + 1, "explainSeqId", explains.size() + 1,
                                "keyWordZh", zh));
                    }
                    return AppServer.ok("obj", map("keyWord", word, "keyWordId", i + 1,
                            "phoneticSymbol", w.get("phoneticSymbol"), "keyWordExplainVoList", explains));
                }
            }
            return AppServer.ok();
        });
        s.route(SOUND, r -> {
            String name = r.path.substring(SOUND.length());
            java.io.File file = new java.io.File(s.dataDir, "files/words/" + name);
            return name.matches("[a-z'-]+\\.mp3") && file.isFile()
                    ? new AppServer.Reply(200, "audio/mpeg", java.nio.file.Files.readAllBytes(file.toPath()))
                    : new AppServer.Reply(404, "text/plain", ("no sound " + name).getBytes("UTF-8"));
        });
        s.route(WORD + "addUserWordBook", r -> {
            String word = r.param("keyWord", "").trim().toLowerCase();
            if (word.isEmpty()) {
                throw new AppServer.Fail(9400, "单词不能为空");
            }
            book(s, r).put(word, 1);
            return AppServer.ok();
        });
        // sets the state of the words (comma separated) in the book; state 3 takes them out
        s.route(WORD + "updateWordsByState", r -> {
            Map<String, Integer> book = book(s, r);
            int state = r.intParam("state", 3);
            for (String word : r.param("keyWords", "").toLowerCase().split(",")) {
                if (state == 3) {
                    book.remove(word.trim());
                } else if (!word.trim().isEmpty()) {
                    book.put(word.trim(), state);
                }
            }
            return AppServer.ok();
        });
        // the words of the user's book that occur in the question's transcript or stems
        s.route(WORD + "showWordsInStem", r -> {
            Map<String, Object> q = QuestionEndpoints.question(s, r.param("questionCode"));
            StringBuilder text = new StringBuilder();
            if (q != null) {
                for (Object line : transcript(s, q)) {
                    text.append(((Map<String, Object>) line).get("entext")).append(' ');
                }
                stems(q.get("question"), false, text);
            }
            Set<String> tokens = new LinkedHashSet<>();
            Collections.addAll(tokens, text.toString().toLowerCase().split("[^a-z'-]+"));
            List<String> found = new ArrayList<>();
            for (String word : book(s, r).keySet()) {
                if (tokens.contains(word)) {
                    found.add(word);
                }
            }
            return AppServer.ok("obj", found);
        });
    }

    /** the user's collected sentences by "questionCode/sentenceId", oldest first */
    private static Map<String, Map<String, Object>> collected(AppServer s, AppServer.Request r) {
        return s.collectedSentences.computeIfAbsent(ResultEndpoints.userId(s, r),
                k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static Map<String, Integer> book(AppServer s, AppServer.Request r) {
        return s.wordBooks.computeIfAbsent(ResultEndpoints.userId(s, r),
                k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** the transcript line of that id of the question, or null */
    @SuppressWarnings("unchecked")
    static Map<String, Object> sentence(AppServer s, String code, long id) throws Exception {
        for (Object line : transcript(s, QuestionEndpoints.question(s, code))) {
            if (((Number) ((Map<String, Object>) line).get("id")).longValue() == id) {
                return (Map<String, Object>) line;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> transcript(AppServer s, Map<String, Object> q) throws Exception {
        Object lrc = q == null ? null : ((Map<String, Object>) q.get("question")).get("lrcUrl");
        return lrc == null ? Collections.emptyList() : (List<Object>) s.readJson("files/" + lrc);
    }

    /** appends the texts under "stem"/"stems" keys at any depth */
    @SuppressWarnings("unchecked")
    private static void stems(Object v, boolean isStem, StringBuilder text) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                stems(e.getValue(), e.getKey().equals("stem") || e.getKey().equals("stems"), text);
            }
        } else if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                stems(o, isStem, text);
            }
        } else if (isStem) {
            text.append(v).append(' ');
        }
    }
}
