/*
 * Topic label fragment that adds only a factory: newInstance creates an instance and sets the
 * given bundle as its arguments.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DialogTopicFragment extends BaseTopicLabelFragment {

    public static DialogTopicFragment newInstance(Bundle bundle) {
        AppMethodBeat.i(54666);
        DialogTopicFragment fragment = new DialogTopicFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(54666);
        return fragment;
    }
}
