/*
 * Runs the launch screen. It asks a presenter for an opening ad, shows the launch layout, and
 * after a timer either leaves for the next screen or fades into the ad with a circular countdown.
 * A repeated launcher start of an app that is already running simply closes. The timer, the ad
 * reply in handleMessage and taps in onViewClicked share the ad URL, the ad list and isAdClicked,
 * and whichever of the timer tick, the countdown's onFinish or an ad tap acts first decides where
 * the user goes.
 */
package com.ixleria.toefl2019.home.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixleria.android.requestpermission.PermissionRequestActivity;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseAutoSizeActivity;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.my.userinfo.presenter.HomePagePresenter;
import com.ixleria.toefl2019.model.AdvertisingResponse;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.CircleProgressBar;
import com.ixleria.toefl2019.webview.WebViewActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用入口和欢迎页activity
 */
public class LaunchActivity extends BaseAutoSizeActivity implements BaseView, CircleProgressBar.ProgressChangeListener {

    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.ll_launch)
    LinearLayout llLaunch;
    @BindView(R.id.circle_progress_bar)
    CircleProgressBar circleProgressBar;

    /**
     * Delivers the ad reply to handleMessage; it is created and attached in requestAdvertising and
     * detached in onDestroy.
     */
    private HomePagePresenter userInfoPresenter;
    private AdvertisingResponse advertisingResponse;
    private List<AdvertisingResponse.ObjBean.InfosBean> advertisingInfos;
    /**
     * Set once an ad tap opens the web page, so onFinish does not also open the next screen.
     */
    boolean isAdClicked = false;
    /**
     * Image URL of the first ad entry, null until an ad reply with a non-empty image URL arrives;
     * the timer tick checks it to choose between leaving at once and fading into the ad.
     */
    private String advertisingImageUrl;
    /**
     * The first tick fires 2000 ms after the timer starts and then every 3000 ms; 3000 ms is also
     * the length of the ad countdown.
     */
    private final int initialDelayMillis = 2000;
    private final int periodMillis = 3000;
    /**
     * Its ticks keep running until onDestroy cancels it.
     */
    Timer countdownTimer = null;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_launch;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad request is sent before the route check starts the timer, so the reply has until
        // the first tick to arrive; binding also has to happen before checkLaunchRoute uses
        // llLaunch.
        super.onCreate(savedInstanceState);
        //绑定
        ButterKnife.bind(this);
        //开屏广告图的URL
        advertisingImageUrl = null;
        //获取公开广告的地址
        requestAdvertising();
        //判断是否从桌面图标重复启动
        checkLaunchRoute();
    }

    @Override
    public void initData() {

    }

    //不是任务栈根时，从桌面入口重复启动则直接结束；否则显示启动页并开始计时
    private void checkLaunchRoute() {
        // Not task root and started from the launcher with MAIN: the app is already running, so
        // this copy just closes. Otherwise the launch screen is shown and the timer starts.
        if (!isTaskRoot()) {
            try{
                //判断是否是从首页重新启动入口的广告页口，是main，有category，则finish
                Intent mainIntent = getIntent();
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory("android.intent.category.LAUNCHER") && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }catch (Exception e){
                // A failure while reading the intent is treated like a repeated start and closes
                // the activity.
                finish();
                return;
            }
        }
        //开始倒计时
        llLaunch.setVisibility(View.VISIBLE);
        startCountdownTimer();
    }


    private void startCountdownTimer() {
        countdownTimer = new Timer();
        //TimerTask 是个抽象类,实现定时操作
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so each tick moves to the UI thread
                // before touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The visibility check makes the tick act only once. For example, the fade
                        // starts at the 2000 ms tick and ends at 3000 ms, setting llLaunch GONE,
                        // so the 5000 ms tick does nothing; in the other branches finish leads to
                        // onDestroy, which cancels the timer.
                        if (llLaunch!=null&&llLaunch.getVisibility() == View.VISIBLE) {
                            //第一次安装APP
                            if (PrefsUtils.isFirstInstallApp()) {
                                //权限都已允许且无需再请求 -> 引导页，否则去请求权限
                                if (NetworkUtil2.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&NetworkUtil2.hasPermission(Manifest.permission.READ_PHONE_STATE)&&!PrefsUtils.isShowPermissionRequest()){
                                    getCommonPperation().openActivity(GuidePageActivity.class);
                                }else {
                                    getCommonPperation().openActivity(PermissionRequestActivity.class);
                                }
                                finish();
                            } else {
                                //没有广告图时直接进入下一页
                                if (!ObjectUtils.isNotEmpty(advertisingImageUrl)) {
                                    // If no ad reply has set an image URL by this tick, the ad is
                                    // skipped and the user leaves straight away, to MainActivity
                                    // only when both permissions are granted and no permission
                                    // prompt is pending.
                                    if (NetworkUtil2.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&NetworkUtil2.hasPermission(Manifest.permission.READ_PHONE_STATE)&&!PrefsUtils.isShowPermissionRequest()){
                                        /*进入主主界面*/
                                        getCommonPperation().openActivity(MainActivity.class);
                                    }else {
                                        getCommonPperation().openActivity(PermissionRequestActivity.class);
                                    }
                                    finish();
                                } else {
                                    /*淡出*/
                                    fadeOutLaunchView(llLaunch);
                                }
                            }
                        }
                    }
                });
            }
        };
        // A periodic schedule repeats with a fixed delay after each run; the task is cancelled
        // only in onDestroy.
        countdownTimer.schedule(timerTask, initialDelayMillis, periodMillis);
    }


    /**
     * 淡出并进行开屏页的倒计时
     */
    private void fadeOutLaunchView(View v) {
        // Fades the launch layout from opaque to transparent over 1000 ms; the end listener then
        // hides it and starts the countdown.
        ObjectAnimator an = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.0f);
        an.setDuration(1000);
        an.start();

        an.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onDestroy nulls circleProgressBar, so a fade that ends after destroy stops here.
                if (circleProgressBar == null) return;
                llLaunch.setVisibility(View.GONE);
                // The countdown restarts from zero and lasts periodMillis (3000 ms); when it ends,
                // this activity's onFinish picks the next screen.
                circleProgressBar.setProgress(0);
                circleProgressBar.setCountDownTimeMillis(periodMillis);
                circleProgressBar.setProgressChangeListener(LaunchActivity.this);
                circleProgressBar.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 请求开屏广告
     */
    private void requestAdvertising() {
        // The presenter is created and attached once; later calls only reload the ad.
        if (userInfoPresenter == null) {
            userInfoPresenter = new HomePagePresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.loadAdvertising();
    }

    @Override
    public void handleMessage(EventMessage message) {
        // 处理开屏广告
        if (901101 == message.what && message.data != null && message.data instanceof AdvertisingResponse) {
            advertisingResponse = (AdvertisingResponse) message.data;
            // Returns when the launch layout is no longer bound.
            if (null == advertisingResponse || llLaunch==null) return;
            try {
                //广告图片集合空对象
                if (advertisingResponse.getObj() == null) return;
                // Only the first ad entry is used, for the image, the link and the name.
                advertisingInfos = advertisingResponse.getObj().getInfos();
                //广告列表不为空
                if (ObjectUtils.isNotEmpty(advertisingInfos)) {
                    //图地址
                    advertisingImageUrl = advertisingInfos.get(0).getImageurl();
                    //广告入口跳转
                    String advertisingPath = advertisingInfos.get(0).getLinkurl();
                    //广告名
                    String advertisingName = advertisingInfos.get(0).getName();
                    if (ObjectUtils.isNotEmpty(advertisingImageUrl)) {
                        // The image goes into ivAdvertising with source disk caching and a default
                        // banner on error. The URL, link and name are then saved to prefs, where
                        // onViewClicked falls back to them when the in-memory list is empty.
                        Glide.with(this)
                                .load(advertisingImageUrl)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.mipmap.home_practise_banner_default_bg)
                                .centerCrop().into(ivAdvertising);
                        //广告图地址
                        PrefsUtils.setAdImagePath(advertisingImageUrl);
                        //广告本身跳转path
                        PrefsUtils.setAdPath(advertisingPath);
                        //广告名
                        PrefsUtils.setAdName(advertisingName);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the reply or loading the image is printed, and the
                // ad stays as far as it got.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onFinish() {
        // Skipped once an ad tap has opened the web page, so the ad page is not followed by
        // another screen.
        if (!isAdClicked) {
            //权限都已允许且无需再请求 -> MainActivity，否则去请求权限
            if (NetworkUtil2.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&NetworkUtil2.hasPermission(Manifest.permission.READ_PHONE_STATE)&&!PrefsUtils.isShowPermissionRequest()){
                /*进入主主界面*/
                getCommonPperation().openActivity(MainActivity.class);
            }else {
                getCommonPperation().openActivity(PermissionRequestActivity.class);
            }
            finish();
        }
    }

    @OnClick({R.id.iv_advertising, R.id.circle_progress_bar, R.id.ll_launch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_advertising:
                // Prefers the in-memory first ad entry and opens its link in WebViewActivity, with
                // its name as title and the toolbar shown.
                if (ObjectUtils.isNotEmpty(advertisingInfos) && advertisingInfos.get(0) != null) {
                    String advertisingPath = advertisingInfos.get(0).getLinkurl();
                    if (ObjectUtils.isNotEmpty(advertisingPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_key_url", advertisingPath);
                        bundle.putString("intent_key_title", advertisingInfos.get(0).getName());
                        bundle.putBoolean("intent_key_is_show_toolbar", true);
                        bundle.putBoolean("intent_key_is_from_advertising", true);
                        Intent webViewIntent = new Intent(BaseApplication.getBaseApplication(), WebViewActivity.class);
                        webViewIntent.putExtras(bundle);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from this activity.
                        webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getBaseApplication().startActivity(webViewIntent);
                        finish();
                        // Set after finish, so a countdown onFinish that arrives later skips
                        // navigation.
                        isAdClicked = true;
                    }
                } else {
                    //内存中广告集合为空
                    if (ObjectUtils.isNotEmpty(PrefsUtils.getAdPath())) {
                        // Falls back to the ad link saved in prefs by an earlier handleMessage,
                        // which may come from a previous launch.
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_key_url", PrefsUtils.getAdPath());
                        bundle.putString("intent_key_title", PrefsUtils.getAdName());
                        bundle.putBoolean("intent_key_is_show_toolbar", true);
                        bundle.putBoolean("intent_key_is_from_advertising", true);
                        Intent webViewIntent = new Intent(BaseApplication.getBaseApplication(), WebViewActivity.class);
                        webViewIntent.putExtras(bundle);
                        webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getBaseApplication().startActivity(webViewIntent);
                        finish();
                        isAdClicked = true;
                    } else {
                        // With no link in memory or in prefs, the tap only stops the countdown.
                        circleProgressBar.stop();
                    }
                }
                break;
            case R.id.circle_progress_bar:
                circleProgressBar.stop();
                break;
            case R.id.ll_launch:
                // Taps on the launch layout are bound but do nothing.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown cancels the timer so no further ticks run, detaches the presenter and stops the
        // countdown. Any failure is printed, and super.onDestroy still runs.
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            if (userInfoPresenter != null) {
                userInfoPresenter.detachView();
                userInfoPresenter = null;
            }

            if (circleProgressBar != null) {
                circleProgressBar.stop();
                circleProgressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Records the focus change with AppMethodBeat.
        AppMethodBeat.at(this, hasFocus);

    }
}
