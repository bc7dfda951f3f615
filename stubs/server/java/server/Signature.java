package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the app server's replacement (stubs/server): checks the signature that the app's network
 * library puts on every request it makes (appId, timestamp, sign = MD5 of the parameters sorted by
 * name, "k=v&...&key=" + the app's security key). A request that carries appId or sign and does not
 * match the key of its app in apps.json is answered with 9802.
 */
public final class Signature {
    private Signature() {
    }

    public static void check(AppServer server, AppServer.Request request) throws Exception {
        String appId = request.param("appId");
        String sign = request.param("sign");
        if (appId == null && sign == null) {
            return;
        }
        Map<String, Object> app = ConfigEndpoints.app(server, appId);
        if (sign == null || app == null || !sign.equals(sign(request.params, (String) app.get("securityKey")))) {
            throw new AppServer.Fail(9802, "签名错误");
        }
    }

    static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
