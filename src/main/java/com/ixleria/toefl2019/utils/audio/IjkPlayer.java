/*
 * Wraps an IjkMediaPlayer for audio playback and turns its callbacks into PlaybackListener calls
 * with integer state codes: 5 preparing, 4 prepared, 0 playing, 1 paused, 3 finished and -1 error.
 * A caller sets the listener, then loads a URL or an asset descriptor; either path builds the
 * player on first use, resets it and starts asynchronous preparation. When preparation finishes,
 * audio focus is requested, playback is held paused, and duration, progress 0 and state 4 are
 * reported. start() then plays and runs a 100 ms timer that reports the current position, and
 * completion stops that timer and reports state 3. release() stops the timer, gives up focus,
 * frees the native player and drops the listener, so setListener and a new data source are needed
 * before reuse.
 */
package com.ixleria.toefl2019.utils.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;

import com.koo.koo_core.utils.StringUtils;
import com.ixleria.toefl2019.utils.AssetMediaDataSource;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IjkPlayer简单封装播放器
 */
public class IjkPlayer {
    /**
     * Created by initializePlayer and set back to null by release; start, notifyPrepared and the
     * prepared callback use it without a null check, so a data source must be set first.
     */
    private IjkMediaPlayer player;
    /**
     * Handle of the running progress timer; it is non-null while a timer runs, and that is what
     * stops startProgressTimer from starting a second one.
     */
    private Disposable progressDisposable;
    private Context context;
    private String url;
    /**
     * Receives every state, duration and progress callback; release sets it to null, while seekTo
     * and setSpeed call it without checking.
     */
    private PlaybackListener listener;
    private String tag = IjkPlayer.class.getSimpleName();
    AudioManager audioManager;
    /**
     * Holds the focus request made on API 26 and above, while focusChangeListener plays that role
     * below API 26, so abandonAudioFocus can give back exactly what was requested.
     */
    private AudioFocusRequest audioFocusRequest;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    public IjkPlayer(Context context) {
        this.context = context;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the player only once, until release clears it, so later data sources reuse the same
     * player and its listeners. The AudioManager is only looked up when a Context was given;
     * without it every focus step is skipped.
     */
    private void initializePlayer() {
        if (player == null) {
            player = new IjkMediaPlayer();
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {    // 播放完毕
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // The timer is stopped first, which sends progress 0 if it was running; the
                    // listener then gets onReset, state 3 and onCleanup in that order.
                    stopProgressTimer(true);
                    if (listener != null) {
                        listener.onReset();
                        // 3：播放完成
                        listener.onStateChanged(3);
                        listener.onCleanup();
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
                    int result = 0;

                    if (audioManager != null) {
                        // Focus held from an earlier preparation is given back before a new
                        // request, so repeated data sources on one player do not stack focus
                        // requests.
                        abandonAudioFocus();
                        // API 26 and above needs an AudioFocusRequest built from media attributes;
                        // older versions use the stream-based request with a listener that is kept
                        // so it can be abandoned later. Both focus listeners are empty, so a loss
                        // of focus does not pause playback here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build();

                            AudioFocusRequest focusRequest =
                                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                            .setAudioAttributes(playbackAttributes)
                                            .setWillPauseWhenDucked(true)
                                            .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                                                @Override
                                                public void onAudioFocusChange(int focusChange) {

                                                }
                                            })
                                            .build();
                            audioFocusRequest = focusRequest;
                            result = audioManager.requestAudioFocus(focusRequest);
                        } else {
                            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                                @Override
                                public void onAudioFocusChange(int focusChange) {

                                }
                            };
                            result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        }

                        // A refused request is only logged; preparation still completes and
                        // playback can be started.
                        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            LogUtils.debug("", "" + result);
                        }
                    }
                    // Pausing right after preparation keeps the audio silent until start() is
                    // called; notifyPrepared then reports duration, progress 0, state 4 and
                    // onReset.
                    player.pause();
                    notifyPrepared();
                }
            });
            // State -1 is reported before the codes are logged by name; returning false marks the
            // error as not handled by this listener.
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() { // 发生错误
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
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

                    // The extra code is matched against the info constants for logging only;
                    // values outside both lists appear just as raw numbers in the log line above.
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
        // An empty URL is logged and ignored before any state is sent, so the listener hears
        // nothing. Otherwise state 5 goes out, the player is built or reused, reset and loaded,
        // and the outcome arrives later through the prepared or error listener.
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
        // As in setDataSourceFromAsset, IO failures are printed and reported as state -1.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // reset returns a reused player to the idle state, which setDataSource needs after an
        // earlier source was loaded.
        player.reset();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                // -1：出错
                listener.onStateChanged(-1);
            }
            // On failure prepareAsync is skipped, so no prepared callback follows the -1 state.
            return;
        }
        player.prepareAsync();
    }

    /**
     * Same flow as setDataSource for an asset descriptor, but with no emptiness check and without
     * storing url; every exception type is caught, not only IOException.
     */
    public void setDataSourceFromAsset(AssetFileDescriptor fileDescriptor) {
        if (listener != null) {
            // 5：准备中
            listener.onStateChanged(5);
        }
        initializePlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.reset();
            // Asset playback goes through a media data source wrapper instead of a path. Failures
            // are printed and reported as state -1.
            AssetMediaDataSource mediaDataSource = new AssetMediaDataSource(fileDescriptor);
            player.setDataSource(mediaDataSource);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // -1：出错
                listener.onStateChanged(-1);
            }
        }
    }

    /**
     * Stops the timer without sending progress 0, returns audio focus, then stops and frees the
     * native player. The listener is cleared even when no player exists.
     */
    public void release() {
        if (player != null) {
            stopProgressTimer(false);
            abandonAudioFocus();
            player.stop();
            player.release();
            player = null;
        }
        listener = null;
    }

    public boolean isPlaying() {
        // False before any data source is set and after release.
        return player != null ? player.isPlaying() : false;
    }

    /**
     * Each call sends state 0 again, while the timer guard keeps at most one 100 ms timer running.
     */
    public void start() {
        player.start();
        if (listener != null) {
            // 0：播放中
            listener.onStateChanged(0);
        }
        startProgressTimer();
    }

    /**
     * RxJava calls onSubscribe during subscribe, so the disposable is stored before this method
     * returns and a second call already sees it. observeOn moves ticks to the main thread, so
     * listener progress calls run there.
     */
    private void startProgressTimer() {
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
        // Only a playing player is paused and reported as state 1; the progress timer keeps
        // running, so the listener keeps receiving the unchanged position every 100 ms.
        if (player != null && player.isPlaying()) {
            player.pause();
            if (listener != null) {
                // 1：已暂停
                listener.onStateChanged(1);
            }
        }
    }

    /**
     * Reads the position in milliseconds and narrows it to int for onProgress; nothing is sent
     * once the player has been released.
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
     * Called from the prepared callback and needs a player. The duration, for example 180000 for a
     * three-minute file, goes out before progress 0, state 4 and onReset, so a listener can act on
     * it before the rest arrive.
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
     * The listener hears the target position before the seek is issued, so a progress display
     * moves at once; the listener must be set, since it is used unchecked.
     */
    public void seekTo(int position) {
        if (player != null) {
            listener.onProgress(position);
            player.seekTo(position);
        }
    }

    /**
     * isComplete true rewinds the listener's progress to 0, but only when a timer was actually
     * running; release passes false so the closing listener gets no extra progress call.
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

    /**
     * Gives back whichever focus handle matches the running API level and clears it, so a second
     * call does nothing.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
                audioFocusRequest = null;
            }
        } else if (focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
            focusChangeListener = null;
        }
    }

    /**
     * Returns the raw player, or null after release or before any data source; PlayerController
     * relies on this null to decide whether a release is needed.
     */
    public IjkMediaPlayer getPlayer() {
        return player != null ? player : null;
    }

    /**
     * 调节倍速
     * 在Android6.0即API 23版本以上的手机可以实现改变播放音频的倍速
     */
    public boolean setSpeed(float speed) {
        // Returns false without a player. On API 23 and above the speed is applied whether or not
        // audio is playing, then onReset is called on the listener, which must be set.
        if (player != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (player.isPlaying()) {
                    player.setSpeed(speed);
                } else {
                    player.setSpeed(speed);
                }
                listener.onReset();
                return true;
            } else {
                ToastUtils.showToast("对不起请升级手机系统至Android6.0及以上", Gravity.BOTTOM);
                return false;
            }
        } else {
            return false;
        }
    }
}
