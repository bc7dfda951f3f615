package com.ixleria.toefl2019.utils.event;

import com.ixleria.toefl2019.utils.bus.EventBus;

/**
 * Posts the server's event codes (9708: the session has expired) to the app's event bus.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(int code) {
        EventBus.getInstance().post(code);
    }
}
