/*
 * Binds RecordingReadFragment's recordingReadTv to the TextView with id recordingReadTv in source,
 * and clears it again in unbind. The constructor throws if that view is missing or is not a
 * TextView. unbind throws on a second call because fragment is already null.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordingReadFragment_ViewBinding implements Unbinder {
  private RecordingReadFragment fragment;

  @UiThread
  public RecordingReadFragment_ViewBinding(RecordingReadFragment fragment, View source) {
    AppMethodBeat.i(54900);
    this.fragment = fragment;

    fragment.recordingReadTv = Utils.findRequiredViewAsType(source, R.id.recordingReadTv, "field 'recordingReadTv'", TextView.class);
    AppMethodBeat.o(54900);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54901);
    RecordingReadFragment target = fragment;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54901);
      throw e;
    }
    // Cleared first so the check above rejects any later unbind.
    fragment = null;

    target.recordingReadTv = null;
    AppMethodBeat.o(54901);
  }
}
