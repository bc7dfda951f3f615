package com.ixleria.toefl2019.utils;

/**
 * The app's server settings: app id and security key, and the server addresses. The base URL is a
 * setting (system property "toefl.server.url"); the upload server is the same one unless
 * "toefl.upload.url" names another.
 */
public class ServerConfig {
    private static final String APP_ID = "toefl2019_android";
    private static final String APP_KEY = "7c1f4e2a9b6d40e8a35c0f92d1b7e6a4";
    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return APP_ID;
    }

    public String getAppKey() {
        return APP_KEY;
    }

    public String getBaseUrl() {
        return System.getProperty("toefl.server.url", "http://127.0.0.1:8080/");
    }

    public String getUploadUrl() {
        return System.getProperty("toefl.upload.url", getBaseUrl());
    }

    /** 我的订单 web page */
    public String getOrderUrl() {
        return getBaseUrl().replaceAll("/+$", "") + "/ixleria/order/list";
    }
}
