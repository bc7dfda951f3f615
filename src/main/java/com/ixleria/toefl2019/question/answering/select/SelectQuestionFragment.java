/*
 * Shows one choice question and sends the picked answers up to AnsweringActivity. newInstance
 * packs the question and the isMore flag into the arguments, which onCreate and onFirstVisible
 * read back. On first visibility the fragment fills in the stem, shows the multi-choice hint when
 * isMore is set, and builds the option list using the number of valid answers as the pick cap. The
 * adapter's listener darkens the next button once that many options are picked, and submitAnswer
 * submits only at that point.
 */
package com.ixleria.toefl2019.question.answering.select;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean;
import com.ixleria.toefl2019.question.answering.AnswerListener;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.question.answering.BaseAnsweringFragment;
import com.ixleria.toefl2019.utils.QuestionIconUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionFragment extends BaseAnsweringFragment {
    @BindView(R.id.tv_select_question_topic)
    TextView tvQuestionTopic;

    @BindView(R.id.tv_multi_choice_hint)
    TextView tvMultiChoiceHint;

    @BindView(R.id.rv_question_select)
    RecyclerView rvQuestionSelect;

    @BindView(R.id.ll_sunshade)
    LinearLayout llSunshade;

    private SelectQuestionAdapter adapter;

    /**
     * Set from isMore; it controls only the hint, because the pick cap comes from the answer
     * count.
     */
    boolean multiChoice;

    public static SelectQuestionFragment newInstance(QuestionBean QuestionBean, boolean isMore) {
        SelectQuestionFragment instance = new SelectQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMore", isMore);
        bundle.putSerializable("QuestionBean", QuestionBean);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            multiChoice = bundle.getBoolean("isMore");
            // questionBean is a field inherited from BaseAnsweringFragment.
            questionBean = (QuestionBean) bundle.getSerializable("QuestionBean");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_question;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Calls the base class's initData directly, because this class overrides initData with an
        // empty body.
        super.initData();
        // The arguments are read again here, with false as the default for isMore.
        Bundle bundle = getArguments();
        if (bundle != null) {
            multiChoice = bundle.getBoolean("isMore", false);
            questionBean = (QuestionBean) bundle.getSerializable("QuestionBean");
        }
        tvQuestionTopic.setText(QuestionIconUtils.createIconSpan(getActivity(), questionBean.getType(),questionBean.getStem()));

        // The number of valid answers is both the adapter's pick cap and the threshold for the
        // next button; 2 answers give a multi-select list capped at 2, while 1 gives a
        // single-select list even when isMore is true.
        final int answerCount = questionBean.getValidation().getValid_response().getValue().size();
        if (multiChoice) {
            tvMultiChoiceHint.setVisibility(View.VISIBLE);
            tvMultiChoiceHint.setText(String.format(getString(R.string.multi_choice_number_hint), "" + answerCount));
        } else {
            tvMultiChoiceHint.setVisibility(View.GONE);
        }
        rvQuestionSelect.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectQuestionAdapter(getActivity(), questionBean.getOptions(), answerCount);
        adapter.setListener(new AnswerListener() {
            @Override
            public void onAnswersReady(List<String> answers) {
                // The button turns dark once at least answerCount options are picked and stays
                // grey below that.
                if (answers.size() >= answerCount) {
                    nextButton.setBackgroundResource(R.color.black_FF424966);
                } else {
                    nextButton.setBackgroundResource(R.color.gray_FF848BA2);
                }
            }
        });
        rvQuestionSelect.setAdapter(adapter);
        rvQuestionSelect.setFocusableInTouchMode(false);
        rvQuestionSelect.requestFocus();
    }

    @Override
    public void submitAnswer() {
        getElapsedTime();
        List<String> selectedLabels = adapter.getSelectedLabels();
        int count = questionBean.getValidation().getValid_response().getValue().size();
        int size = selectedLabels.size();
        // Below the required count the tap does nothing, matching the grey button state.
        if (size >= count) {
            ArrayList<Integer> selectedPositions = adapter.selectedPositions;

            // The inherited player is released before handing over; the elapsed time goes to the
            // activity as a string together with the sorted picked letters, and getActivity must
            // be an AnsweringActivity for the cast.
            releasePlayer();
            ((AnsweringActivity) getActivity()).submitAnswer(getElapsedTime() + "",
                    adapter.getSelectedLabels());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onInvisible() {

    }
}
