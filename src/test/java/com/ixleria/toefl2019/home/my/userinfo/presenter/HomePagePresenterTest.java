package com.ixleria.toefl2019.home.my.userinfo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.model.AdvertisingResponse;
import com.ixleria.toefl2019.model.BannerResponse;

import org.junit.Test;

import java.util.List;

/** The home page's results reach the view under the code and field its screens read (what / data). */
public class HomePagePresenterTest extends AppTest {
    @Test
    public void bannerAndAdvertisingArriveAsWhatAndData() {
        HomePagePresenter presenter = new HomePagePresenter();
        Messages view = new Messages();
        presenter.attachView(view);
        presenter.loadBanner();
        presenter.loadAdvertising();
        // PractiseFragment reads msg.what == 8003 && msg.data instanceof BannerResponse
        BannerResponse banner = (BannerResponse) view.last(8003).data;
        assertEquals(2, banner.getObj().getBanner().size());
        assertEquals("https://m.edu-app.example/toefl/1v1-trial", banner.getObj().getVipPage().get(0).getLinkurl());
        // LaunchActivity reads 901101 == message.what && message.data instanceof AdvertisingResponse
        List<AdvertisingResponse.ObjBean.InfosBean> ads = ((AdvertisingResponse) view.last(901101).data).getObj().getInfos();
        assertEquals(1, ads.size());
        assertEquals("春季托福课程", ads.get(0).getName());
        assertTrue(ads.get(0).getImageurl().startsWith(TestServer.server().baseUrl()));
    }
}
