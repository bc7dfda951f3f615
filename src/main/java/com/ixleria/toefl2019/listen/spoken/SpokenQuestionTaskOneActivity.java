/*
 * Shows the first spoken task, which has only a question text. onCreate builds the task view,
 * fills it from the first stem of examData and highlights it. Once loading finishes, the recording
 * screen opens with task 1. onResume and reloadRecords only defer to the base class.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenQuestionTaskOneActivity extends BaseSpokenQuestionActivity {

    View taskView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54729);
        super.onCreate(savedInstanceState);
        // collapsible takes the task number before the question view is built; questionTitleName
        // and examData are inherited fields read after super.onCreate.
        collapsible = 1;
        getCommonPperation().setTitle(questionTitleName);
        initQuestionView();
        initSelectableTexts();

        AppMethodBeat.o(54729);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(54730);
        super.onResume();
        AppMethodBeat.o(54730);
    }

    private void initQuestionView(){
        AppMethodBeat.i(54731);
        taskView = LayoutInflater.from(this).inflate(R.layout.include_spoken_task_one, null);
        // Here questionTextView comes from the collapsibleTv id, whereas task four uses its own
        // question id; highlightWords then fills it with the first stem.
        questionTextView = taskView.findViewById(R.id.collapsibleTv);
        setSpokenContent(taskView);
        // If any level from examData down to its stems is null or empty, nothing is highlighted
        // and the data is logged as JSON instead.
        if (examData != null&&examData.getObj()!=null&&examData.getObj().getQuestionInfo()!=null&&examData.getObj().getQuestionInfo().getQuestion()!=null&&examData.getObj().getQuestionInfo().getQuestion().getStems()!=null&&examData.getObj().getQuestionInfo().getQuestion().getStems().size()>0) {
            questionText=examData.getObj().getQuestionInfo().getQuestion().getStems().get(0);
            highlightWords(questionTextView, questionText, "Question");
        }else{
            LogUtils.log("SpokenQuestionTaskOneActivity","mExamData"+new Gson().toJson(examData));
        }
        AppMethodBeat.o(54731);
    }

    @Override
    protected void onLoadFinished() {
        AppMethodBeat.i(54732);
        extras.putInt("task",1);
        // The task number is put in the shared extras so the recording screen receives 1.
        getCommonPperation().openActivity(SpokenRecordingActivity.class, extras);
        AppMethodBeat.o(54732);
    }

    @Override
    public void reloadRecords() {
        AppMethodBeat.i(54733);
        super.reloadRecords();
        AppMethodBeat.o(54733);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
