/*
 * Base activity that wires shared screen setup and teardown into the Android lifecycle. onCreate
 * inflates the layout a subclass names, binds views with ButterKnife, styles the status bar
 * through hook methods, installs the shared toolbar, creates the Navigator and subscribes to the
 * app event bus. onDestroy releases the subscriptions gathered through addSubscrebe, the loading
 * dialog, the status-bar helper, the view binding and the presenter. Integer codes on the bus
 * drive the session prompt and screen closing, and onResume and onPause report page views to the
 * analytics SDK.
 */
package com.ixleria.toefl2019.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.Navigator;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.ToolbarNavigator;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.DownloadPresenter;
import com.ixleria.toefl2019.listen.presenter.ListenRecordPresenter;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.ui.ToeflLoadingDialog;
import com.ixleria.toefl2019.ui.dialog.NormalDialog;
import com.ixleria.toefl2019.utils.bus.EventBus;
import com.ixleria.toefl2019.utils.statusbar.ImmersionBar;
import com.ixleria.toefl2019.utils.statusbar.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseView {
    /**
     * Holds every subscription added through addSubscrebe, including the event-bus one from
     * onCreate, so they all end together in onDestroy.
     */
    protected CompositeDisposable mComDisposable;
    /**
     * A single dialog is reused for every showLoading call and is built lazily the first time.
     */
    private ToeflLoadingDialog mLoadingDialog;
    protected Toolbar mToolbar;
    protected ImmersionBar mImmersionBar;

    /**
     * Set in onCreate, so getCommonPperation returns null before that.
     */
    private Navigator commonPperation;

    private Unbinder unbinder = null;


    protected boolean isKeyboardEnable() {
        return false;
    }

    /**
     * These hooks are read once in onCreate, and subclasses override them to pick the status-bar
     * style; isBlackFont takes precedence over isImmersionBar.
     */
    protected boolean isBlackFont() {
        return true;
    }

    protected boolean isImmersionBar() {
        return false;
    }

    protected boolean isSetToolBarHeight() {
        return true;
    }

    protected boolean isUserImmersionBar() {
        return true;
    }

    /**
     * Returning 0 means no layout is set and no ButterKnife binding happens, so the subclass must
     * set its own content.
     */
    protected int getContentViewLayoutID() {
        return 0;
    }

    /**
     * 获取状态栏背景颜色
     *
     * @return 状态栏背景颜色
     */
    protected int getStatusBarBg() {
        return -1;
    }


    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            // Binding must follow setContentView because ButterKnife looks views up in the
            // inflated layout.
            unbinder = ButterKnife.bind(this);
        }
        if (isUserImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            if (isKeyboardEnable()) {
                mImmersionBar.keyboardEnable(isKeyboardEnable());
            }
            if (isBlackFont()) {
                // Gives a white status bar with dark icons; the transparent style below is reached
                // only when isBlackFont returns false.
                StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0xFF);
                mImmersionBar.statusBarDarkFont(true, 0.2f).init();
            } else if (isImmersionBar()) {
                mImmersionBar.transparentStatusBar().init();
            }
        }
        // Looked up after the layout is set, so layouts that include the shared toolbar id get
        // one; it is null for layouts without it.
        mToolbar =  findViewById(R.id.common_toolbar);
        if (mToolbar != null) {
            if (isSetToolBarHeight()) {
                ImmersionBar.setTitleBar(this, mToolbar);
            }
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(false); //设置返回键不可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
            mToolbar.setNavigationIcon(R.drawable.icon_back);
        }
        // Created even when mToolbar is null, so subclasses have a Navigator after onCreate.
        commonPperation = new ToolbarNavigator(this, mToolbar);
        // Subscribes last, so the event handler can rely on the toolbar and Navigator already
        // existing.
        subscriptionRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the concrete subclass's class name, so each screen is reported
        // separately.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void toast(String msg) {
        ToeflApp.toast(msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public Navigator getCommonPperation() {
        return commonPperation;
    }

    //添加订阅
    public void addSubscrebe(Disposable disposable) {
        if (mComDisposable == null) {
            mComDisposable = new CompositeDisposable();
        }
        mComDisposable.add(disposable);
    }

    //取消所有订阅
    protected void unSubscribe() {
        if (mComDisposable != null) {
            mComDisposable.clear();
        }
    }

    @Override
    public void showLoading() {
        // Skipped while finishing, so no new window is attached to a closing activity.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ToeflLoadingDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        // The text is reset to empty on each call, so a message left by showLoading(String) does
        // not carry over.
        mLoadingDialog.setLoadingTxt("");
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoading(String str) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ToeflLoadingDialog(this, str);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        // An existing dialog ignores constructor text, so the text is set here on every call.
        mLoadingDialog.setLoadingTxt(str);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    public View getToolbar() {
        return mToolbar;
    }

    public boolean isShowing() {
        return this.mLoadingDialog != null && this.mLoadingDialog.isShowing();
    }

    public void sidInvalidPrompt() {
        // Shown when the bus posts the session-invalid code; its positive button clears the stored
        // user, opens login and then sends an ordered broadcast carrying type 1.
        NormalDialog dialog = new NormalDialog.Builder()
                .setMode(2)
                .setMessage(getString(R.string.other_login))
                .setPositiveText(getString(R.string.re_login))
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                        Intent intent = new Intent();
                        intent.setAction("com.ixleria.android.receiver.gk");
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        BaseActivity.this.sendOrderedBroadcast(intent, null);
                    }
                }).build(this);
        dialog.show();
    }

    protected void toLogin() {
        // Order matters: the user is deleted first, then code 10001 makes subscribed activities
        // finish themselves in subscriptionRxBus, and then login opens with login type 20002.
        BaseApplication.getBaseInstance().delteUser();
        EventBus.getInstance().post(10001);
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 20002);
        getCommonPperation().openActivity(LoginActivity.class, bundle);
    }

    protected void subscriptionRxBus(){
        try {
            // Receives every object posted on the app bus on the main thread, so finish and
            // dialogs run on the UI thread; doOnSubscribe registers the subscription so that
            // onDestroy disposes it.
            EventBus.getInstance().toObservable(Object.class).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addSubscrebe(disposable);
                        }
                    }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object){
                    if(object instanceof Integer){
                        int code = (int)object;
                        switch (code){
                            case  9708://9708sid失效
                                sidInvalidPrompt();
                                break;
                            case 10001://关闭界面
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // hideLoading returns early once the activity is finishing, so the dialog is dismissed
        // here directly.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Disposes the bus subscription and any subscriptions added by subclasses.
        unSubscribe();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The presenter exists only after updateGrowthValue or uploadingStudyTime has run, so it
        // is detached only in that case.
        if (studyTimePresenterImpl != null) {
            studyTimePresenterImpl.detachView();
        }
    }

    /**
     * Presenter created on the first growth-value request and attached to this activity as its
     * view.
     */
    private DownloadPresenter studyTimePresenterImpl;

    private void uploadingStudyTime(long currentTime) {
        if (studyTimePresenterImpl == null) {
            studyTimePresenterImpl = new ListenRecordPresenter();
            studyTimePresenterImpl.attachView(this);
        }
    }

    public void updateGrowthValue(String openId, String paperId,String type,String calcFlag,String exercise_no,String serial_num,String spent_time,String times,String userLevel) {
        if (studyTimePresenterImpl == null) {
            studyTimePresenterImpl = new ListenRecordPresenter();
            studyTimePresenterImpl.attachView(this);
        }
        studyTimePresenterImpl.modifyGrowthValue(openId, paperId,type,calcFlag,exercise_no,serial_num,spent_time,times,userLevel);
    }

    /**
     * The delay is given in seconds and converted to milliseconds, so an input of 2 waits 2000 ms
     * before hideLoading runs.
     */
    public void hideLoadingDelay(long delaySecond) {
        HideLoadingHandler loadingHandler = new HideLoadingHandler();
        loadingHandler.sendEmptyMessageDelayed(0, delaySecond * 1000);
    }

    /**
     * A Handler created with no arguments binds to the calling thread's Looper, so
     * hideLoadingDelay needs a thread that has one, such as the main thread.
     */
    class HideLoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
        }
    }

    @Override
    public void handleMessage(EventMessage msg) {
        //子类继承处理
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Forwards each click to the analytics SDK, and subclasses that override onClick keep this
        // tracking only if they call super.
        VdsAgent.onClick(this, view);
    }

}
