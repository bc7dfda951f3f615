/*
 * Shows one table question, using a TableQuestionAdapter for its stems, and decides when the
 * answer can be submitted. The question bean goes in through newInstance as a serializable
 * argument and is read back in onCreate and again in onFirstVisible. onFirstVisible sets up the
 * adapter and a listener that restyles the next button. submitAnswer sends the selected letters to
 * AnsweringActivity only when enough stems are answered.
 */
package com.ixleria.toefl2019.question.answering.table;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.question.answering.AnswerListener;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.question.answering.BaseAnsweringFragment;
import com.ixleria.toefl2019.utils.QuestionIconUtils;

import java.util.List;

public class TableQuestionFragment extends BaseAnsweringFragment {

    @BindView(R.id.rv_question_table)
    RecyclerView rvQuestionTable;
    @BindView(R.id.tv_select_question_topic)
    TextView tvQuestionTopic;

    @BindView(R.id.iv_assistant_sound_play_state)
    ImageView ivAssistantSoundPlayState;
    @BindView(R.id.tv_assistant_sound_play_time)
    TextView tvAssistantSoundPlayTime;
    @BindView(R.id.tv_table_question_hint)
    TextView tvTableQuestionHint;
    @BindView(R.id.ll_sunshade)
    LinearLayout llSunshade;
    private TableQuestionAdapter adapter;
    @BindView(R.id.tv_next_question)
    TextView tvNextQuestion;


    /**
     * Put the question in the arguments bundle under "QuestionBean", the key that onCreate and
     * onFirstVisible read.
     */
    public static TableQuestionFragment newInstance(ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean questionBean) {
        TableQuestionFragment fragment = new TableQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionBean", questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            questionBean = (ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean) bundle.getSerializable("QuestionBean");
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_table_question;
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        Bundle bundle = getArguments();
        if (bundle != null)
            questionBean = (ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean) bundle.getSerializable("QuestionBean");
        tvQuestionTopic.setText(QuestionIconUtils.createIconSpan(getActivity(), questionBean.getType(), questionBean.getStem()));
        rvQuestionTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only on first visibility, so submitAnswer relies on
        // onFirstVisible having run.
        adapter = new TableQuestionAdapter(getActivity(), questionBean.getStems(), questionBean.getOptions(), false);
        adapter.setAnswerListener(new AnswerListener() {
            @Override
            public void onAnswersReady(List<String> selectedAnswer) {
                // Compares how many stems are answered with the size of the valid-response list.
                // Which stems are answered doesn't matter. Example: with three valid values, two
                // answers leave the button gray and a third turns it dark.
                if (selectedAnswer.size() >= questionBean.getValidation().getValid_response().getValue().size())
                    tvNextQuestion.setBackgroundResource(R.color.black_FF424966);
                else
                    tvNextQuestion.setBackgroundResource(R.color.gray_FF848BA2);
            }
        });
        rvQuestionTable.setAdapter(adapter);
        rvQuestionTable.setFocusableInTouchMode(false);
        rvQuestionTable.requestFocus();//防止RecyclerView到屏幕顶端
    }

    @Override
    public void submitAnswer() {
        getElapsedTime();
        // Uses the same count check as the button listener. Below the count, nothing is submitted
        // and no feedback is given.
        if (adapter.getSelectedLetters().size() >= questionBean.getValidation().getValid_response().getValue().size()) {
            releasePlayer();
            ((AnsweringActivity) getActivity()).submitAnswer("" + getElapsedTime(), adapter.getSelectedLetters());
        }
    }


}
