package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the app server's replacement (stubs/server): login with mobile number and password against
 * users.json (LoginApi.login), and logout, which ends the session of the request's sid.
 */
public final class LoginEndpoints {
    private LoginEndpoints() {
    }

    public static void register(AppServer s) {
        s.route("/ci/login", r -> {
            String mobile = r.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new AppServer.Fail(9764, "手机号格式不正确");
            }
            for (Map<String, Object> user : s.users.values()) {
                if (mobile.equals(user.get("mobile"))) {
                    if (!String.valueOf(user.get("password")).equals(r.param("password"))) {
                        throw new AppServer.Fail(9706, "密码错误");
                    }
                    Map<String, Object> obj = new LinkedHashMap<>(user);
                    obj.remove("password");
                    obj.put("sid", s.login(String.valueOf(user.get("userId"))));
                    return AppServer.ok("obj", obj);
                }
            }
            throw new AppServer.Fail(9717, "该手机号未注册");
        });
        s.route("/ci/logout", r -> {
            s.user(r);
            s.sessions.remove(r.param("sid"));
            return AppServer.ok();
        });
    }
}
