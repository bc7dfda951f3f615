package com.ixleria.toefl2019.utils;

import android.app.Activity;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.LiveParam;
import com.ixleria.toefl2019.model.db.StudyRecord_Live;

/**
 * State of a live lesson from its times, and the entry into the live player. now is the current
 * time in ms; 0 means the device clock.
 */
public class LiveStateUtils {
    /** Time the replay takes to be ready after the lesson ends. */
    private static final long REPLAY_MAKING_MILLIS = 30 * 60 * 1000L;

    /** 1 not started, 2 live, 3 replay, 4 ended (no replay), 5 replay being generated. */
    public static int getLiveState(long startTime, long endTime, long now, boolean supportReplay) {
        now = now == 0 ? System.currentTimeMillis() : now;
        if (now < startTime) {
            return 1;
        } else if (now < endTime) {
            return 2;
        } else if (!supportReplay) {
            return 4;
        }
        return now < endTime + REPLAY_MAKING_MILLIS ? 5 : 3;
    }

    /** Whole minutes, at least 1, until the replay of a lesson that ended at endTime is ready. */
    public static long getReplayMakingTime(long endTime, long now) {
        now = now == 0 ? System.currentTimeMillis() : now;
        long left = endTime + REPLAY_MAKING_MILLIS - now;
        return Math.max(1, (left + 59999) / 60000);
    }

    /**
     * The live-class player is a separate service that is not part of this build: the entry is only
     * logged and the user told so.
     */
    public static void playLive(Activity activity, StudyRecord_Live record, LiveParam liveParam, int liveId,
                                int classId, int userLiveId, boolean offline) {
        LogUtils.info("LiveStateUtils", "playLive liveId=" + liveId + " classId=" + classId + " userLiveId=" + userLiveId);
        BaseApplication.toast(R.string.live_player_missing);
    }
}
