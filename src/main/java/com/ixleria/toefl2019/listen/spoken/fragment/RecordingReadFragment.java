/*
 * Runs the reading step of a spoken recording task. initData plays preAudioPath, and when the
 * playback listener reports the end, the recording state is shown and a countdown of readingTime
 * starts. The passage text comes from the first question stem and goes into recordingReadTv, which
 * ButterKnife binds through @BindView in onCreateView. There is no stage field, so every
 * end-of-playback event starts the countdown.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.view.CircleProgressBar;
import com.ixleria.toefl2019.view.VoicePlayIcon;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordingReadFragment extends BaseRecordingFragment {

  /**
   * Filled by RecordingReadFragment_ViewBinding when ButterKnife.bind runs, and set back to null
   * by its unbind.
   */
  @BindView(R.id.recordingReadTv)
  TextView recordingReadTv;

  public static RecordingReadFragment newInstance(Bundle bundle) {
    AppMethodBeat.i(54836);
    RecordingReadFragment fragment = new RecordingReadFragment();
    fragment.setArguments(bundle);
    AppMethodBeat.o(54836);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppMethodBeat.i(54837);
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Binding needs the view returned by super.onCreateView. The other four views are looked up by
    // id directly because they carry no @BindView here.
    unbinder2 = ButterKnife.bind(this, view);
    coverImage = (ImageView) view.findViewById(R.id.recordingReadImg);
    voiceIcon = (VoicePlayIcon) view.findViewById(R.id.recordingWaveView);
    progressBar = (CircleProgressBar) view.findViewById(R.id.recordingPrepareCountTimeTv);
    timerText = (TextView) view.findViewById(R.id.recordingPrepareTimeTv);
    AppMethodBeat.o(54837);
    return view;
  }

  @Override
  protected void showQuestionText() {
    AppMethodBeat.i(54838);
    super.showQuestionText();
    // Only the first stem is used; a null level or an empty list leaves the text as it is.
    if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null && examData.getObj().getQuestionInfo().getQuestion().getStems()
      != null && examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 0) {
      recordingReadTv.setText(Html.fromHtml(examData.getObj().getQuestionInfo().getQuestion().getStems().get(0)));
    }
    AppMethodBeat.o(54838);
  }

  @Override
  protected void initData() {
    AppMethodBeat.i(54839);
    // When disabled, neither base initialisation nor playback runs.
    if (!enabled) {
      AppMethodBeat.o(54839);
      return;
    }
    super.initData();
    // Playback starts here without the isRecordAllowed check that the question step makes.
    playAudioFile(preAudioPath);
    AppMethodBeat.o(54839);
  }

  @Override
  protected void stopPlayback() {
    AppMethodBeat.i(54840);
    super.stopPlayback();
    AppMethodBeat.o(54840);
  }

  @Override
  protected PlaybackListener createPlayerCallback() {
    AppMethodBeat.i(54841);
    // The cached listener is returned when present. Otherwise a new one is built on each call and
    // not stored by this method.
    if (playCallback != null) {
      AppMethodBeat.o(54841);
      return playCallback;
    }
    PlaybackListener callback = new PlaybackListener() {
      @Override
      public void onStateChanged(int state) {
        AppMethodBeat.i(54930);
        switch (state) {
          // States -1 and 3 both show the recording state and call startCountDown, once for each
          // such event.
          case -1:
          case 3:
            showRecordingState();
            startCountDown(readingTime);
            break;
          case 4:
            audioPlayer.start();
            hideLoading();//loading圆圈消失
            showPlayingState();//开始播放按钮状态
            break;
          // State 5 only shows the loading spinner; state 4 hides it again.
          case 5:
            showLoading();//loading圆圈出现
            break;
          default:
        }
        AppMethodBeat.o(54930);
      }

      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onDuration(int duration) {

      }

      @Override
      public void onReset() {

      }

      @Override
      public void onCleanup() {

      }
    };
    AppMethodBeat.o(54841);
    return callback;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_spoken_recording_read;
  }


}
