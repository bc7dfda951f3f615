/*
 * Binds the recording screen's views: the constructor looks up six views by id in the source view
 * and stores them in the activity's fields, and unbind sets the same six fields back to null. Each
 * method body sits inside an AppMethodBeat.i and AppMethodBeat.o pair that share one number, for
 * Matrix method tracing.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenRecordingActivity_ViewBinding implements Unbinder {
  private SpokenRecordingActivity target;

  @UiThread
  public SpokenRecordingActivity_ViewBinding(SpokenRecordingActivity target, View source) {
    AppMethodBeat.i(54726);
    this.target = target;

    // Each required lookup throws an exception that names the field if its id is absent from the
    // source tree.
    target.mPreStepTv = Utils.findRequiredViewAsType(source, R.id.preStepTv, "field 'mPreStepTv'", TextView.class);
    target.mNextStepTv = Utils.findRequiredViewAsType(source, R.id.nextStepTv, "field 'mNextStepTv'", TextView.class);
    target.bottomBgView = Utils.findRequiredView(source, R.id.bootomBgView, "field 'bottomBgView'");
    target.recordCountDownTimeTv = Utils.findRequiredViewAsType(source, R.id.recordCountDownTimeTv, "field 'recordCountDownTimeTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLl'", LinearLayout.class);
    target.mSpokenRecordingRl = Utils.findRequiredViewAsType(source, R.id.spokenRecordingRl, "field 'mSpokenRecordingRl'", RelativeLayout.class);
    AppMethodBeat.o(54726);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54727);
    SpokenRecordingActivity target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The closing trace call runs before the throw, so the pair is also closed on this path.
      AppMethodBeat.o(54727);
      throw localIllegalStateException;
    }
    // Target is cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.mPreStepTv = null;
    target.mNextStepTv = null;
    target.bottomBgView = null;
    target.recordCountDownTimeTv = null;
    target.mainLl = null;
    target.mSpokenRecordingRl = null;
    AppMethodBeat.o(54727);
  }
}
