/*
 * Starts the app in whichever process Android launches. onCreate reads the current process name
 * and picks which of database, networking, push and crash recovery to start, then runs download,
 * storage path, analytics, X5 WebView and updater setup in every process. It is also the
 * DownLoadUrlProvider given to DownloadDao.init: joinDownLoadUrl takes exam JSON cached on a
 * download item or fetches it synchronously with requestEng, checks it with isExamDataValid and
 * pulls the quoted http links out with parseFileList. BaseApplication's abstract hooks are
 * answered from BuildConfig, PrefsUtils and LoginUtil.
 */
package com.ixleria.toefl2019;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.deeplink.DeeplinkCallback;
import com.ixleria.downLoad.DownLoadLog;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadUrlProvider;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.kpush.KPush;
import com.ixleria.kpush.OnPushHandleListener;
import com.ixleria.kpush.PushModel;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.database.DaoManager;
import com.ixleria.toefl2019.download.apkdownloader.ApkDownloader;
import com.ixleria.toefl2019.download.apkdownloader.http.OKHttpUpdateHttpService;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.my.setting.SettingActivity;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.AppConfig;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.NetLogger;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ServerConfig;
import com.ixleria.toefl2019.utils.StoragePathUtils;
import com.ixleria.toefl2019.utils.db.DownloadDao;
import com.ixleria.toefl2019.utils.support.ErrorReporter;
import com.tencent.mars.xlog.Klog;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.iocanary.IOCanaryPlugin;
import com.tencent.matrix.iocanary.config.IOConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.zxy.recovery.core.Recovery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.Call;
import retrofit2.Response;

public class ToeflApp extends BaseApplication implements DownLoadUrlProvider {
    public static boolean isOpenLog;
    /**
     * Set partway through onCreate, after logging, error reporting and GrowingIO are initialised,
     * so getToeflApp returns null until then.
     */
    private static ToeflApp toeflApp;

    public static ToeflApp getToeflApp() {
        return toeflApp;
    }

    public ToeflApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Returns a semicolon-joined list of file URLs for a download item, or "" when no usable exam
     * data can be obtained. Cached JSON is tried first, a parse failure or invalid cache leads to
     * a server request, and successful server data is written back into info so later calls can
     * reuse it.
     */
    @Override
    public String joinDownLoadUrl(IxleriaDownLoadInfo info) {
        AppMethodBeat.i(55047);
        if (!TextUtils.isEmpty(info.getExamJson())) {
            try {
                ExamData mEntity = new Gson().fromJson(info.getExamJson(), ExamData.class);
                // URLs are extracted before validity is known; they are returned only when the
                // parsed entity passes isExamDataValid.
                String url = parseFileList(info.getExamJson());

                if (isExamDataValid(mEntity)) {
                    AppMethodBeat.o(55047);
                    return url;
                } else {
                    // After this toast the method leaves the if block and requests fresh data at
                    // the bottom of the method.
                    BaseApplication.toast("题目维护中");
                }
            } catch (Exception e) {
                // Cached JSON that Gson cannot parse is replaced by a server fetch; unlike the
                // request at the bottom, this path does not check the response code itself.
                ExamData data = requestEng(info);
                if (data != null && data.getObj() != null ) {
                    // Re-serialising the fetched entity keeps the stored JSON in the same shape
                    // that parseFileList scans.
                    info.setExamJson(new Gson().toJson(data));
                    if (data.getObj().getQuestionInfo() != null) {
                        info.setQuestionUpdateTime(data.getObj().getQuestionInfo().getQuestionUpdateTime());
                    }
                    String url = parseFileList(info.getExamJson());

                    if (isExamDataValid(data)) {
                        AppMethodBeat.o(55047);
                        return url;
                    } else {
                        // Falling out of the catch here leads to a second server request further
                        // down.
                        BaseApplication.toast("题目维护中");
                    }
                } else {
                    // A failed fetch inside the catch ends the method at once, without the second
                    // request.
                    AppMethodBeat.o(55047);
                    return "";
                }
            }
        }
        // 本地数据不可用时重新向服务器请求
        ExamData data = requestEng(info);
        if (data != null && data.getObj() != null && data.getCode() == 0 ) {
            info.setExamJson(new Gson().toJson(data));
            if (data.getObj().getQuestionInfo() != null) {
                info.setQuestionUpdateTime(data.getObj().getQuestionInfo().getQuestionUpdateTime());
            }
            String url = parseFileList(info.getExamJson());

            if (isExamDataValid(data)) {
                AppMethodBeat.o(55047);
                return url;
            } else {
                BaseApplication.toast("题目维护中");
                AppMethodBeat.o(55047);
                return "";
            }
        }
        AppMethodBeat.o(55047);
        return "";
    }

    /**
     * Requires response code 0 and a non-null chain obj, question info and question; any missing
     * link makes the data invalid.
     */
    private boolean isExamDataValid(ExamData mEntity) {
        AppMethodBeat.i(55048);
        if (mEntity.getCode() == 0 && mEntity.getObj() != null && mEntity.getObj().getQuestionInfo() != null &&
                mEntity.getObj().getQuestionInfo().getQuestion() != null ) {
            AppMethodBeat.o(55048);
            return true;
        }
        AppMethodBeat.o(55048);
        return false;
    }

    private String parseFileList(String r) {
        AppMethodBeat.i(55049);
        Pattern ip = Pattern.compile("\"(http[^\"]*)\"");
        Matcher matcher=ip.matcher(r);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()){
            String group = matcher.group();
            group=group.replaceAll("\"", "");
            // A match can end in a backslash when the closing quote was escaped inside JSON text;
            // that trailing backslash is removed so the URL stays usable.
            if (group.endsWith("\\")) {
                group=group.substring(0,group.length()-1);
            }
            builder.append(group);
            builder.append(";");
        }
        String result = builder.toString();
        AppMethodBeat.o(55049);
        return result;
    }

    /**
     * Builds the request parameters from the download item and the saved session id, runs the call
     * on the calling thread and returns the body only when HTTP succeeded and the body code is 0;
     * every other outcome returns null.
     */
    private ExamData requestEng(IxleriaDownLoadInfo info) {
        AppMethodBeat.i(55050);
        if (TextUtils.isEmpty(info.getQuestionCode())) {
            toast("questionCode 为空 需处理");
        }
        Map<String, String> map=new HashMap<>();
        String sid = PrefsUtils.getSid();
        if (!TextUtils.isEmpty(sid)) {
            map.put("sid",sid);
        }
        // Concatenation with "" turns a null label id or question code into the text "null"
        // instead of leaving the value out.
        map.put("labelId", info.getLabelId() + "");
        map.put("questionCode", info.getQuestionCode() + "");
        map.put("labelName", info.getName());
        Call<ExamData> toeflServiceCall = ToeflApi.getToeflService().getExamData(NetworkManager.getInstance(getInstance()).getRequestMap(map));
        try {
            // execute() blocks the caller until the response arrives, so joinDownLoadUrl waits on
            // the network whenever it reaches this method.
            Response<ExamData> execute = toeflServiceCall.execute();
            if (execute.isSuccessful()&&execute.body().getCode()==0) {
                 ExamData body = execute.body();
                 AppMethodBeat.o(55050);
                 return body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.toast("无网络");
        }
        AppMethodBeat.o(55050);
        return null;
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(55045);
        super.onCreate();

        // Returns "" when the process cannot be identified; then none of the branches below match
        // and only the shared setup runs.
        String processName = getProcessName(mContext);

        //初始化Xlog
        initXlog(processName);

        //异常日志信息搜集
        ErrorReporter.init(getInstance());

        //初始化 GrowingIO
        initgrowingIO();

        toeflApp = this;

        // The webview process gets database and networking only, the live process gets only live
        // error reporting, and the main process also starts push and crash recovery.
        if (processName.equals(PROCESS_WEBVIEW)) {
            //数据库和网络初始化
            initDataBase();
            initNetLib();

        } else if (processName.equals(PROCESS_LIVE)) {

            ErrorReporter.initLiveProcess(BaseApplication.mContext);
        } else if (processName.equals(PROCESS_MAIN)) {

            //数据库和网络初始化
            initDataBase();
            initNetLib();
            initXinGe();
            initRecovery();
        }
        // Everything from here runs in every process, whatever branch was taken above.
        initDownloadLib();
        initDownLoadPath();
        initUmengAnalytics();
        initX5();
        initUpdate();
        BaseApplication.getBaseApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
        closeAndroidPDialog();

        // On first install the 2G/3G/4G download preference is switched on.
        if (PrefsUtils.isFirstInstallApp()) {
            PrefsUtils.setDownloadFor2g3g4g(true);

        }
        AppMethodBeat.o(55045);
    }

    /**
     * 安卓P黑灰体名单问题修复
     */
    private void closeAndroidPDialog() {
        AppMethodBeat.i(55046);
        //android P以上才适配
        if (Build.VERSION.SDK_INT < 28) {
            // Below API 28 the method returns at once.
            AppMethodBeat.o(55046);
            return;
        }
        try {

            // Through reflection, fetches the current ActivityThread and sets its
            // mHiddenApiWarningShown field to true, so the framework treats the hidden-API warning
            // dialog as already shown. Any reflection failure is printed and ignored.
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(55046);
    }

    /**
     * Configures the APK updater for Wi-Fi only, GET requests and manual mode, and toasts the
     * detail message of any update failure.
     */
    private void initUpdate() {
        AppMethodBeat.i(55051);
        ApkDownloader.get()
                .debug(true)
                .wifiOnly(true)
                .useGet(true)
                .autoMode(false)
                .setFailureListener(new com.ixleria.toefl2019.download.apkdownloader.callback.UpdateCallback() {
                    @Override
                    public void onFailure(com.ixleria.toefl2019.download.apkdownloader.entity.UpdateError e) {
                        AppMethodBeat.i(57377);
                        if (e != null) {
                            toast(e.getDetailMsg());
                        }
                        AppMethodBeat.o(57377);
                    }
                })
                .setHttpService(new OKHttpUpdateHttpService())
                .init(getInstance());
        AppMethodBeat.o(55051);
    }

    private void initDownloadLib() {
        AppMethodBeat.i(55052);
        // Passes this object as the URL provider, so downloads obtain their URLs through
        // joinDownLoadUrl.
        DownloadDao.init(BaseApplication.mContext, this, AppConfig.getHeaderMap());
        AppMethodBeat.o(55052);
    }

    /**
     * Chooses storage roots once, from the first cache path, and ensures a .nomedia directory at
     * each root on every start.
     */
    private void initDownLoadPath() {
        AppMethodBeat.i(55053);
        if (PrefsUtils.getDownloadRootPath() == null) {
            List<String> cachePaths = StoragePathUtils.getCachePaths(BaseApplication.mContext);
            if (cachePaths != null && cachePaths.size() > 0) {
                PrefsUtils.setDownloadRootPath(cachePaths.get(0));
                // The live root is the download root with "VIDEO" replaced by "LIVE"; example:
                // ".../VIDEO" becomes ".../LIVE". It is written only when the download root was
                // still unset.
                PrefsUtils.setLiveDownloadRootPath(cachePaths.get(0).replace("VIDEO", "LIVE"));
            }

        }
        // Runs even when no cache path was found, so a root can still be null at this point.
        FileUtils.ensureNoMediaDirectory(PrefsUtils.getDownloadRootPath());
        FileUtils.ensureNoMediaDirectory(PrefsUtils.getLiveDownloadRootPath());


        if (PrefsUtils.getAttachDownloadRootPath() == null) {
            List<String> cachePaths = StoragePathUtils.getCachePaths(BaseApplication.mContext);
            if (cachePaths != null && cachePaths.size() > 0) {

                // The attachment root follows the same rule with "ATTACHMENT"; it is checked
                // separately, so it can be filled on a later start even when the download root
                // already exists.
                PrefsUtils.setAttachDownloadRootPath(cachePaths.get(0).replace("VIDEO", "ATTACHMENT"));
            }

        }
        FileUtils.ensureNoMediaDirectory(PrefsUtils.getAttachDownloadRootPath());
        AppMethodBeat.o(55053);
    }

    /**
     * onCreate does not call this; download events reach ToeflDownloadListener only after some
     * caller invokes it.
     */
    public void registerDownLoadCallBack() {
        AppMethodBeat.i(55054);
        DownLoadManager.getInstance(BaseApplication.mContext).addDownLoadListener(new ToeflDownloadListener(getInstance()));
        AppMethodBeat.o(55054);
    }

    /**
     * Starts X5 WebView environment setup and only logs when the core and the view finish
     * initialising.
     */
    private void initX5() {
        AppMethodBeat.i(55055);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                AppMethodBeat.i(56188);
                LogUtils.e("X5", "onCoreInitFinished: ");
                AppMethodBeat.o(56188);
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                AppMethodBeat.i(56189);
                LogUtils.e("X5", "onViewInitFinished: " + arg0);
                AppMethodBeat.o(56189);
            }
        };
        QbSdk.initX5Environment(BaseApplication.mContext, cb);
        AppMethodBeat.o(55055);
    }

    private void initRecovery() {
        AppMethodBeat.i(55056);
        // Crash auto-restart into MainActivity is installed only when API_ENV is 0 or 1.
        if (BuildConfig.API_ENV == 0 || BuildConfig.API_ENV == 1) {
            Recovery.getInstance()
                    .debug(true)                                        //打开debug会在Logcat中输出调试信息.
                    .recoverInBackground(false)                         // App Crash时，重启页面是否是后台进程中启动（默认为false）.
                    .mainPage(MainActivity.class)                   //指定APP重启的首页.
                    .recoverEnabled(true)                               //开启App Crash自动重启功能(默认为true).
                    .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                    .init(BaseApplication.mContext);
        }
        AppMethodBeat.o(55056);
    }

    /**
     * Debug and test mode are on whenever the environment is not production; the channel comes
     * from AppConfig.
     */
    private void initgrowingIO() {
        AppMethodBeat.i(55057);
        GrowingIO.startWithConfiguration(getApplication(), new Configuration()
                .trackAllFragments()
                .setDebugMode(!NetworkUtil2.isProductEnv())
                .setTestMode(!NetworkUtil2.isProductEnv())
                .setChannel(com.ixleria.toefl2019.utils.AppConfig.getChannel())
                .setDeeplinkCallback(new DeeplinkCallback() {
                    @Override
                    public void onReceive(Map<String, String> params, int processTime) {
                        AppMethodBeat.i(57658);
                        if (processTime == 0) {
                            if (params != null) {
                                if ("LiveCalendar".equals(params.get("TargetPage"))) {

                                }
                            }

                        } else {
                            // Deep links received with a nonzero processTime are only logged.
                            LogUtils.e("GIO_DEEP_LINK", processTime + "");
                        }
                        AppMethodBeat.o(57658);
                    }
                }));
        AppMethodBeat.o(55057);
    }

    private void initNetLib() {
        AppMethodBeat.i(55058);
        //是否使用http dns 服务
        boolean useHttpDns = NetworkUtil2.isProductEnv();
        // The network library takes its app id, key and base URL from ServerConfig and the shared
        // header map from AppConfig.
        NetworkManager.getInstance(BaseApplication.getBaseApplication())
                .context(getBaseApplication())
                .appId(ServerConfig.getInstance().getAppId())
                .securityKey(ServerConfig.getInstance().getAppKey())
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .headerMaps(AppConfig.getHeaderMap())
                .logger(new NetLogger())
                .useHttpDns(useHttpDns)
                .init();
        AppMethodBeat.o(55058);
    }
    /**
     * Runs before onCreate; the Application statics are still null here.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        AppMethodBeat.i(55059);
        super.onBaseContextAttached(base);
        // Must come first, because classes outside the primary dex file cannot be loaded until
        // MultiDex has been installed.
        MultiDex.install(base);
        ErrorReporter.install(this);
        AppMethodBeat.o(55059);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        AppMethodBeat.i(55060);
        getApplication().registerActivityLifecycleCallbacks(callback);
        AppMethodBeat.o(55060);
    }

    /**
     * Same object as getBaseApplication, and null before onCreate.
     */
    public static Application getInstance() {
        return mContext;
    }


    private void initDataBase() {
        AppMethodBeat.i(55061);
        DaoManager.init(BaseApplication.mContext);
        // Called only in the main and webview processes, so daoSession stays null in the other
        // processes.
        daoSession = DaoManager.getDaoSession();
        AppMethodBeat.o(55061);
    }

    /**
     * Turns off Umeng's automatic per-activity duration tracking.
     */
    private void initUmengAnalytics() {
        AppMethodBeat.i(55062);
        MobclickAgent.openActivityDurationTrack(false);
        AppMethodBeat.o(55062);
    }
    /**
     * True only when BUILD_TYPE is exactly "product".
     */
    public static boolean isReleaseEve() {
        return "product".equals(BuildConfig.BUILD_TYPE);
    }
    public static boolean isNeiBuEve() {
        return false;
    }
    @Override
    public  boolean getBuildConfigDebug(){
        return BuildConfig.DEBUG;
    }
    @Override
    public  int getBuildConfigEnv(){
        return BuildConfig.API_ENV;
    }
    @Override
    public  String getBuildConfigType(){
        return BuildConfig.BUILD_TYPE;
    }

    /**
     * Reads the preference that initDownLoadPath fills, so it is null if no cache path was ever
     * found.
     */
    @Override
    public String getDownLoadRootPath() {
        AppMethodBeat.i(55063);
        String path = PrefsUtils.getDownloadRootPath();
        AppMethodBeat.o(55063);
        return path;
    }
    @Override
    public void delteUser() {
        AppMethodBeat.i(55064);
        LoginUtil.deleteUser();
        AppMethodBeat.o(55064);
    }
    @Override
    public void saveUser(User user) {
        AppMethodBeat.i(55065);
        LoginUtil.saveUser(user);
        AppMethodBeat.o(55065);
    }
    @Override
    public boolean isLogin() {
        AppMethodBeat.i(55066);
        boolean login = LoginUtil.isLogin();
        AppMethodBeat.o(55066);
        return login;
    }
    /**
     * return the current process name
     **/
    private String getProcessName(Context context) {
        AppMethodBeat.i(55067);
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            if (l == null) {
                AppMethodBeat.o(55067);
                return "";
            }
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                // Matches the running-process entry by this process's pid; a null list, no match
                // or any exception all give "".
                if (info.pid == android.os.Process.myPid()) {
                    if (info.processName != null) {
                        AppMethodBeat.o(55067);
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(55067);
        return "";
    }

    /**
     * 初始化 Klog 配置
     */
    private void initXlog(String processName) {
        AppMethodBeat.i(55068);
        // File logging is set up only in the main process; the live and webview processes return
        // here.
        if (!processName.equals(PROCESS_MAIN)) {
            AppMethodBeat.o(55068);
            return;
        }
        //初始化 Xlog 日志框架
        //判断是否写入 download.log
        boolean isOpenLog =  PrefsUtils.getBoolPref(SettingActivity.downloadLogOutputTag,false);
        // The download log switch follows the user's saved setting, which defaults to off.
        if (isOpenLog) {
            DownLoadLog.isOpen=true;
        }else {
            DownLoadLog.isOpen=false;
        }
        // The production environment logs at level 2, every other environment at level 1.
        int level = NetworkUtil2.isProductEnv() ? 2 : 1;
        Klog.getInstance().level(level).logDir(FileUtils.getLogDir()).setContext(getBaseApplication()).namePrefix("toefl").init();
        AppMethodBeat.o(55068);
    }


    /**
     * Builds Matrix with the IO canary plugin; the plugin must be added to the builder before
     * Matrix.init and is started only after init.
     */
    private void initMatrix() {
        AppMethodBeat.i(55069);
        Matrix.Builder builder = new Matrix.Builder(BaseApplication.mContext);
        builder.patchListener(new MatrixPluginListener(BaseApplication.mContext));

        DefaultDynamicConfig dynamicConfig = new DefaultDynamicConfig();

        // init plugin
        IOConfig ioConfig = new IOConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .build();
        IOCanaryPlugin ioCanaryPlugin = new IOCanaryPlugin(ioConfig);
        builder.plugin(ioCanaryPlugin);

        // init matrix
        Matrix.init(builder.build());

        // start plugin
        ioCanaryPlugin.start();
        AppMethodBeat.o(55069);
    }

    /**
     * Registers push with the saved user id and session id; tapping a push notification opens
     * MainActivity with the PushModel in the "pushModel" extra.
     */
    private void initXinGe() {
        AppMethodBeat.i(55070);
        KPush.getInstance()
                .context(BaseApplication.mContext)
                .userId(PrefsUtils.getUserId())
                .sid(PrefsUtils.getSid())
                .enableDebug(true)
                .enableOtherPush(true)
                .setHuaweiDebug(true)
                .pushHandleListener(new OnPushHandleListener() {
                    @Override
                    public void pushHandle(Context context, PushModel pushModel) {
                        AppMethodBeat.i(55993);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("pushModel", pushModel);
                        context.startActivity(intent);
                        AppMethodBeat.o(55993);
                    }
                })
                .receiveMessageListener(new PushMessageListener())
                .init();
        AppMethodBeat.o(55070);
    }


}
