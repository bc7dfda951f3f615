/*
 * Topic label fragment that adds only a factory: newInstance creates an instance and sets the
 * given bundle as its arguments.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LectureTopicFragment extends BaseTopicLabelFragment {

    public static LectureTopicFragment newInstance(Bundle bundle) {
        AppMethodBeat.i(54657);
        LectureTopicFragment fragment = new LectureTopicFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(54657);
        return fragment;
    }
}
