package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the app's configuration endpoints
 * (ConfigApi). The apps and their newest published versions are in apps.json.
 */
public final class ConfigEndpoints {
    private ConfigEndpoints() {
    }

    public static void register(AppServer s) {
        // update check: the newest version of the app, status 2 when it is newer than the version
        // the app sends in its "versionCode" header, forceUpdate when that version is below the
        // newest version's minVersionCode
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
                version.put("downloadPath", s.baseUrl() + latest.get("downloadPath"));
                obj.put("appVersion", version);
            }
            return AppServer.ok("obj", obj);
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
