/*
 * Image view that plays a frame animation when selected and then returns to a normal image.
 * setSelected(true) loads the animation resource, sums its frame durations and posts an onEnd
 * callback that restores the normal image after that time. Deselecting while the animation runs
 * stops it and restores the image at once. Each setImageResource call clears pending Handler
 * callbacks and the view animation, as does detaching from the window. An animation id of 0
 * disables the animation.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageView extends AppCompatImageView {

    /**
     * Listener：用于帧动画开始和结束时的监听
     */
    public interface OnFrameAnimationListener {
        void onStart();
        void onEnd();
    }

    private Handler handler;	//用于控制动画的播放时间，在结束时调用onEnd()
    private AnimationDrawable anim;	// AnimationDrawable：逐帧动画类
    private int mImageResource;
    private int mAnimationImageResource;
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected && mAnimationImageResource != 0){
            loadAnimation(mAnimationImageResource, new OnFrameAnimationListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                    setImageResource(mImageResource);
                }
            });
        }else if (anim != null){
            // If the animation has already stopped by itself, this branch changes nothing.
            if (anim.isRunning()) {
                anim.stop();
                anim = null;
                setImageResource(mImageResource);
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        clearAnimation();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.setImageResource(resId);
    }

    public void setNormalImageResource(int resId){
        mImageResource = resId;
    }

    public void setAnimationImageResource(int resId){
        mAnimationImageResource = resId;
    }

    /**
     * 加载无播放监听 帧动画
     */
    public void loadAnimation(int resId){
        setImageResource(resId);
        // The resource must inflate to an AnimationDrawable, otherwise the cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
    }
    /**
     * 加载帧动画，并且设置播放完成监听
     */
    public void loadAnimation(int resId, final OnFrameAnimationListener listener) {
        setImageResource(resId);
        anim = (AnimationDrawable) getDrawable();
        anim.start();	//AnimationDrawable调用该方法，动画开始
        if(listener != null){
            listener.onStart();
        }

        // 得到播放完动画的时间，该时间就等于所有帧运行时间累加
        int duration = 0;
        // Three frames of 100 ms each give 300 ms, after which onEnd fires.
        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
            duration += anim.getDuration(i);
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // A no-argument Handler binds to the calling thread's Looper, so onEnd runs on the thread
        // that started the animation.
        handler = new Handler();
        /*
         * 动画播放完后回调onEnd()。
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onEnd();
                }
            }
        }, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
