/*
 * An activity on the shared dimension base class that adds only the trace tool's window-focus hook
 * to the inherited behaviour.
 */
package com.ixleria.toefl2019.listen.spoken;

import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenListenOriginalTxtActivity extends BaseActivityOfDimen {
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
