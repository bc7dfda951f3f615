/*
 * Loads three sets of home-page data from the Toefl service: banners, advertising and the home
 * review. Each one is delivered to the attached view as an EventMessage, with one code for data
 * and another for failure. Banner and review responses are cached by type (7 and 19) on success
 * and read back when a request fails; advertising is never cached. The loads are independent: each
 * creates its own cache manager and parameter map, and each callback sends requestSuccess to its
 * own success handler. Every onRequestComplete is empty, so loading is hidden only in the success
 * and error paths, and only when a view is present.
 */
package com.ixleria.toefl2019.home.my.userinfo.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.AdvertisingResponse;
import com.ixleria.toefl2019.model.BannerResponse;
import com.ixleria.toefl2019.model.HomeReviewResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 首页的网络请求逻辑集中类
 *
 */

public class HomePagePresenter extends BasePresenter<BaseView> {

    /**
     * Shared by all three loads. The constructor assigns it from ToeflApi.
     */
    ToeflApi.ToeflService homeService;

    public HomePagePresenter() {
        if (homeService == null) {
            homeService = ToeflApi.getToeflService();
        }
    }

    /**
     * 获取轮播图
     */
    public void loadBanner() {
        final JsonCacheManager<BannerResponse> cacheManager = new JsonCacheManager<BannerResponse>();
        HashMap<String, String> param = new HashMap<String, String>();

        // The banner request adds no parameters of its own; the empty map still goes through
        // getRequestMap.
        Observable<BannerResponse> observable = homeService.getBanners(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BannerResponse>() {

            @Override
            public void onRequestPre() {

            }

            public void onBannerSuccess(BannerResponse response) {
                if(getView()==null)
                    return;

                // The response is cached before the view is notified, so the cache is updated only
                // while a view is attached.
                if (cacheManager != null) {
                    cacheManager.saveByType(7, response);
                }
                if(getView()==null)
                    return;
                getView().hideLoading();
                // Code 8003 carries the fresh banner response to the view.
                EventMessage message = EventMessage.obtain(getView());
                message.what = 8003;
                message.data = response;
                message.send();
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(IxleriaException exception) {
                LogUtils.e("HomePagePresenter","onRequestError:Banner请求失败");
                if(getView()==null)
                    return;
                // On failure, a banner cached under type 7 is sent with the same code 8003 as a
                // fresh one, so the view cannot tell cached data from fresh. With no cache, code
                // 8004 is sent with no data.
                BannerResponse cacheResponse = cacheManager.loadByType(7, BannerResponse.class);
                if (cacheResponse != null) {
                    if(getView()==null)
                        return;
                    getView().hideLoading();
                    EventMessage message = EventMessage.obtain(getView());
                    message.what = 8003;
                    message.data = cacheResponse;
                    message.send();
                } else {
                    if(getView()==null)
                        return;
                    getView().hideLoading();
                    EventMessage message = EventMessage.obtain(getView());
                    message.what = 8004;
                    message.send();
                }
            }

            @Override
            public void requestSuccess(BannerResponse data) {
                onBannerSuccess(data);
            }
        });
    }

    /**
     * 获取广告
     */
    public void loadAdvertising() {
        final JsonCacheManager<AdvertisingResponse> cacheManager = new JsonCacheManager<AdvertisingResponse>();
        HashMap<String, String> param = new HashMap<String, String>();
        // The advertising request always sends type "2".
        param.put("type", "2");
        Observable<AdvertisingResponse> observable = homeService.getAdvertising(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<AdvertisingResponse>() {
            @Override
            public void onRequestPre() {
            }

            public void onAdvertisingSuccess(AdvertisingResponse response) {
                if(getView()==null)
                    return;
                // Success sends code 901101 with the response. Failure sends code 901102 with null
                // data, since there is no cache to fall back on.
                showAdvertising(response,901101);
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(IxleriaException exception) {
                LogUtils.e("HomePagePresenter","onRequestError:广告请求失败");
                if(getView()==null)
                    return;
                showAdvertising(null,901102);
            }

            @Override
            public void requestSuccess(AdvertisingResponse data) {
                onAdvertisingSuccess(data);
            }
        });
    }

    /**
     * Checks for a view itself, so it returns without effect when the view is null. Used for both
     * the success code and the failure code.
     */
    private void showAdvertising(AdvertisingResponse response,int messageType){
        if(getView()==null)
            return;
        getView().hideLoading();
        EventMessage message = EventMessage.obtain(getView());
        message.what = messageType;
        message.data = response;
        message.send();
    }

    /**
     * 获取首页复习
     */
    public void loadHomeReview() {
        // Unlike the banner and advertising loads, the home review is not requested at all when no
        // view is attached.
        if(getView()==null)
            return;
        final JsonCacheManager<HomeReviewResponse> cacheManager = new JsonCacheManager<HomeReviewResponse>();
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("sid", PrefsUtils.getSid());
        Observable<HomeReviewResponse> observable = homeService.getHomeReview(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<HomeReviewResponse>() {

            @Override
            public void onRequestPre() {

            }

            public void onHomeReviewSuccess(HomeReviewResponse response) {
                if(getView()==null)
                    return;
                if (cacheManager != null) {
                    // Cached under type 19 before being shown with code 8011, the same code used
                    // for a cached copy on failure.
                    cacheManager.saveByType(19, response);
                }
                showHomeReview(response,8011);
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(IxleriaException exception) {
                LogUtils.e("HomePagePresenter","onRequestError:首页复习请求失败");
                if(getView()==null)
                    return;
                // A failure produces a message only when LoginUtil.isLogin() is true. Otherwise
                // the view gets nothing and loading is not hidden here. When logged in, a cached
                // copy goes out as 8011; with no cache, 8012 is sent with null data.
                if (LoginUtil.isLogin()){
                    HomeReviewResponse cacheResponse = cacheManager.loadByType(19, HomeReviewResponse.class);
                    if (cacheResponse != null) {
                        LogUtils.e("HomePagePresenter","onRequestError:首页复习请求失败,用缓存");
                        showHomeReview(cacheResponse,8011);
                    }else{
                        LogUtils.e("HomePagePresenter","onRequestError:首页复习请求失败,没缓存");
                        showHomeReview(cacheResponse,8012);
                    }
                }
            }

            @Override
            public void requestSuccess(HomeReviewResponse data) {
                onHomeReviewSuccess(data);
            }
        });
    }

    /**
     * Has no null check of its own. Both callers check getView() first.
     */
    private void showHomeReview(HomeReviewResponse response,int messageType){
        getView().hideLoading();
        EventMessage message = EventMessage.obtain(getView());
        message.what = messageType;
        message.data = response;
        message.send();
    }
}
