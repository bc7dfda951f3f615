package com.ixleria.toefl2019.home.my.userinfo.presenter;

import static org.junit.Assert.assertEquals;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.MenuInfoResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;

/** The Me tab's header and menu arrive as 8001 / 8009; a nick name change shows in the next user info. */
public class UserInfoPresenterTest extends AppTest {
    @Test
    public void userInfoMenuAndNickName() {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        UserInfoPresenter presenter = new UserInfoPresenter();
        Messages view = new Messages();
        presenter.attachView(view);

        presenter.requestUserInfo();
        EventMessage info = view.get(1);
        assertEquals(8001, info.what);
        assertEquals("13800000001", ((UserInfoResponse) info.data).getObj().getBinding_mobile());

        presenter.requestMenuInfo();
        EventMessage menu = view.get(2);
        assertEquals(8009, menu.what);
        assertEquals(1, ((MenuInfoResponse) menu.data).getObj().getOrderInfo().getCount());

        signIn(); // a user of its own: the server's users stay as the other tests find them
        presenter.modifyNickName("托福新手");
        assertEquals("托福新手", ((UserInfoResponse) view.get(3).data).getObj().getUser_name());
    }
}
