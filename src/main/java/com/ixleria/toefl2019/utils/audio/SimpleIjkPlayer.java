/*
 * Wraps an IjkMediaPlayer with the same PlaybackListener state codes as IjkPlayer: 5 preparing, 4
 * prepared, 0 playing, 1 paused, 3 finished and -1 error. setDataSource builds the player on first
 * use with the soundtouch option set, resets it and prepares it asynchronously. The prepared
 * callback requests audio focus with one fixed listener, pauses, and reports duration, progress 0
 * and state 4. start() plays and runs a 100 ms timer that reports the position, completion stops
 * it and reports state 3, and release() frees the player and gives up focus while keeping the
 * listener.
 */
package com.ixleria.toefl2019.utils.audio;

import android.content.Context;
import android.media.AudioManager;

import com.koo.koo_core.utils.StringUtils;
import com.ixleria.toefl2019.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IjkPlayer简单封装播放器
 */
public class SimpleIjkPlayer {
    private IjkMediaPlayer player;
    private Disposable progressDisposable;
    Context context;
    private String url;
    private PlaybackListener listener;
    private String tag = SimpleIjkPlayer.class.getSimpleName();
    AudioManager audioManager;
    /**
     * One listener instance serves every focus request and the abandon call in release, so nothing
     * else has to be stored; its callback is empty, so focus changes are not acted on.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    public SimpleIjkPlayer(Context context) {
        this.context = context;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the player once, until release clears it; the AudioManager is only looked up when a
     * Context exists, and without it focus is neither requested nor abandoned.
     */
    private void initializePlayer() {
        if (player == null) {
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            player = new IjkMediaPlayer();
            LogUtils.debug(tag, "initializeMediaPlayer()");
            // Sets the player-category option soundtouch to 1 on the new player; setDataSource
            // sets it again after reset, right before preparation.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {    // 播放完毕
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // The timer is stopped first, sending progress 0 if it ran, then state 3,
                    // onCleanup and onReset follow; in IjkPlayer onReset comes first instead.
                    stopProgressTimer(true);
                    if (listener != null) {
                        // 3：播放完成
                        listener.onStateChanged(3);
                        listener.onCleanup();
                        listener.onReset();
                    }
                }
            });
            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer iMediaPlayer) {

                }
            });
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    if (audioManager != null) {
                        // The result of the focus request is not checked, so preparation proceeds
                        // whether focus is granted or not.
                        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    }
                    // Pausing right after preparation keeps the audio silent until start() is
                    // called.
                    player.pause();
                    notifyPrepared();
                }
            });
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() { // 发生错误
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    // State -1 is reported before the codes are logged; returning false marks the
                    // error as not handled by this listener.
                    if (listener != null) {
                        // -1：出错
                        listener.onStateChanged(-1);
                    }
                    //发生错误
                    LogUtils.debug(tag, "OnError - Error code: " + what + " Extra code: " + extra);
                    switch (what) {
                        case IjkMediaPlayer.MEDIA_ERROR_UNKNOWN:
                            LogUtils.debug(tag, "MEDIA_ERROR_UNKNOWN");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            LogUtils.debug(tag, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            LogUtils.debug(tag, "MEDIA_ERROR_SERVER_DIED");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_IO:
                            LogUtils.debug(tag, "MEDIA_ERROR_IO");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_MALFORMED:
                            LogUtils.debug(tag, "MEDIA_ERROR_MALFORMED");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            LogUtils.debug(tag, "MEDIA_ERROR_TIMED_OUT");
                            break;
                        case IjkMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            LogUtils.debug(tag, "MEDIA_ERROR_UNSUPPORTED");
                            break;
                    }

                    switch (extra) {
                        case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            LogUtils.debug(tag, "MEDIA_INFO_VIDEO_RENDERING_START");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            LogUtils.debug(tag, "MEDIA_INFO_METADATA_UPDATE");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            LogUtils.debug(tag, "MEDIA_INFO_BUFFERING_END");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                            LogUtils.debug(tag, "MEDIA_INFO_BAD_INTERLEAVING");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                            LogUtils.debug(tag, "MEDIA_INFO_NOT_SEEKABLE");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                            LogUtils.debug(tag, "MEDIA_INFO_METADATA_UPDATE");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            LogUtils.debug(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                            break;
                        case IjkMediaPlayer.MEDIA_INFO_UNKNOWN:
                            LogUtils.debug(tag, "MEDIA_INFO_UNKNOWN");
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public void setDataSource(String url) {
        // An empty URL is only logged. Otherwise state 5 is sent, the player is built or reused
        // and reset to idle before the new source, and preparation runs asynchronously. Any
        // exception is only printed and no -1 state is sent, so the last state the listener
        // received is 5.
        if (StringUtils.isEmpty(url)) {
            LogUtils.error(tag, "地址为空");
            return;
        }
        if (listener != null) {
            // 5：准备中
            listener.onStateChanged(5);
        }
        this.url = url;
        initializePlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.reset();
            player.setDataSource(url);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the timer without sending progress 0, then stops and frees the player and gives focus
     * back; nothing happens without a player. The listener is kept, so a later setDataSource
     * reports to the same listener.
     */
    public void release() {
        if (player != null) {
            stopProgressTimer(false);
            LogUtils.debug(tag, "release");
            player.stop();
            player.release();
            player = null;
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusChangeListener);
            }
        }
    }

    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public void start() {
        // Does nothing without a player or while already playing, so state 0 and the timer start
        // only on an actual start.
        if (player != null && !player.isPlaying()) {
            player.start();
            if (listener != null) {
                // 0：播放中
                listener.onStateChanged(0);
            }
            startProgressTimer();
        }
    }

    private void startProgressTimer() {
        // onSubscribe stores the disposable during subscribe, so this null check allows only one
        // timer; ticks are delivered on the main thread.
        if (progressDisposable == null) {
            Observable.interval(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressDisposable = d;
                        }

                        @Override
                        public void onNext(Long value) {
                            notifyProgress();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void pause() {
        // Only a playing player is paused and reported; the timer keeps ticking and reports the
        // unchanged position.
        if (player != null && player.isPlaying()) {
            player.pause();
            if (listener != null) {
                // 1：已暂停
                listener.onStateChanged(1);
            }
        }
    }

    /**
     * Narrows the millisecond position to int; reporting stops once the player is released.
     */
    private void notifyProgress() {
        if (player != null) {
            int position = (int) player.getCurrentPosition();
            if (listener != null) {
                listener.onProgress(position);
            }
        }
    }

    /**
     * Public, but needs a player; the duration is reported before progress 0, state 4 and onReset.
     */
    public void notifyPrepared() {
        int duration = (int) player.getDuration();
        if (listener != null) {
            listener.onDuration(duration);
            listener.onProgress(0);
            // 4：准备完成
            listener.onStateChanged(4);
            listener.onReset();
        }
    }

    /**
     * The target position reaches the listener before the seek is issued; the listener must be
     * set, since it is used unchecked.
     */
    public void seekTo(int position) {
        if (player != null) {
            listener.onProgress(position);
            player.seekTo(position);
        }
    }

    /**
     * Progress 0 is sent only on completion and only if a timer was running.
     */
    private void stopProgressTimer(boolean isComplete) {
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
            if (isComplete) {
                if (listener != null) {
                    listener.onProgress(0);
                }
            }
        }
    }

    public IjkMediaPlayer getPlayer() {
        // Null before any data source and after release.
        return player != null ? player : null;
    }

    /**
     * 调节倍速
     */
    public boolean setSpeed(float speed) {
        // Applies the speed on any API level whenever a player exists, then calls onReset on the
        // listener, which must be set; returns false without a player.
        if (player != null) {
            player.setSpeed(speed);
            listener.onReset();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Duration in milliseconds as the player reports it, or 0 when there is no player.
     */
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }
}
