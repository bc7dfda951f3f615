package server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the app's configuration endpoints
 * (ConfigApi). The apps and their newest published versions are in apps.json, the packages in files/app/.
 */
public final class ConfigEndpoints {
    private ConfigEndpoints() {
    }

    public static void register(AppServer s) {
        // update check: the newest version of the app, status 2 when it is newer than the version
        // the app sends in its "versionCode" header, forceUpdate when that version is below the
        // newest version's minVersionCode; the package is the file its downloadPath names under
        // /toefl/files/ (served from the data folder's files/), fileSize that file's length
        s.route("/ci/app/latest-ver", r -> {
            Map<String, Object> app = app(s, r.param("app_id", r.param("appId")));
            Map<String, Object> obj = new LinkedHashMap<>();
            if (app != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> latest = (Map<String, Object>) app.get("latestVersion");
                long current = parseLong(r.headers.get("versioncode"));
                Map<String, Object> version = new LinkedHashMap<>(latest);
                version.remove("minVersionCode");
                version.put("status", current < ((Number) latest.get("versionCode")).longValue() ? 2 : 0);
                version.put("forceUpdate", current < ((Number) latest.get("minVersionCode")).longValue());
                String path = (String) latest.get("downloadPath");
                version.put("fileSize", new File(new File(s.dataDir, "files"), path.substring(QuestionEndpoints.FILES.length())).length());
                version.put("downloadPath", s.baseUrl() + path);
                obj.put("appVersion", version);
            }
            return AppServer.ok("obj", obj);
        });
        // unread replies to the user's feedback: the app sends no feedback, so a signed-in user has none
        s.route("/ci/unRead/feedbackReply", r -> {
            s.user(r);
            return AppServer.ok();
        });
    }

    /** The app of that id in apps.json, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> app(AppServer s, String appId) throws Exception {
        for (Object a : (List<Object>) s.readJson("apps.json")) {
            if (((Map<String, Object>) a).get("appId").equals(appId)) {
                return (Map<String, Object>) a;
            }
        }
        return null;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
