/*
 * Saves replies through JsonCacheManager under the current user id, a type and an optional label,
 * then loads them back. A later save under the same keys wins. Another label, or another user,
 * finds nothing. A single manager answers each call by that call's own keys.
 */
package com.ixleria.toefl2019.utils;

import com.google.gson.Gson;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.BaseResponseMode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonCacheManagerTest extends AppTest {
    private static BaseResponseMode reply(String message) {
        // Builds a reply whose message tells the saved rows apart.
        return new Gson().fromJson("{\"code\":0,\"message\":\"" + message + "\"}", BaseResponseMode.class);
    }

    @Test
    public void repliesAreKeptPerUserTypeAndLabel() {
        // The cache is keyed by this user id, so it is set before anything is saved.
        PrefsUtils.setUserId("10001");
        new JsonCacheManager<BaseResponseMode>().saveByTypeAndLabel(9, "day1", reply("first"));
        new JsonCacheManager<BaseResponseMode>().saveByTypeAndLabel(9, "day1", reply("second"));
        new JsonCacheManager<BaseResponseMode>().saveByType(22, reply("selection"));

        // saving again for the same user, type and label replaces the row (the first row is what loads)
        assertEquals("second", new JsonCacheManager<>().loadByTypeAndLabel(9, "day1", BaseResponseMode.class).getMessage());
        assertNull(new JsonCacheManager<>().loadByTypeAndLabel(9, "day2", BaseResponseMode.class));
        assertEquals("selection", new JsonCacheManager<>().loadByType(22, BaseResponseMode.class).getMessage());
        // one manager, as a presenter keeps it, answers each call by that call's type and label
        JsonCacheManager<BaseResponseMode> cache = new JsonCacheManager<>();
        assertEquals("second", cache.loadByTypeAndLabel(9, "day1", BaseResponseMode.class).getMessage());
        assertNull(cache.loadByTypeAndLabel(9, "day2", BaseResponseMode.class));

        // After switching user, neither the labelled row nor the type-only row is found.
        PrefsUtils.setUserId("10002");
        assertNull(new JsonCacheManager<>().loadByTypeAndLabel(9, "day1", BaseResponseMode.class));
        assertNull(new JsonCacheManager<>().loadByType(22, BaseResponseMode.class));
    }
}
