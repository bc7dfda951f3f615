// Replacement for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served; the real one
// plays through native ffmpeg): hands the work to android.media.MediaPlayer, keeping ijkplayer's contract
// where the two differ: pause() outside playback and stop() before preparation do nothing, position and
// duration read 0 while there is nothing to play, the audio stream type and options are ignored, reset()
// returns the speed to 1, and a speed set while paused applies from the next start() (API 23+, as are
// IMediaDataSource sources).
package tv.danmaku.ijk.media.player;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer mp = new MediaPlayer();
    private float speed = 1.0f;

    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    public void setDataSource(final IMediaDataSource source) {
        mp.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setKeepInBackground(boolean keep) {
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    public void start() {
        mp.start();
        applySpeed();
    }

    public void pause() {
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    public void stop() {
        try {
            mp.stop();
        } catch (IllegalStateException e) {
            // not prepared yet: nothing plays
        }
    }

    public void reset() {
        mp.reset();
        speed = 1.0f;
    }

    public void release() {
        mp.release();
    }

    public boolean isPlaying() {
        return mp.isPlaying();
    }

    public void seekTo(long msec) {
        mp.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        try {
            return mp.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mp.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (mp.isPlaying()) {
            applySpeed();
        }
    }

    /** As in ijkplayer, the argument is not used: this answers the current speed. */
    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        mp.setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                l.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        mp.setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                l.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener l) {
        mp.setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return l.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener l) {
        mp.setOnInfoListener(l == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return l.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
        mp.setOnSeekCompleteListener(l == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                l.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }
}
