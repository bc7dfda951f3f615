package com.ixleria.toefl2019.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixleria.toefl2019.model.db.User;

/**
 * 登录用户：the signed-in user is kept in the prefs as JSON, with its sid and user id in their own keys, which
 * every request and the per-user data read.
 */
public class LoginUtil {
    private static final String KEY_USER = "login_user";

    public static boolean isLogin() {
        return !TextUtils.isEmpty(PrefsUtils.getSid());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static void saveUser(User user) {
        PrefsUtils.setStringPref(KEY_USER, new Gson().toJson(user));
        PrefsUtils.setSid(user.getSid());
        PrefsUtils.setUserId(user.getUserId());
    }

    public static void deleteUser() {
        PrefsUtils.setStringPref(KEY_USER, "");
        PrefsUtils.setSid("");
        PrefsUtils.setUserId("");
    }

    /** null when no one is signed in */
    public static User getUser() {
        String json = PrefsUtils.getStringPref(KEY_USER, "");
        return isLogin() && !TextUtils.isEmpty(json) ? new Gson().fromJson(json, User.class) : null;
    }
}
