package com.ixleria.toefl2019.utils.audio;

/**
 * 音乐播放监听
 */
public interface PlaybackListener {
    /**
     * 回调播放状态
     */
    void onStateChanged(int state);

    /**
     * 回调播放时长
     */
    void onDuration(int duration);

    /**
     * 准备好播放音乐
     */
    void onReset();

    /**
     * 回调播放进度
     */
    void onProgress(int progress);

    /**
     * 资源回收
     */
    void onCleanup();
}
