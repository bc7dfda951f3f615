/*
 * Spoken question list limited to the topic whose id arrives as the intent extra "parentLabelId".
 * It swaps in its own presenter, and both the first load and reloads fetch questions by that
 * parent. When a question's download completes, it finds the question, preferring the cached copy,
 * and opens the task screen matched from the name. It also handles event 900069, which carries an
 * answering-check response, a question name and a ready bundle. From that event it adds the test
 * result id and opens the matching task screen.
 */
package com.ixleria.toefl2019.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskFourActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenTopicQuestionListActivity extends BaseConversationListActivity implements
    ItemSelectListener {

  /**
   * Null when the launching intent has no "parentLabelId" extra.
   */
  private String parentLabelId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    AppMethodBeat.i(54317);
    practiceType = 4;
    // Read before super.onCreate, so the id is already set if the base setup triggers a load.
    parentLabelId = getIntent().getStringExtra("parentLabelId");
    super.onCreate(savedInstanceState);
    getCommonPperation().setTitle(getString(R.string.spoken_topic));
    AppMethodBeat.o(54317);
  }

  @Override
  protected void initPresenter() {
    AppMethodBeat.i(54318);
    practicePresenter = new ListenPracticePresenter();
    practicePresenter.attachView(this);
    AppMethodBeat.o(54318);
  }

  @Override
  protected void loadQuestions() {
    AppMethodBeat.i(54319);
    practicePresenter.loadQuestionsByParent(parentLabelId, false);
    AppMethodBeat.o(54319);
  }

  @Override
  protected void reloadQuestions() {
    AppMethodBeat.i(54320);
    practicePresenter.loadQuestionsByParent(parentLabelId, false);
    AppMethodBeat.o(54320);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    AppMethodBeat.i(54321);
    VdsAgent.onClick(this, v);
    super.onClick(v);
    AppMethodBeat.o(54321);
  }

  @Override
  public void handleMessage(EventMessage mQEvent) {
    AppMethodBeat.i(54322);
    super.handleMessage(mQEvent);

    // Needs data, arg and extra all present. data is taken as the response, arg as the question name
    // and extra as the launch bundle.
    if (mQEvent.what == 900069
        && mQEvent.data != null && mQEvent.arg != null && mQEvent.extra != null ) {

      CheckoutAnsweringResponse question = (CheckoutAnsweringResponse) mQEvent.data;
      // A missing obj or a result id of zero or less stops here with a toast, so no task screen
      // opens without a positive id.
      if( question.getObj() == null || question.getObj().getTestResultId() <= 0 ) {
        toast("获取做题ID失败，请稍后重试");
        AppMethodBeat.o(54322);
        return;
      }

      // The name is matched as given, without the lowercasing and space removal used in
      // onDownloadProgress2, so "Task1" or "task 1" matches no branch.
      String name = (String) mQEvent.arg;
      Bundle bundle = (Bundle) mQEvent.extra;
      // Stored as a decimal string, e.g. id 4821 becomes "4821", in the same Bundle object that
      // came with the event.
      bundle.putString("TestResultId", question.getObj().getTestResultId() + "");

      if (name.contains("task1")) {
        getCommonPperation().openActivity(SpokenQuestionTaskOneActivity.class, bundle);
      } else if (name.contains("task2")) {
        getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
      }
      else if (name.contains("task3")) {
        getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
      } else if (name.contains("task4")) {
        getCommonPperation().openActivity(SpokenQuestionTaskFourActivity.class, bundle);
      } else {
        BaseApplication.toast("task 识别错误");
      }

    }
    AppMethodBeat.o(54322);
  }

  @Override
  protected void onDownloadProgress2(final IxleriaDownLoadInfo downloadInfo,final int labelID) {
    AppMethodBeat.i(54323);

    Bundle bundle = null;
    String name = "";
    for (QuestionListResponse.ObjBean label : questionList) {
      if (label == null || label.getToeflQuestionInfoVoS() == null) {
        continue;
      }
      for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean question : label.getToeflQuestionInfoVoS()) {
        if (!question.getQuestionCode().equals(downloadInfo.getQuestionCode()) || question.getLabelId() != labelID) {
          continue;
        }

        // Swaps in the matching entry from questionCache when one exists. If more than one cached
        // label holds a match, the one seen last is kept, because the break ends only the
        // innermost loop.
        if (questionCache != null) {
          for (QuestionListResponse.ObjBean label2 : questionCache) {
            if (label2.getLabelId() == question.getLabelId()) {
              for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean question2 : label2.getToeflQuestionInfoVoS()) {
                if (question2.getLabelId() == question.getLabelId() && question2.getQuestionCode().equals(question.getQuestionCode())) {
                  question = question2;
                  break;
                }
              }
            }
          }
        }

        name = question.getQuestionName();
        String code = question.getQuestionCode();

        bundle = createLabelBundle(downloadInfo, question.getLabelId(), question.getQuestionName());
        bundle.putString("questionCode", question.getQuestionCode());
        bundle.putBoolean("isNeedResultPage", question.isHasResult());
        // Puts the label from questionList into the bundle, even when the question itself came
        // from the cache.
        bundle.putSerializable("QuestionLabel", label);
        break;
      }
      // Leaving the outer loop here keeps the first label with a match.
      if( bundle != null ) {
        //进入答题
        break;
      }
    }
    // Without a match, the method toasts and returns before any routing.
    if (bundle == null) {
      BaseApplication.toast("bundle make failure");
      AppMethodBeat.o(54323);
      return;
    }

    // Example: "Task 4 Lecture" becomes "task4lecture", which fails the task1 to task3 checks and
    // opens the task-four screen. The task3 branch, like task2, opens the task-two screen.
    name = name.toLowerCase().replaceAll(" ", "");
    if (name.contains("task1")) {
      getCommonPperation().openActivity(SpokenQuestionTaskOneActivity.class, bundle);
    } else if (name.contains("task2")) {
      getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
    }
    else if (name.contains("task3")) {
      getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
    } else if (name.contains("task4")) {
      getCommonPperation().openActivity(SpokenQuestionTaskFourActivity.class, bundle);
    } else {
      BaseApplication.toast("task 识别错误");
    }
    AppMethodBeat.o(54323);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this,hasFocus);
  }
}
