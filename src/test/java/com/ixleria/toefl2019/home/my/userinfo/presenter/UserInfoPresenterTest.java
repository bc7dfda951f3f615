package com.ixleria.toefl2019.home.my.userinfo.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.MenuInfoResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's header and menu arrive as 8001 / 8009; a nick name change shows in the next user info. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }


    private static EventMessage await(HomePagePresenterTest.RecordingView view, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; view.messages.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.messages.get(count - 1);
    }

    @Test
    public void userInfoMenuAndNickName() throws InterruptedException {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        UserInfoPresenter presenter = new UserInfoPresenter();
        HomePagePresenterTest.RecordingView view = new HomePagePresenterTest.RecordingView();
        presenter.attachView(view);

        presenter.requestUserInfo();
        EventMessage info = await(view, 1);
        assertEquals(8001, info.what);
        assertEquals("13800000001", ((UserInfoResponse) info.data).getObj().getBinding_mobile());

        presenter.requestMenuInfo();
        EventMessage menu = await(view, 2);
        assertEquals(8009, menu.what);
        assertEquals(1, ((MenuInfoResponse) menu.data).getObj().getOrderInfo().getCount());

        PrefsUtils.setSid(TestServer.server().login("10002"));
        presenter.modifyNickName("托福新手");
        assertEquals("托福新手", ((UserInfoResponse) await(view, 3).data).getObj().getUser_name());
    }
}
