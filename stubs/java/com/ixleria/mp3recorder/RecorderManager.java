// Replacement of the maker's recorder library com.ixleria.mp3recorder (not served; the original encodes MP3 in
// native code): the set-up call. Mp3Recorder records through Android's own MediaRecorder and needs no set-up.
package com.ixleria.mp3recorder;

import android.content.Context;

public class RecorderManager {

    public static void init(Context context, boolean debug) {
    }
}
