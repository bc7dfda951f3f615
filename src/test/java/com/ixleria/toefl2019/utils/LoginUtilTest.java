package com.ixleria.toefl2019.utils;

import com.google.gson.Gson;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.model.db.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginUtilTest extends AppTest {
    @Test
    public void loginStateFollowsSaveAndDeleteUser() {
        LoginUtil.deleteUser();
        assertFalse(LoginUtil.isLogin());
        assertNull(LoginUtil.getUser());

        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"10001\",\"sid\":\"s-1\",\"nick_name\":\"小托\"}", User.class));
        assertTrue(LoginUtil.isLoggedIn());
        assertEquals("小托", LoginUtil.getUser().getNick_name());
        assertEquals("s-1", PrefsUtils.getSid());
        assertEquals("10001", PrefsUtils.getUserId());

        LoginUtil.deleteUser();
        assertFalse(LoginUtil.isLogin());
        assertNull(LoginUtil.getUser());
        assertEquals("0", PrefsUtils.getUserId());
    }
}
