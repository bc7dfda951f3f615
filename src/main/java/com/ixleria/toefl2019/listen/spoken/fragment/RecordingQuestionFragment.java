/*
 * Runs the question step of a spoken recording task as a chain of audio playbacks tracked by
 * playStage. initData plays the question audio (stage 3). When it ends, the listener plays the
 * preAudioFileName asset (stage 4), and when that ends a countdown of waitingTime starts (stage
 * 5). onCountDownFinished then plays the startAudioFileName asset (stage 6), and when that ends
 * stopPlayback asks the activity to request permission and record. showQuestionText picks which
 * question stem to display based on taskType.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.view.CircleProgressBar;
import com.ixleria.toefl2019.view.VoicePlayIcon;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordingQuestionFragment extends BaseRecordingFragment {

  TextView questionText;

  /**
   * Stays 1 until initData starts playback. Only stages 3, 4 and 6 drive the playback listener;
   * stage 5 means the countdown is running.
   */
  private int playStage = 1;

  public static RecordingQuestionFragment newInstance(Bundle bundle) {
    AppMethodBeat.i(54917);
    RecordingQuestionFragment fragment = new RecordingQuestionFragment();
    fragment.setArguments(bundle);
    AppMethodBeat.o(54917);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppMethodBeat.i(54918);
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // questionText must be looked up before showQuestionText runs below, since that method writes
    // into it.
    unbinder2 = ButterKnife.bind(this, view);
    coverImage = (ImageView) view.findViewById(R.id.recordingReadImg);
    voiceIcon = (VoicePlayIcon) view.findViewById(R.id.recordingWaveView);
    progressBar = (CircleProgressBar) view.findViewById(R.id.recordingPrepareCountTimeTv);
    timerText = (TextView) view.findViewById(R.id.recordingPrepareTimeTv);
    questionText = (TextView) view.findViewById(R.id.recordingQuestionTv);

    showQuestionText();
    AppMethodBeat.o(54918);
    return view;
  }

  @Override
  protected void showQuestionText() {
    AppMethodBeat.i(54919);
    super.showQuestionText();
    // A missing object at any level, or an empty stem list, leaves questionText unchanged.
    if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null && examData.getObj().getQuestionInfo().getQuestion().getStems()
      != null && examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 0) {
      // Task types 1 and 4 show the first stem; any other type shows the second, and only if at
      // least two stems exist. For example, taskType 2 with one stem sets no text.
      if (taskType == 1 || taskType == 4) {
        questionText.setText(Html.fromHtml(examData.getObj().getQuestionInfo().getQuestion().getStems().get(0)));
      } else if (examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 1) {
        questionText.setText(Html.fromHtml(examData.getObj().getQuestionInfo().getQuestion().getStems().get(1)));
      }
    }
    AppMethodBeat.o(54919);
  }

  @Override
  protected void initData() {
    AppMethodBeat.i(54920);
    // A disabled fragment skips base initialisation and playback entirely.
    if (!enabled) {
      AppMethodBeat.o(54920);
      return;
    }
    super.initData();

    // Nothing is played when isRecordAllowed() returns false.
    if (!isRecordAllowed()) {
      AppMethodBeat.o(54920);
      return;
    }

    // The stage must be set before playAudioFile so the end-of-playback callback knows to continue
    // with the guide audio.
    playStage = 3;//题目音频播放中
    playAudioFile(listenAudioPath);
    AppMethodBeat.o(54920);
  }

  @Override
  protected void stopPlayback() {
    AppMethodBeat.i(54921);
    // Replaces the base behaviour without calling super: it only asks the activity to request
    // permission and start recording. Nothing happens when the fragment is detached.
    if ((getSpokenActivity() != null)) {
      getSpokenActivity().requestPermissionAndRecord();
    }
    AppMethodBeat.o(54921);
  }

  @Override
  protected void onCountDownFinished() {
    AppMethodBeat.i(54922);
    if (getActivity() != null) {
      try {
        // If opening the asset throws, playStage stays as it was and nothing plays, so the stage-6
        // step that leads to recording is not reached.
        AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd(startAudioFileName);
        playStage = 6;//开始回答
        playAssetFile(fileDescriptor);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      BaseApplication.toast("activity异常");
    }
    AppMethodBeat.o(54922);
  }

  @Override
  protected PlaybackListener createPlayerCallback() {
    AppMethodBeat.i(54923);
    // Returns the existing listener when one is set. Otherwise a new one is built on each call,
    // and this method does not store it.
    if (playCallback != null) {
      AppMethodBeat.o(54923);
      return playCallback;
    }

    PlaybackListener callback = new PlaybackListener() {
      @Override
      public void onStateChanged(int state) {
        AppMethodBeat.i(54842);
        switch (state) {
          // States -1 and 3 take the same path: each moves the sequence on by one step according
          // to playStage. Other stages, such as 5, are ignored here.
          case -1:
          case 3:
            if (playStage == 3) {//题目音频结束后，播放引导音
              if (getActivity() != null) {
                try {
                  AssetFileDescriptor fileDescriptor2 = getActivity().getAssets().openFd(preAudioFileName);
                  // Set only after openFd succeeds. On failure the stage stays 3, so a repeated -1
                  // or 3 event would try the asset again.
                  playStage = 4;
                  playAssetFile(fileDescriptor2);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                BaseApplication.toast("activity异常");
              }
            } else if (playStage == 4) {//引导语结束后，开始倒计时
              playStage = 5;
              showRecordingState();
              startCountDown(waitingTime);
            } else if (playStage == 6) {
              stopPlayback();
            }
            break;
          case 4:
            audioPlayer.start();
            hideLoading();
            // Guide audio at stage 4 starts without the playing state being shown.
            if (playStage == 3 || playStage == 6) {//播放题目音频或回答提示时，显示播放状态
              showPlayingState();
            }
            break;
          default:
        }
        AppMethodBeat.o(54842);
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

    AppMethodBeat.o(54923);
    return callback;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_spoken_recording_question;
  }
}
