package com.ixleria.toefl2019.home.my.userinfo.presenter;

import static org.junit.Assert.assertEquals;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.model.UserInfoResponse;

import org.junit.Test;

/** A nick name change shows in the user info that comes back. */
public class UserInfoPresenterTest extends AppTest {
    @Test
    public void aNewNickNameComesBackInTheUserInfo() {
        UserInfoPresenter presenter = new UserInfoPresenter();
        Messages view = new Messages();
        presenter.attachView(view);
        signIn(); // a user of its own: the server's users stay as the other tests find them
        presenter.modifyNickName("托福新手");
        assertEquals("托福新手", ((UserInfoResponse) view.get(1).data).getObj().getUser_name());
    }
}
