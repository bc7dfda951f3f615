package com.ixleria.toefl2019.home.my.userinfo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.AdvertisingResponse;
import com.ixleria.toefl2019.model.BannerResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home page's results reach the view under the code and field its screens read (what / data). */
@RunWith(RobolectricTestRunner.class)
public class HomePagePresenterTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }


    static class RecordingView implements BaseView {
        final List<EventMessage> messages = new ArrayList<>();

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void toast(String msg) {
        }

        @Override
        public void handleMessage(EventMessage msg) {
            messages.add(msg);
        }
    }

    @Test
    public void bannerAndAdvertisingArriveAsWhatAndData() throws InterruptedException {
        HomePagePresenter presenter = new HomePagePresenter();
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.loadBanner();
        presenter.loadAdvertising();
        for (long end = System.currentTimeMillis() + 10000; view.messages.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // PractiseFragment reads msg.what == 8003 && msg.data instanceof BannerResponse
        BannerResponse banner = (BannerResponse) find(view, 8003).data;
        assertEquals(2, banner.getObj().getBanner().size());
        assertEquals("https://m.edu-app.example/toefl/1v1-trial", banner.getObj().getVipPage().get(0).getLinkurl());
        // LaunchActivity reads 901101 == message.what && message.data instanceof AdvertisingResponse
        List<AdvertisingResponse.ObjBean.InfosBean> ads = ((AdvertisingResponse) find(view, 901101).data).getObj().getInfos();
        assertEquals(1, ads.size());
        assertEquals("春季托福课程", ads.get(0).getName());
        assertTrue(ads.get(0).getImageurl().startsWith(TestServer.server().baseUrl()));
    }

    private static EventMessage find(RecordingView view, int what) {
        for (EventMessage message : view.messages) {
            if (message.what == what) {
                return message;
            }
        }
        throw new AssertionError("no message " + what + " among " + view.messages.size());
    }
}
