/*
 * Binds the views of an inflated layout to fields of TopicOriginalFragment and routes taps on
 * three image buttons (play speed, play mode, play/pause) to the fragment's onViewClicked. The
 * constructor does every lookup at once, so it needs the inflated root as source. unbind undoes it
 * by nulling every bound field and then removing the three click listeners. The three clickable
 * views are also kept in this object's own fields, because unbind clears the target's fields
 * before it detaches the listeners. A second unbind on the same instance throws.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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

public class TopicOriginalFragment_ViewBinding implements Unbinder {
  private TopicOriginalFragment target;

  /**
   * Kept so unbind can detach the listeners set in the constructor; all three are null after
   * unbind.
   */
  private View playSpeedView;
  private View playModeView;
  private View playPauseView;

  @UiThread
  public TopicOriginalFragment_ViewBinding(final TopicOriginalFragment target, View source) {
    // Matrix trace calls bracket each method body, and every exit path records its own exit.
    AppMethodBeat.i(54650);
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent from source or the
    // view has another type, with the quoted field name in the message.
    target.playSpan = Utils.findRequiredViewAsType(source, R.id.ll_play_span, "field 'playSpan'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.tv_tip_slide_top = Utils.findRequiredViewAsType(source, R.id.tv_slide_top, "field 'tv_tip_slide_top'", TextView.class);
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrc_sentence, "field 'mLrcView'", NewLrcView.class);
    target.tvGoAnswering = Utils.findRequiredViewAsType(source, R.id.tv_go_answering, "field 'tvGoAnswering'", TextView.class);
    View view;
    // The clickable views are first found as plain View so that a failure names both the field and
    // the click method, then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed' and method 'onViewClicked'");
    target.ivBtnPlaySpeed = Utils.castView(view, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed'", ImageView.class);
    playSpeedView = view;
    // DebouncingOnClickListener lets one click through and ignores the rest until its posted reset
    // runs, so quick repeated taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(54607);
        // All three buttons share onViewClicked and pass the tapped view, so the fragment has to
        // tell them apart by view id.
        target.onViewClicked(p0);
        AppMethodBeat.o(54607);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode' and method 'onViewClicked'");
    target.ivBtnPlayMode = Utils.castView(view, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode'", ImageView.class);
    playModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(54550);
        target.onViewClicked(p0);
        AppMethodBeat.o(54550);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_play, "field 'btnPlayPause' and method 'onViewClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.iv_btn_play, "field 'btnPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(54603);
        target.onViewClicked(p0);
        AppMethodBeat.o(54603);
      }
    });
    target.ivQuestionBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_question_background_image, "field 'ivQuestionBackgroundImage'", ImageView.class);
    target.ivQuestionDifficultyIcon = Utils.findRequiredViewAsType(source, R.id.iv_question_difficulty_icon, "field 'ivQuestionDifficultyIcon'", ImageView.class);
    target.pbPlayerProgress = Utils.findRequiredViewAsType(source, R.id.pb_player_progress, "field 'pbPlayerProgress'", PlayerSeekbar.class);
    target.mSeekBarParentRl = Utils.findRequiredViewAsType(source, R.id.player_seek_rl, "field 'mSeekBarParentRl'", RelativeLayout.class);
    AppMethodBeat.o(54650);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54651);
    TopicOriginalFragment target = this.target;
    if (target == null) {
      // A second unbind fails here, and the trace exit is recorded before the throw so entry and
      // exit stay paired.
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54651);
      throw localIllegalStateException;
    }
    this.target = null;

    target.playSpan = null;
    target.appBar = null;
    target.tv_tip_slide_top = null;
    target.mLrcView = null;
    target.tvGoAnswering = null;
    target.ivBtnPlaySpeed = null;
    target.ivBtnPlayMode = null;
    target.btnPlayPause = null;
    target.ivQuestionBackgroundImage = null;
    target.ivQuestionDifficultyIcon = null;
    target.pbPlayerProgress = null;
    target.mSeekBarParentRl = null;

    // Removing the listeners means these views no longer hold anonymous listeners that reference
    // the fragment.
    playSpeedView.setOnClickListener(null);
    playSpeedView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    AppMethodBeat.o(54651);
  }
}
