package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): the home page's banners with the VIP and
 * activity entries, and the advertisements of the requested type (ToeflApi getBanners /
 * getAdvertising), from home.json; image paths there are on this server.
 */
public final class HomeEndpoints {
    private HomeEndpoints() {
    }

    @SuppressWarnings("unchecked")
    public static void register(AppServer s) {
        s.route("/toefl/api/web/courses/coursesTypeList/v2", r -> {
            Map<String, Object> home = (Map<String, Object>) s.readJson("home.json");
            home.remove("advertising");
            for (Object list : home.values()) {
                images(s, (List<Object>) list);
            }
            return AppServer.ok("obj", home);
        });
        s.route("/toefl/api/web/courses/coursesTypeList", r -> {
            List<Object> infos = new ArrayList<>();
            for (Object ad : (List<Object>) ((Map<String, Object>) s.readJson("home.json")).get("advertising")) {
                if (((Map<String, Object>) ad).get("type").equals(r.param("type"))) {
                    infos.add(ad);
                }
            }
            return AppServer.ok("obj", Collections.singletonMap("infos", images(s, infos)));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> images(AppServer s, List<Object> items) {
        for (Object item : items) {
            ((Map<String, Object>) item).put("imageurl", s.baseUrl() + ((Map<String, Object>) item).get("imageurl"));
        }
        return items;
    }
}
