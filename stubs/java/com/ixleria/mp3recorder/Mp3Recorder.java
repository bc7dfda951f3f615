// Replacement of the maker's recorder library com.ixleria.mp3recorder (not served; the original encodes MP3 in
// native code): records the microphone through Android's own MediaRecorder (AAC audio) to the output path,
// reports the elapsed time and the level to the listener every 100 ms, and stops itself at the maximum duration.
package com.ixleria.mp3recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Mp3Recorder {
    private static final long TICK_MILLIS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxDuration;
    private String outputPath;
    private RecordingStateListener listener;
    private MediaRecorder recorder;
    private long startTime;

    public interface RecordingStateListener {
        void onStart();

        void onPause();

        void onResume();

        void onError();

        void onStop(int result);

        /** amplitude: the loudest level since the last report, in decibels (0 to about 90). */
        void onRecording(double millisElapsed, double amplitude);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            int level = recorder.getMaxAmplitude();
            if (listener != null) {
                listener.onRecording(elapsed, level > 0 ? 20 * Math.log10(level) : 0);
            }
            if (maxDuration > 0 && elapsed >= maxDuration * 1000L) {
                stop(0);
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    /** seconds; 0 records until stop. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setRecordingListener(RecordingStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /** Stops a running recording and reports result to onStop; does nothing when not recording. */
    public void stop(int result) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured: the file holds no recording
        }
        mediaRecorder.release();
        if (listener != null) {
            listener.onStop(result);
        }
    }
}
