package com.ixleria.toefl2019.ucenter.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.db.User;

/**
 * Reply of the login and register endpoints: obj is the signed-in user with its session id.
 */
public class UserInfo extends BaseResponseMode {
    private User obj;

    public User getObj() {return obj;}
}
