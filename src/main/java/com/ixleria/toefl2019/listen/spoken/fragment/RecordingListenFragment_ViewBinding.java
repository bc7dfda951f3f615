/*
 * Connects RecordingListenFragment to its inflated layout. The constructor looks up twelve
 * required views in source and stores each one in a fragment field. It also attaches a debouncing
 * click listener to the speed, mode and play buttons, and that listener forwards every click to
 * fragment.onViewClicked. The three clickable views are kept in this object's own fields as well,
 * because unbind needs them to detach those listeners after the fragment's fields have been
 * cleared. unbind must run once, after the constructor; a second call throws.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.PlayerSeekbar;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordingListenFragment_ViewBinding implements Unbinder {
  /**
   * Set to the bound fragment in the constructor and to null by unbind. A null value is how unbind
   * detects a repeated call.
   */
  private RecordingListenFragment fragment;

  /**
   * Held only so unbind can remove the click listener. It is the same view as
   * fragment.ivBtnPlaySpeed, but that field is nulled first during unbind.
   */
  private View playSpeedView;
  private View playModeView;
  private View playView;

  @UiThread
  public RecordingListenFragment_ViewBinding(final RecordingListenFragment fragment, View source) {
    AppMethodBeat.i(54877);
    this.fragment = fragment;

    // Each findRequiredViewAsType throws when the id is missing from source or the view has a
    // different type. The quoted text names the field in that error.
    fragment.nsvSentence = Utils.findRequiredViewAsType(source, R.id.nsv_sentence, "field 'nsvSentence'", NestedScrollView.class);
    fragment.playSpan = Utils.findRequiredViewAsType(source, R.id.ll_play_span, "field 'playSpan'", LinearLayout.class);
    fragment.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    fragment.tv_tip_slide_top = Utils.findRequiredViewAsType(source, R.id.tv_slide_top, "field 'tv_tip_slide_top'", TextView.class);
    fragment.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrc_sentence, "field 'mLrcView'", NewLrcView.class);
    View view;
    // findRequiredView and castView are used as two steps because the untyped view is needed
    // twice: it is stored in playSpeedView and it is given the listener.
    view = Utils.findRequiredView(source, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed' and method 'onViewClicked'");
    fragment.ivBtnPlaySpeed = Utils.castView(view, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed'", ImageView.class);
    playSpeedView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so fast double taps reach onViewClicked once. The fragment
    // tells the three buttons apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(54882);
        fragment.onViewClicked(v);
        AppMethodBeat.o(54882);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode' and method 'onViewClicked'");
    fragment.ivBtnPlayMode = Utils.castView(view, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode'", ImageView.class);
    playModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(54914);
        fragment.onViewClicked(v);
        AppMethodBeat.o(54914);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_play, "field 'btnPlayPause' and method 'onViewClicked'");
    fragment.btnPlayPause = Utils.castView(view, R.id.iv_btn_play, "field 'btnPlayPause'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(54898);
        fragment.onViewClicked(v);
        AppMethodBeat.o(54898);
      }
    });
    fragment.ivQuestionBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_question_background_image, "field 'ivQuestionBackgroundImage'", ImageView.class);
    fragment.pbPlayerProgress = Utils.findRequiredViewAsType(source, R.id.pb_player_progress, "field 'pbPlayerProgress'", PlayerSeekbar.class);
    fragment.mSeekBarParentRl = Utils.findRequiredViewAsType(source, R.id.player_seek_rl, "field 'mSeekBarParentRl'", RelativeLayout.class);
    fragment.mLrcTv = Utils.findRequiredViewAsType(source, R.id.lrc_txt, "field 'mLrcTv'", TextView.class);
    AppMethodBeat.o(54877);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54878);
    RecordingListenFragment target = fragment;
    // A second unbind finds fragment already null. The trace exit is recorded before throwing so
    // that entries and exits stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54878);
      throw e;
    }
    // Cleared before the fields so any later call fails at the check above.
    fragment = null;

    target.nsvSentence = null;
    target.playSpan = null;
    target.appBar = null;
    target.tv_tip_slide_top = null;
    target.mLrcView = null;
    target.ivBtnPlaySpeed = null;
    target.ivBtnPlayMode = null;
    target.btnPlayPause = null;
    target.ivQuestionBackgroundImage = null;
    target.pbPlayerProgress = null;
    target.mSeekBarParentRl = null;
    target.mLrcTv = null;

    // Listeners are removed through the saved views because the fragment's own references were
    // nulled just above. Without this, the anonymous listeners left on the views would keep
    // holding the fragment.
    playSpeedView.setOnClickListener(null);
    playSpeedView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    playView.setOnClickListener(null);
    playView = null;
    AppMethodBeat.o(54878);
  }
}
