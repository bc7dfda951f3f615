package com.ixleria.toefl2019.event;

/**
 * A result that a presenter hands to its view: what = event code, data = payload,
 * arg / extra = additional values (page number, status, request day, bundle, ...).
 */
public class EventMessage {
    public int what;
    public Object data;
    public Object arg;
    public Object extra;
    private BaseView target;

    public static EventMessage obtain() {
        return new EventMessage();
    }

    public static EventMessage obtain(BaseView target) {
        EventMessage message = new EventMessage();
        message.target = target;
        return message;
    }

    /** Delivers this message to the view it was obtained for; nothing happens without one. */
    public void send() {
        if (target != null) {
            target.handleMessage(this);
        }
    }
}
