package com.ixleria.toefl2019.utils.audio;

import android.content.Context;

/**
 * SimpleIjkPlayer under the name the word and task-four screens use, plus a one-call mode for short
 * clips: play(url) loads the clip and starts it once prepared, reporting start, stop and error.
 */
public class AudioPlayer extends SimpleIjkPlayer {

    public AudioPlayer() {
        super(null);
    }

    public AudioPlayer(Context context) {
        super(context);
    }

    public void init(Context context, final PlayStateListener stateListener) {
        this.context = context;
        setListener(new PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4://准备完成
                        start();
                        break;
                    case 0://播放中
                        stateListener.onStart();
                        break;
                    case 1://已暂停
                    case 3://播放完成
                        stateListener.onStop();
                        break;
                    case -1://出错
                        stateListener.onError();
                        break;
                }
            }

            @Override
            public void onDuration(int duration) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCleanup() {
            }
        });
    }

    public void play(String url) {
        setDataSource(url);
    }

    public interface PlayStateListener {
        void onStart();

        void onStop();

        void onError();
    }
}
