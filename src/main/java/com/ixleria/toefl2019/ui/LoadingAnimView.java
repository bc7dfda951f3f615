/*
 * A full-size overlay that switches between a loading layout, an empty layout and an error layout,
 * all inflated from one resource, and sets its own visibility as it goes. The loading state plays
 * up to three frame animations in order. showLoadingAnimView plays stage one once, MyHandler moves
 * to stage two when those frames have played, and to stage three three seconds later.
 * hideLoadingAnimView cancels the queued messages and stops the animation. Reload taps reach
 * LoadingAnimViewCallBack only while this view is still the button's click listener.
 */
package com.ixleria.toefl2019.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;

/**
 * loading 加载提示的公共类 有数据为空 数据为error 等情况
 */

public class LoadingAnimView extends FrameLayout implements View.OnClickListener {
    private LoadingAnimViewCallBack mLoadingAnimViewCallBack;

    private LinearLayout mLayoutLoading;
    private LinearLayout mLayoutEmpty;
    private LinearLayout mLayoutError;
    private Button mBtnReload;
    private ImageView mImageLoading;
    private TextView mLoadText;
    private TextView mTxtEmptyMessage;
    private ImageView mImgEmptyIcon;
    private ImageView mImgFail;


    /**
     * Stage codes used both as startAnim arguments and as the what of MyHandler messages; the
     * handler reads them through the view instance.
     */
    private int LOADING_ONE = 1;
    private int LOADING_SECOND = 2;
    private int LOADING_THIRD = 3;
    private int LOADING_FAIL = 4;

    private AnimationDrawable animationDrawable;
    private MyHandler mHandler;

    private Drawable emptyIconRes; // 空数据时的图标
    private String emptyMessage = "";

    public LoadingAnimView(@NonNull Context context) {
        super(context);
        AppMethodBeat.i(52223);
        init();
        AppMethodBeat.o(52223);
    }

    public LoadingAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(52224);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingAnimView);
        // Index 0 of R.styleable.LoadingAnimView is the empty-state icon and index 1 the message.
        // Both must be read before init(), because initView applies them to the empty layout. The
        // one-argument constructor skips this, leaving a null icon and an empty message.
        emptyIconRes = a.getDrawable(0);
        emptyMessage = a.getString(1);
        a.recycle();
        init();
        AppMethodBeat.o(52224);
    }

    private void init() {
        AppMethodBeat.i(52225);
        // Created on the thread that builds the view, so delayed stage messages run on that
        // thread's Looper.
        mHandler = new MyHandler(this);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View layoutView = layoutInflater.inflate(R.layout.layout_anim_loading_dialog, null);
        // The layout is inflated without a parent and then added to fill this frame. initView must
        // come after this, because findViewById finds the children only once they are attached.
        addView(layoutView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
        AppMethodBeat.o(52225);
    }

    private void initView() {
        AppMethodBeat.i(52226);
        mLayoutLoading = findViewById(R.id.layout_loading);
        mBtnReload = findViewById(R.id.btn_reload);
        // The view registers itself as the reload listener here, which lets onClick forward to
        // LoadingAnimViewCallBack.
        mBtnReload.setOnClickListener(this);
        mImageLoading = findViewById(R.id.img_loading);
        mLoadText = findViewById(R.id.tv_loading);
        mLayoutEmpty = findViewById(R.id.layout_empty);

        mTxtEmptyMessage = findViewById(R.id.txt_empty_message);
        mImgEmptyIcon = findViewById(R.id.img_empty_icon);

        mTxtEmptyMessage.setText(emptyMessage);
        mImgEmptyIcon.setImageDrawable(emptyIconRes);

        mImgFail = findViewById(R.id.img_fail);

        mLayoutError = findViewById(R.id.layout_error);
        AppMethodBeat.o(52226);
    }

    /**
     * 显示空图
     */
    public void showEmptyView() {
        AppMethodBeat.i(52227);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mLayoutError.setVisibility(GONE);
        mLayoutLoading.setVisibility(GONE);
        mLayoutEmpty.setVisibility(VISIBLE);
        AppMethodBeat.o(52227);
    }

    /**
     * 隐藏空图
     */
    public void hideEmptyView() {
        AppMethodBeat.i(52228);
        // Hiding the empty layout brings the loading layout back, but no animation starts and the
        // error layout is left as it is.
        mLayoutLoading.setVisibility(VISIBLE);
        mLayoutEmpty.setVisibility(GONE);
        AppMethodBeat.o(52228);
    }

    public void showLoadingAnimView() {
        AppMethodBeat.i(52229);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mLayoutError.setVisibility(GONE);
        mLayoutLoading.setVisibility(VISIBLE);
        startAnim(LOADING_ONE);
        AppMethodBeat.o(52229);
    }

    public void hideLoadingAnimView() {
        AppMethodBeat.i(52230);
        try {
            // Pending stage switches are cancelled first; otherwise a queued message would restart
            // the animation after hiding. animationDrawable is null if startAnim never ran, so
            // it is checked first.
            mHandler.removeCallbacksAndMessages(null);
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
            setVisibility(GONE);
        } catch (Exception e) {
        }
        AppMethodBeat.o(52230);
    }

    public void showLoadFailView() {
        AppMethodBeat.i(52231);
        showLoadFailView(null);
        AppMethodBeat.o(52231);
    }

    /**
     * 当加载失败的时候显示错误页面
     */
    public void showLoadFailView(OnClickListener onClickListner) {
        AppMethodBeat.i(52232);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mLayoutError.setVisibility(VISIBLE);
        mLayoutLoading.setVisibility(GONE);
        mLayoutEmpty.setVisibility(GONE);
        if (null != animationDrawable) {
            animationDrawable.stop();
        }
        if (onClickListner == null) {
            mBtnReload.setVisibility(GONE);
        } else {
            // A non-null listener replaces this view as the button's listener, so onReLoad is no
            // longer called after that. A null one only hides the button and keeps the earlier
            // listener.
            mBtnReload.setOnClickListener(onClickListner);
            mBtnReload.setVisibility(VISIBLE);
        }
        AppMethodBeat.o(52232);
    }

    public void startAnim(final int loadingtype) {
        AppMethodBeat.i(52233);
        if (loadingtype == LOADING_ONE) {
            mImageLoading.setImageResource(R.drawable.loading_one);

        } else if (loadingtype == LOADING_SECOND) {
            mImageLoading.setImageResource(R.drawable.loading_second);

        } else if (loadingtype == LOADING_THIRD) {

            mLoadText.setText("努力加载...");
            mImageLoading.setImageResource(R.drawable.loading_third);

        }
        // The cast needs each loading drawable to be an animation list. For a type other than 1, 2
        // or 3 the image is not changed, and its current drawable is restarted.
        animationDrawable = (AnimationDrawable) mImageLoading.getDrawable();
        if (loadingtype == LOADING_ONE) {
            // 第一段动画只播放一次，播放完后切换到第二段
            animationDrawable.setOneShot(true);
            // Stage two is scheduled after the sum of stage one's frame durations. For example, 10
            // frames of 80 ms give 800 ms; the handler then waits 3000 ms more, so stage three
            // starts about 3800 ms after the start.
            int totalDuration = 0;
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                totalDuration += animationDrawable.getDuration(i);
            }
            mHandler.sendEmptyMessageDelayed(LOADING_SECOND, totalDuration);
        }
        animationDrawable.start();
        AppMethodBeat.o(52233);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(52234);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_reload) {
            if (mLoadingAnimViewCallBack != null) {
                mLoadingAnimViewCallBack.onReLoad();
            }
        }

        AppMethodBeat.o(52234);
    }

    public void setmLoadingAnimViewCallBack(LoadingAnimViewCallBack mLoadingAnimViewCallBack) {
        this.mLoadingAnimViewCallBack = mLoadingAnimViewCallBack;
    }

    public interface LoadingAnimViewCallBack {
        void onReLoad();
    }

    /**
     * Static and holding only a weak reference, so pending delayed messages do not keep the view
     * alive. If the view has been collected, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<LoadingAnimView> mWeakReference;

        public MyHandler(LoadingAnimView loading) {
            AppMethodBeat.i(52331);
            mWeakReference = new WeakReference<LoadingAnimView>(loading);
            AppMethodBeat.o(52331);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(52332);
            LoadingAnimView loading = mWeakReference.get();
            if (loading != null) {
                if (msg.what == loading.LOADING_SECOND) {
                    loading.startAnim(loading.LOADING_SECOND);
                    // Stage three is queued only once stage two starts, so hiding during stage one
                    // cancels both later stages at once.
                    sendEmptyMessageDelayed(loading.LOADING_THIRD, 3000);
                } else if (msg.what == loading.LOADING_THIRD) {
                    loading.startAnim(loading.LOADING_THIRD);
                } else if (msg.what == loading.LOADING_FAIL) {
                }
            }
            AppMethodBeat.o(52332);
        }
    }

}
