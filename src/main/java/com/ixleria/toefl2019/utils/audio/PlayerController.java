/*
 * Plays one audio clip at a time for a caller that identifies each clip by an integer id,
 * optionally playing only from a resume position up to an end position. play() replaces any
 * current IjkPlayer with a new one that reports to this controller. Once prepared, the player
 * seeks to resumePosition and starts, and a progress report at or past limitPosition releases it.
 * Results go to the PlayerListener, each call carrying the clip id rather than a time.
 */
package com.ixleria.toefl2019.utils.audio;

import android.content.Context;

/**
 * 播放控制器
 */

public class PlayerController implements PlaybackListener {
    private PlayerListener simplePlayer;
    private IjkPlayer player;
    private Context context;
    /**
     * Id of the clip now loaded, -1 when none; it is passed back in every PlayerListener call.
     */
    private int state = -1;
    private int resumePosition;
    private int limitPosition;

    public void init(Context context, PlayerListener simplePlayer) {
        if (player == null) {
            this.context = context;
            this.simplePlayer = simplePlayer;
        }
    }

    /**
     * 播放音频
     */
    public boolean play(int state, String url, int resumePosition, int limitPosition) {
        // Calling play again with the id that is already playing stops it as if finished and
        // returns false.
        if (this.state == state && player != null && player.isPlaying()) {
            // 同一音频正在播放时，按播放完成处理
            onStateChanged(3);
            return false;
        }
        this.state = state;
        if (player != null && player.getPlayer() != null) {
            player.pause();
            player.release();
        }
        player = null;
        player = new IjkPlayer(context);
        player.setDataSource(url);
        // The listener is attached after setDataSource, so the preparing state sent during loading
        // is not seen here.
        player.setListener(this);
        this.resumePosition = resumePosition;
        this.limitPosition = limitPosition;
        return true;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void onDuration(int duration) {
        // With no limit, only onStateChanged(id) is sent and the id is cleared; the onProgress(0)
        // that notifyPrepared sends next then meets 0 <= 0, releases the player and reports id -1.
        if (limitPosition <= 0) {
            simplePlayer.onStateChanged(state);
            state = -1;
        } else {
            // seekTo reports resumePosition to onProgress first, which starts playback when it is
            // below the limit; for example resume 5000 with limit 12000 plays from 5 s until a
            // tick reaches 12 s.
            player.seekTo(resumePosition);
            player.pause();
            player.start();

            simplePlayer.onDuration(state);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Ticks come every 100 ms, so the stop lands on the first tick at or past the limit.
        if (limitPosition <= progress) {
            simplePlayer.onProgress(state);
            state = -1;
            player.pause();
            player.release();
        } else {
            if (!player.isPlaying()) {
                player.start();
            } else {
                if (progress == resumePosition) {
                    player.pause();
                    player.start();
                }
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 3: // 播放完成
                simplePlayer.onProgress(this.state);
                this.state = -1;
                player.pause();
                player.release();
                player = null;
                break;
            case -1: // 出错
                simplePlayer.onStateChanged(this.state);
                this.state = -1;
                break;
        }
    }

    public void release() {
        if (player != null && player.getPlayer() != null) {
            player.pause();
            player.release();
        }
        player = null;
    }

    public interface PlayerListener {
        /**
         * 音频时长准备好，播放
         */
        void onDuration(int state);

        /**
         * 播放到结束位置
         */
        void onProgress(int state);

        /**
         * 状态改变
         */
        void onStateChanged(int state);
    }
}
