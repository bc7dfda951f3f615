/*
 * Base fragment that lazily loads its content when it becomes visible, whether or not a ViewPager
 * drives its visibility hints. onCreateView inflates the layout and binds it with ButterKnife, and
 * it reuses the existing view while both the view and the binder are still alive. Visibility can
 * arrive from setUserVisibleHint, from onViewCreated, or again from onResume. Each of these calls
 * scheduleLazyLoad, which runs lazyLoad at most once per 500 ms window. lazyLoad calls
 * onFirstVisible once for each new view and calls initData on every load. onDestroyView unbinds
 * the view and re-arms onFirstVisible for the next view.
 */
package com.ixleria.toefl2019.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.base.useddimen.BaseFragmentOfDimen;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.umeng.analytics.MobclickAgent;

public abstract class ViewPagerBaseFragment extends BaseFragmentOfDimen implements BaseView {

    /**
     * Holds the visibility this class last acted on. It is updated only when a hint is accepted or
     * when onViewCreated starts a load.
     */
    protected boolean isVisibleToUser;
    protected Unbinder unbinder;
    /**
     * Set once a visibility hint arrives after the view exists. onViewCreated checks it so that it
     * does not start a second load for the same hint.
     */
    private boolean userHintReceived;
    protected Activity hostActivity;
    protected View rootView;
    /**
     * The Handler is bound to the thread that constructs the fragment. It only runs the delayed
     * reset of canLoadData.
     */
    protected Handler handler = new Handler();
    /**
     * Gate for the 500 ms throttle in scheduleLazyLoad. It is false while a window is open.
     */
    boolean canLoadData = true;
    /**
     * Stays true until onFirstVisible has run for the current view. onDestroyView sets it back to
     * true.
     */
    boolean needsInit = true;

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutResId();

    @Override
    public void handleMessage(EventMessage message) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The view is reused only while both rootView and unbinder are set. After
            // onDestroyView nulls unbinder, the layout is inflated and bound again.
            if (rootView == null || unbinder == null) {
                rootView = inflater.inflate(getLayoutResId(), container, false);
                unbinder = ButterKnife.bind(this, rootView);
            }

        } catch (Exception e) {
            // The exception is swallowed. The method then returns the old rootView, which is null
            // if the first inflate failed.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped and userHintReceived stays false.
        // onViewCreated then decides whether to load, using getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        userHintReceived = true;
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            scheduleLazyLoad();
        } else {
            // onInvisible fires only on a change from visible to hidden. A repeated hide hint
            // while already hidden does nothing.
            if (this.isVisibleToUser) {
                this.isVisibleToUser = false;
                onInvisible();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast assumes the fragment is always attached to an Activity. Any other Context
            // would throw ClassCastException.
            hostActivity = (Activity) context;
        }

    }

    @Nullable
    @Override
    public Context getContext() {
        // The cached Activity is returned even where super.getActivity() would give null.
        if (hostActivity != null) {
            return hostActivity;
        }
        return super.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHintReceived = false;
        isVisibleToUser = false;

    }


    /**
     * 对于非viewPager管理的Fragment，这个方法会在view创建完成后紧接着
     * 一个周期：OnResume 之前被调用
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments not in a ViewPager get no hint, and getUserVisibleHint() defaults to true, so
        // they load here. A ViewPager page whose hint came earlier has userHintReceived set and
        // skips this step.
        if (!userHintReceived && getUserVisibleHint()) {
            scheduleLazyLoad();
            isVisibleToUser = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        // Every resume while visible asks for a load again, so initData reruns on return to the
        // page, subject to the throttle.
        if (rootView != null && isVisibleToUser) {
            scheduleLazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName()); //统计页面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsInit = true;
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 500ms 内只加载一次
    private void scheduleLazyLoad() {
        // For example, if onViewCreated loads at 0 ms and onResume asks again at 20 ms, the second
        // call finds canLoadData false and is skipped. A request at 600 ms loads again.
        if (canLoadData) {
            lazyLoad();
            canLoadData = false;
          handler.postDelayed(() -> canLoadData = true, 500);
        }
    }

    protected void lazyLoad() {
        // needsInit makes onFirstVisible run before initData only on the first load after each
        // view is created.
        if (needsInit) {
            onFirstVisible();
            needsInit = false;
        }
        initData();
    }

    protected abstract void initData();

    protected abstract void onInvisible();

    /**
     * 每次视图创建后第一次加载时调用
     */
    public void onFirstVisible() {

    }

    @Override
    public void toast(String text) {
        BaseApplication.toast(text);
    }
}
