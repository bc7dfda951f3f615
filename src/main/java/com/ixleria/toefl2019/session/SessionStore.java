/*
 * Holds one process-wide login token in a lazily created singleton. The token starts as an empty
 * string, and setToken replaces it with whatever is passed, null included.
 */
package com.ixleria.toefl2019.session;

public class SessionStore {

    private String token = "";

    private SessionStore() {
    }

    private static class SessionHolder {
        private final static SessionStore instance = new SessionStore();
    }

    public static SessionStore getInstance() {
        return SessionHolder.instance;
    }

    public void setToken(String token) {
        SessionHolder.instance.token = token;
    }

    public String getToken() {
        return SessionHolder.instance.token;
    }
}
