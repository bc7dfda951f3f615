/*
 * Hosts the home screen, a non-swipeable three-page pager with custom tab views built from
 * PractiseFragment, ReviewFragment and MeFragment, and routes events from several sources.
 * onCreate wires the pager and tabs, creates the presenters and the receiver, starts an update
 * check, and then handles the launch intent; onNewIntent repeats that intent handling for pushes
 * and deep links that arrive later. Messages from the EventBus arrive in subscriptionRxBus on the
 * main thread, and EventMessage callbacks arrive in handleMessage. Both handlers share the openId,
 * templateCode and reservedParam fields, which subscriptionRxBus fills from a callback string and
 * handleMessage reads. Pushes and notice JSON end in navigation to the third tab, the course list
 * or a web page, and onDestroy detaches each presenter that exists.
 */
package com.ixleria.toefl2019.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.kpush.PushModel;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.download.apkdownloader.ApkDownloader;
import com.ixleria.toefl2019.download.apkdownloader.service.ApkDownloadListener;
import com.ixleria.toefl2019.download.apkdownloader.utils.ApkInstaller;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.adapter.MainTabPagerAdapter;
import com.ixleria.toefl2019.home.presenter.LiveProgressPresenter;
import com.ixleria.toefl2019.home.presenter.WeChatAuthPresenter;
import com.ixleria.toefl2019.home.presenter.WeChatAuthPresenterImpl;
import com.ixleria.toefl2019.home.my.mycourse.live.presenter.LiveEvaluatePresenter;
import com.ixleria.toefl2019.home.my.mycourse.live.presenter.LiveEvaluatePresenterImpl;
import com.ixleria.toefl2019.home.my.mycourse.MyCourseListActivity;
import com.ixleria.toefl2019.home.my.mycourse.live.LiveEvaluateActivity;
import com.ixleria.toefl2019.home.my.mycourse.live.LiveEvaluateLandscpeActivity;
import com.ixleria.toefl2019.home.my.mycourse.live.LiveEvaluateReceiver;
import com.ixleria.toefl2019.home.my.setting.CheckUpdateResponse;
import com.ixleria.toefl2019.home.my.setting.SettingPresenterImpl;
import com.ixleria.toefl2019.model.LiveEvaluate;
import com.ixleria.toefl2019.model.TongyongExtension;
import com.ixleria.toefl2019.model.UploadLiveingPeriodTimeProgress;
import com.ixleria.toefl2019.model.UploadLiveingProgress;
import com.ixleria.toefl2019.ui.DialogManger;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.bus.EventBus;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ServerConfig;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.webview.WebViewActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class MainActivity extends BaseActivityOfDimen implements BaseView {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager_home)
    CustomViewPager viewPagerHome;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * tabTitles, tabIcons, tabAnimIcons and fragments are parallel arrays: index i of each
     * describes the same tab, so all four must keep the same length and order.
     */
    private int[] tabTitles = new int[]{
            R.string.tab_practise_text,
            R.string.tab_review_text,
            R.string.tab_my_text};


    private int[] tabIcons = new int[]{
            R.drawable.tab_prictice,
            R.drawable.tab_review,
            R.drawable.tab_me};

    private int[] tabAnimIcons = new int[]{
            R.drawable.anim_tab_prictice,
            R.drawable.anim_tab_review,
            R.drawable.anim_tab_me,};

    /**
     * The fragment instances are created once with the activity. Index 2 is the MeFragment that
     * the 1008 message casts, and the page that the course-list navigations select.
     */
    private Fragment[] fragments = {
            new PractiseFragment(),
            new ReviewFragment(),
            new MeFragment()};

    /**
     * homePresenter is not attached to this view, unlike the other presenters. It only stores and
     * uploads live progress.
     */
    LiveProgressPresenter homePresenter;
    private MainTabPagerAdapter pagerAdapter;
    private WeChatAuthPresenter weChatAuthPresenter;

    LiveEvaluateReceiver liveEvaluateReceiver;

    private SettingPresenterImpl settingPresenter;
    LiveEvaluatePresenter liveEvaluatePresenter;

    /**
     * templateCode, openId and reservedParam are set by bus message 10076 and read later by
     * handleMessage for 10061 and 10063, so those events are only meaningful after a 10076 has
     * been parsed.
     */
    private String templateCode;
    private String reservedParam = "";
    private String openId;

    public MainActivity() {
        // Each AppMethodBeat.i/o pair with the same id brackets one method for Matrix tracing.
        // Early returns call o before leaving so that every entry is closed.
        AppMethodBeat.i(52393);
        AppMethodBeat.o(52393);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void toast(String msg) {
    }

    @Override
    public Context getContext() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52394);
        super.onCreate(savedInstanceState);

        // Pages change only through tab taps or setCurrentItem, never by swiping.
        viewPagerHome.setForbidScroll(true);

        pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, fragments, tabIcons, tabAnimIcons, tabTitles);
        viewPagerHome.setAdapter(pagerAdapter);
        // With the limit equal to the fragment count (3), every page stays alive, so switching
        // tabs does not recreate fragment views.
        viewPagerHome.setOffscreenPageLimit(fragments.length);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views below
        // must be applied after this call or they would be lost.
        tabLayout.setupWithViewPager(viewPagerHome);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        for (int i = 0; i < fragments.length; i++) {
            // getTabAt(i) returns null if the adapter reports fewer pages than fragments.length,
            // so the adapter count and the arrays must match.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

        setupTabListener();

        // Registration of the download callback is deferred by 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(53362);
                ToeflApp.getToeflApp().registerDownLoadCallBack();
                AppMethodBeat.o(53362);
            }
        }, 2000);


        if (liveEvaluateReceiver == null) {
            liveEvaluateReceiver = new LiveEvaluateReceiver();
        }

        // The receiver is unregistered in onDestroy, which keeps the registration tied to this
        // activity's lifetime.
        liveEvaluateReceiver.register(this, 400);


        if (homePresenter == null) {
            homePresenter = new LiveProgressPresenter();
        }


        if (weChatAuthPresenter == null) {
            weChatAuthPresenter = new WeChatAuthPresenterImpl();
            weChatAuthPresenter.attachView(this);
        }


        if (settingPresenter == null) {
            settingPresenter = new SettingPresenterImpl();
            settingPresenter.attachView(this);
        }
        // The check runs on every onCreate, including recreation.
        settingPresenter.checkUpdate(ServerConfig.getInstance().getAppId(), 0);


        // This must come last, because handleIntent calls pagerAdapter.getCount() without a null
        // check and switches viewPagerHome pages.
        handleIntent(getIntent());
        AppMethodBeat.o(52394);
    }


    private void setupTabListener() {
        AppMethodBeat.i(52395);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        AppMethodBeat.o(52395);
    }


    /**
     * 处理回调
     */
    @Override
    public void handleMessage(EventMessage event) {
        AppMethodBeat.i(52396);
        super.handleMessage(event);
        int msgType = event.what;
        // event.data is cast according to event.what: a CheckUpdateResponse for 50007, and a
        // String code for 10061.
        switch (msgType) {
            case 50007:
                if (event.data != null) {
                    CheckUpdateResponse updateResponse = (CheckUpdateResponse) event.data;
                    showUpdateDialog(event.data);
                }
                break;
            case 10061:
                final String code = (String) event.data;
                int templateID = 0;
                // A null or non-numeric templateCode leaves templateID at 0, which matches no case
                // below, so nothing is sent.
                try {
                    templateID = Integer.parseInt(templateCode);
                } catch (Exception e) {

                }
                // For example, templateCode "801" sends "102" with the stored reservedParam, while
                // "880" sends "100" with an empty reserved value. Both reuse the openId from the
                // last 10076 message.
                switch (templateID) {

                    case 801:
                        weChatAuthPresenter.sendOnceMessage(openId, "102", code, templateCode, reservedParam);
                        break;

                    case 880:
                        weChatAuthPresenter.sendOnceMessage(openId, "100", code, templateCode, "");
                        break;
                }
                break;

            case 10063: //微信一次性订阅消息

                Message message = Message.obtain();
                // For template 801 the same id is re-posted on the EventBus as Message.what, for
                // other listeners to handle. Templates 808 and 880 only call toast.
                int id = Integer.parseInt(templateCode);
                switch (id) {
                    case 801:

                        message.what = id;
                        EventBus.getInstance().post(message);
                        break;


                    case 808:
                    case 880:
                        toast(getString(R.string.wechat_once_message_send_success));
                        break;

                }
                break;
        }
        AppMethodBeat.o(52396);
    }


    /**
     * 接收RxBus的消息
     */
    @SuppressLint("CheckResult")
    @Override
    protected void subscriptionRxBus() {
        AppMethodBeat.i(52400);
        try {
            // observeOn moves delivery to the main thread, because the handlers below change pager
            // pages, start activities and touch fragments.
            EventBus.getInstance().toObservable(Message.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AppMethodBeat.i(53358);
                            // Handing the Disposable to addSubscrebe lets the base activity own
                            // the subscription. This class never disposes it itself.
                            addSubscrebe(disposable);
                            AppMethodBeat.o(53358);
                        }
                    })
                    .subscribe(new Consumer<Message>() {
                        @Override
                        public void accept(Message message) throws Exception {
                            AppMethodBeat.i(53370);
                            switch (message.what) {
                                case 1008:
                                    try {
                                        // The length and null guard, plus the catch, keep a
                                        // changed fragments array from crashing the bus
                                        // subscriber.
                                        if (fragments.length == 3 && fragments[2] != null) {
                                            ((MeFragment) fragments[2]).updateLoginState(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;


                                case 10039:

                                    UploadLiveingProgress progress = (UploadLiveingProgress) message.obj;
                                    if (homePresenter != null) {
                                        // Progress is stored before the upload so that the upload
                                        // includes this update. Messages 10038 and 10040 trigger
                                        // the same upload without storing anything.
                                        homePresenter.saveLivingProgress(progress);
                                        homePresenter.uploadProgress();
                                    }

                                    if (progress!=null){
                                        updateGrowthValue("tgyk","","","","","","","",progress.getLiveid()+"");
                                    }
                                    break;

                                case 100391:

                                    UploadLiveingPeriodTimeProgress periodTimeProgress = (UploadLiveingPeriodTimeProgress) message.obj;
                                    if (null != homePresenter) {
                                        // This only stores the period time. It is sent with the
                                        // next uploadProgress triggered by 10038, 10039 or 10040.
                                        homePresenter.saveLivingPeriodTime(periodTimeProgress);
                                    }

                                    break;

                                case 1010:
                                    // Selects the third tab first, so the home screen shows that
                                    // tab when the user returns from the course list.
                                    viewPagerHome.setCurrentItem(2);
                                    getCommonPperation().openActivity(MyCourseListActivity.class);
                                    break;

                                case 10038:

                                    if (homePresenter != null) {
                                        homePresenter.uploadProgress();
                                    }

                                    if (message.obj != null && message.obj instanceof String) {
                                        String openSign = (String) message.obj;
                                        updateGrowthValue("tgyk","","","","","","","",openSign);
                                    }
                                    break;


                                case 10076:
                                    // 从回调参数中解析 openid、template_id 与 reserved
                                    String wechatId = (String) message.obj;
                                    // openId is the text between "openid=" and "&template_id",
                                    // templateCode is everything after the last '=', and
                                    // reservedParam is the text between "reserved=" and "&scene".
                                    // For example,
                                    // "openid=o1&template_id=t1&reserved=r1&scene=801" gives
                                    // openId "o1", templateCode "801" and reservedParam "r1". If
                                    // "&scene" came before "reserved=", substring would throw
                                    // because the end index would be smaller than the start.
                                    int start = wechatId.indexOf("openid=") + "openid=".length();
                                    int end = wechatId.indexOf("&template_id");
                                    openId = wechatId.substring(start, end);
                                    templateCode = wechatId.substring(wechatId.lastIndexOf("=") + 1);

                                    int startIndex=wechatId.indexOf("reserved=")+"reserved=".length();
                                    int endIndex=wechatId.indexOf("&scene");

                                    reservedParam=wechatId.substring(startIndex,endIndex);

                                    weChatAuthPresenter.requestAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                                    break;


                                case 100401:

                                    // Only loads the evaluation through the presenter. Message
                                    // 10040 is the one that opens the evaluation page.
                                    requestLiveEvaluate((LiveEvaluate) message.obj);

                                    break;


                                case 10040:

                                    // Called here with true, so the portrait evaluation page
                                    // opens.
                                    openLiveEvaluate((LiveEvaluate) message.obj, true);

                                    if (null != homePresenter) {
                                        homePresenter.uploadProgress();
                                    }

                                    if (message.obj != null && message.obj instanceof String) {
                                        String openSign = (String) message.obj;
                                        updateGrowthValue("tgyk","","","","","","","",openSign);
                                    }

                                    break;
                            }
                            AppMethodBeat.o(53370);
                        }
                    });
        } catch (Exception e) {

        }
        AppMethodBeat.o(52400);
    }


    /**
     * 评论开始
     */
    private void openLiveEvaluate(LiveEvaluate liveEvaluate, boolean isVertical) {
        AppMethodBeat.i(52401);
        if (null != liveEvaluate) {
            Bundle bundle = new Bundle();
            bundle.putLong("product_id", liveEvaluate.productId);
            bundle.putInt("liveId", liveEvaluate.liveId);
            // groupId is narrowed to int, so values beyond the int range wrap. requestLiveEvaluate
            // narrows it the same way.
            bundle.putInt("liveGroupId", (int) liveEvaluate.groupId);
            if (isVertical) { //竖屏评价页
                getCommonPperation().openActivity(LiveEvaluateActivity.class, bundle);
            } else { //横屏评价页
                getCommonPperation().openActivity(LiveEvaluateLandscpeActivity.class, bundle);
            }
        }
        AppMethodBeat.o(52401);
    }


    private void requestLiveEvaluate(LiveEvaluate liveEvaluate) {
        AppMethodBeat.i(52402);
        // The presenter is created lazily on the first evaluation request, which is why onDestroy
        // null-checks it.
        if (null == liveEvaluatePresenter) {
            liveEvaluatePresenter = new LiveEvaluatePresenterImpl();
            liveEvaluatePresenter.attachView(this);

        }

        if (null != liveEvaluate) {
            liveEvaluatePresenter.loadLiveEvaluate(liveEvaluate.liveId, (int) liveEvaluate.groupId, liveEvaluate.productId);
        }
        AppMethodBeat.o(52402);
    }

    /**
     * 解析消息推送 意图
     */
    private void handleIntent(Intent intent) {
        AppMethodBeat.i(52403);
        if (intent != null && intent.getSerializableExtra("pushModel") != null) {
            PushModel pushModel = (PushModel) intent.getSerializableExtra("pushModel");
            if (pushModel != null) {
                handlePush(pushModel);
            }
        }

        // A deep link with query param=mycourse, or an extra pushParam=myCourse (note the
        // different case), opens the course list over the third tab. The count check ensures index
        // 2 exists.
        if (intent != null && intent.getData() != null) {
            String param = intent.getData().getQueryParameter("param");
            String item = intent.getStringExtra("pushParam");
            if ("mycourse".equals(param) || "myCourse".equals(item)) {
                if (pagerAdapter.getCount() > 2) {
                    viewPagerHome.setCurrentItem(2);
                    getCommonPperation().openActivity(MyCourseListActivity.class);
                }
            }
        }
        AppMethodBeat.o(52403);
    }



    @Override
    protected void onStart() {
        AppMethodBeat.i(52404);
        super.onStart();

        // When the task's top activity is the AssistActivity class from this package, relaunching
        // this activity with CLEAR_TOP removes the activities above it in the task. NO_ANIMATION
        // hides the transition.
        if (isAssistActivityOnTop()) {
            Intent intent = new Intent(this, this.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        AppMethodBeat.o(52404);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        AppMethodBeat.i(52397);
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent while this new
        // intent is handled.
        handleIntent(intent);
        AppMethodBeat.o(52397);
    }


    /**
     * 当前任务栈顶是否为本应用中的 com.tencent.connect.common.AssistActivity
     */
    private boolean isAssistActivityOnTop() {
        AppMethodBeat.i(52405);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) asks only for the top task. On newer Android versions the result is
        // limited to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);

            if (top.getPackageName().equals(getPackageName())
                    && top.getClassName().equals("com.tencent.connect.common.AssistActivity")) {
                AppMethodBeat.o(52405);
                return true;
            }
        }
        AppMethodBeat.o(52405);
        return false;
    }


    @Override
    protected void onResume() {
        AppMethodBeat.i(52398);
        super.onResume();
        AppMethodBeat.o(52398);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(52399);
        super.onDestroy();
        LogUtils.release();
        if (null != liveEvaluateReceiver) {
            liveEvaluateReceiver.unregister(this);
        }

        if (null != homePresenter) {
            homePresenter.detachView();
        }

        if (null != weChatAuthPresenter) {
            weChatAuthPresenter.detachView();
        }

        if (null != settingPresenter) {
            settingPresenter.detachView();
        }

        if (null != liveEvaluatePresenter) {
            liveEvaluatePresenter.detachView();
        }
        AppMethodBeat.o(52399);
    }


    private void showUpdateDialog(Object temp) {
        AppMethodBeat.i(52406);
        final CheckUpdateResponse.ObjBean objBean;
        CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) temp;
        if (checkUpdateResponse != null && checkUpdateResponse.getObj() != null && checkUpdateResponse.getObj().getAppVersion() != null) {
            objBean = checkUpdateResponse.getObj();
            // The dialog appears only when the status is 2. Statuses 0 and 1, or any other value,
            // show nothing.
            if (objBean.getAppVersion().getStatus() != 0 &&
                    objBean.getAppVersion().getStatus() != 1 &&
                    objBean.getAppVersion().getStatus() == 2) {

                String size = FileUtils.formatSize(objBean.getAppVersion().getFileSize());
                DialogManger.showUpdateAppDialog(this,
                        objBean.getAppVersion().getAppVersionName(),
                        size,
                        DateUtils.dateFormat.format(objBean.getAppVersion().getPublishDate()),
                        objBean.getAppVersion().getDescription(),
                        objBean.getAppVersion().isForceUpdate(),
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                AppMethodBeat.i(53389);
                                VdsAgent.onClick(this, v);
                                File file = FileUtils.getDownloadFile(objBean.getAppVersion().getAppVersionName());
                                // An existing file is installed only if its length equals the
                                // advertised size exactly. For example, a 500000-byte partial file
                                // against a fileSize of 1048576 falls through to a fresh download.
                                if (file.exists() && file.length() == objBean.getAppVersion().getFileSize()) {
                                    try {
                                        ApkInstaller.install(MainActivity.this, file);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    AppMethodBeat.o(53389);
                                    return;
                                }

                                downloadApk(objBean.getAppVersion().getDownloadPath(), objBean.getAppVersion().getAppVersionName());
                                AppMethodBeat.o(53389);
                            }
                        });
            }
        }
        AppMethodBeat.o(52406);
    }


    private void downloadApk(String downloadPath, String versionName) {
        AppMethodBeat.i(52407);
        // The listener ignores progress and errors. Feedback comes only from the download
        // notification that showNotification(true) turns on.
        ApkDownloader.with(this).downloadDir(FileUtils.getDownloadDir()).showNotification(true).build().download(downloadPath, versionName, new ApkDownloadListener() {
            @Override
            public void onProgress(float v, long l) {

            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public boolean onCompleted(File file) {
                return false;
            }
        });
        AppMethodBeat.o(52407);
    }

    // 通过此方法处理推送消息
    private void handlePush(PushModel pushModel) {
        AppMethodBeat.i(52408);
        // handleIntent already filters out null, so this branch only runs for direct calls. It
        // still clears the extra.
        if (pushModel == null) {
            getIntent().putExtra("pushModel", (Serializable) null);
            AppMethodBeat.o(52408);
            return;
        }

        try {
            // Type 0 carries a JSON notice that is decoded by handleNotice, and type 1 jumps
            // straight to the course list. Any other type does nothing.
            switch (pushModel.getImNoticeType()) {
                case 0:
                    handleNotice(pushModel.getImNoticeContent());
                    break;

                case 1://直接跳我的课程
                    if (null != pagerAdapter && pagerAdapter.getCount() > 2) {
                        viewPagerHome.setCurrentItem(2);
                        getCommonPperation().openActivity(MyCourseListActivity.class);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.e("handlePush", e.toString());
        } finally {
            // Clearing the extra in finally stops the same push from being handled again if
            // handleIntent runs on this intent later, even when handling threw.
            getIntent().putExtra("pushModel", (Serializable) null);
            AppMethodBeat.o(52408);
        }
    }

    private void handleNotice(String msg) {
        AppMethodBeat.i(52409);
        if (TextUtils.isEmpty(msg)) {
            AppMethodBeat.o(52409);
            return;
        }
        try {
            // Malformed JSON throws JSONException, which the catch below ignores, so nothing
            // opens.
            TongyongExtension pushDTO = JSON.parseObject(msg, TongyongExtension.class);
            if (pushDTO == null) {
                AppMethodBeat.o(52409);
                return;
            }

            Bundle bundle = new Bundle();

            // A null target makes this String switch throw NullPointerException, which the
            // JSONException catch does not take. It reaches handlePush, which logs it.
            switch (pushDTO.getKooTarget()) {
                //webView
                case "web_view":
                    // A web_view notice without a parameter object opens nothing.
                    if (pushDTO.getKooTargetParam() == null) {
                        break;
                    }
                    bundle.putString("intent_key_url", pushDTO.getKooTargetParam().getUrl());
                    bundle.putBoolean("intent_key_is_show_h5_title", true);
                    bundle.putBoolean("intent_key_is_show_toolbar",true);
                    getCommonPperation().openActivity(WebViewActivity.class, bundle);
                    break;
                case "myDepositUrl"://我的定金

                    // If the push has no URL, the deposit page falls back to the URL stored in
                    // preferences.
                    if (TextUtils.isEmpty(pushDTO.getKooTargetUrl())) {
                        bundle.putString("intent_key_url", PrefsUtils.getH5AppMyDeposit());
                    } else {
                        bundle.putString("intent_key_url", pushDTO.getKooTargetUrl());
                    }
                    bundle.putString("intent_key_title", getString(R.string.my_dingjin));
                    bundle.putBoolean("intent_key_is_show_h5_title", true);
                    bundle.putBoolean("intent_key_is_show_toolbar", true);
                    getCommonPperation().openActivity(WebViewActivity.class, bundle);
                    break;
                // These targets are recognised but deliberately do nothing here.
                case "index_shopping":
                case "index_courselist":
                case "index_message":
                case "index_userinfo":
                case "im_chat":
                case "im_team_chat":
                case "index_live_calendar":
                    break;
                case "index_my_course"://我的课程
                    if (null != pagerAdapter && pagerAdapter.getCount() > 2) {
                        viewPagerHome.setCurrentItem(2);
                        getCommonPperation().openActivity(MyCourseListActivity.class);
                    }
                    break;
            }
        } catch (JSONException e) {
            //can not parse,do nothing
        }
        AppMethodBeat.o(52409);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
