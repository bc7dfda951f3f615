/*
 * Lists the questions under one topic label, taken from the "parentLabelId" intent extra, as a
 * conversation-list screen with practiceType 1. It overrides presenter creation and the load and
 * reload hooks so questions are fetched by that parent label, with reload passing true instead of
 * false. onDownloadProgress2 matches the downloaded question by code and by the state argument as
 * label id, without any cache lookup. It builds the bundle and the ordered entry map for the whole
 * list, then opens the original-and-result screen or, for an unfinished attempt, a dialog to
 * continue answering or start over.
 */
package com.ixleria.toefl2019.listen;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 听力专项练习 -- 话题题目列表
 */
public class ListenTopicQuestionListActivity extends BaseConversationListActivity implements ItemSelectListener {
    /**
     * Null when the intent has no "parentLabelId" extra; it is passed unchanged to every load
     * call.
     */
    private String parentLabelId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54070);
        this.practiceType = 1;
        // Read before super.onCreate so the label id is set before the base class runs its setup.
        parentLabelId = getIntent().getStringExtra("parentLabelId");
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.listen_topic));
        AppMethodBeat.o(54070);
    }

    /**
     * Builds a new presenter and attaches this view on each call; nothing here reuses an earlier
     * one.
     */
    @Override
    protected void initPresenter() {
        AppMethodBeat.i(54071);
        practicePresenter = new ListenPracticePresenter();
        practicePresenter.attachView(this);
        AppMethodBeat.o(54071);
    }


    @Override
    protected void loadQuestions() {
        AppMethodBeat.i(54072);
        // The first load passes false; reloadQuestions passes true for the same label.
        practicePresenter.loadQuestionsByParent(parentLabelId,false);
        AppMethodBeat.o(54072);
    }

    @Override
    protected void reloadQuestions() {
        AppMethodBeat.i(54073);
        practicePresenter.loadQuestionsByParent(parentLabelId,true);
        AppMethodBeat.o(54073);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(54074);
        VdsAgent.onClick(this, v);
        super.onClick(v);
        AppMethodBeat.o(54074);
    }

    /**
     * 进入问题解析列表
     */
    @Override
    protected void onDownloadProgress2(IxleriaDownLoadInfo info, int state) {
        AppMethodBeat.i(54075);
        Bundle bundle = null;
        // Defaults that mean "no unfinished attempt" unless the matched question overwrites them.
        int lastResultState = 1;
        int lastResultId = 0;
        String lastChildCode="";
        for(QuestionListResponse.ObjBean questionData:questionList){
            if(questionData==null||questionData.getToeflQuestionInfoVoS()==null){
                continue;
            }
            for(QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean childQuestion:questionData.getToeflQuestionInfoVoS()){
                // A child matches only if its code equals the download's code and its label id
                // equals state. The first match across all groups is used.
                if(childQuestion.getQuestionCode().equals(info.getQuestionCode())&&childQuestion.getLabelId()==state){
                    bundle = createListenBundle(info, childQuestion.getLabelId() + "", childQuestion.getQuestionName());
                    bundle.putSerializable("QuestionLabel", questionData);
                    bundle.putBoolean("isNeedResultPage",childQuestion.isHasResult());
                    lastChildCode=childQuestion.getLastResultChildCode();
                    lastResultId = childQuestion.getLastResultId();
                    lastResultState = childQuestion.getLastResultSate();
                    break;
                }
            }

            if(bundle!=null){
                break;
            }
        }
        // Every group's children go into one insertion-ordered map keyed by label id joined to
        // question code, for example 7 and "B2" giving "7B2". A duplicate key keeps its first
        // position but takes the later value.
        LinkedHashMap<String,EntryListDataModel> linkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionListResponse.ObjBean questionData = questionList.get(i);
            List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> questions = questionData.getToeflQuestionInfoVoS();
            if(questions==null||questions.size()<=0){
                continue;
            }
            for (int j = 0; j < questions.size(); j++) {
                QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean childQuestion = questions.get(j);
                EntryListDataModel entryListDataModel = new EntryListDataModel();
                entryListDataModel.setLabelID(questionData.getLabelId());
                entryListDataModel.setLableName(questionData.getLabelName());
                entryListDataModel.setQuestionCode(childQuestion.getQuestionCode());
                entryListDataModel.setQuestionName(childQuestion.getQuestionName());
                entryListDataModel.setHasResult(childQuestion.isHasResult());
                linkedHashMap.put(questionData.getLabelId()+childQuestion.getQuestionCode(),entryListDataModel);

            }
        }
        EntryListMapBox entryListMapBox = new EntryListMapBox();
        entryListMapBox.setBox(linkedHashMap);
        bundle.putSerializable("EntryListData", entryListMapBox);
        // Continue-or-restart is offered only for state 0 with a non-empty child code and a
        // nonzero result id.
        if(lastResultState==0&& !TextUtils.isEmpty(lastChildCode)&&lastResultId!=0){
            showContinueDialog(bundle,lastChildCode,lastResultId);
        }else{
            getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
        }
        AppMethodBeat.o(54075);
    }
    /**
     * The continue button adds the result id as a string and the child code, then opens
     * AnsweringActivity. The start-over button ensures a presenter exists and opens
     * TopicOriginalAndResultActivity with the bundle as built.
     */
    public void showContinueDialog(final Bundle bundle, final String childCode, final int resultId){
        AppMethodBeat.i(54076);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setView(R.layout.dialog_checkout_aswering)
                .setPadding2(10, 0, 10, 0)
                .setGravity(Gravity.CENTER)
                .addClickListener(R.id.tv_continue_answering, true, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(54154);
                        VdsAgent.onClick(this, v);
                        bundle.putString("TestResultId",resultId+"");
                        bundle.putString("ChildQusetionCode",childCode);
                        getCommonPperation().openActivity(AnsweringActivity.class, bundle);
                        AppMethodBeat.o(54154);
                    }
                })
                .addClickListener(R.id.tv_start_over_again, true, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(54396);
                        VdsAgent.onClick(this, v);
                        if(practicePresenter==null){
                            initPresenter();
                        }
                        getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
                        AppMethodBeat.o(54396);
                    }
                })
                .setSize(-1, -2)
                .setCancelOnTouchOutside(true)
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        AppMethodBeat.o(54076);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
