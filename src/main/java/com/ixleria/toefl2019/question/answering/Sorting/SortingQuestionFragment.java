/*
 * Sorting question page. The question arrives serialized in the fragment arguments, and on first
 * visibility the stem is shown with a type icon and the options are listed in a vertical
 * RecyclerView. A long press drags a row up or down, and each move swaps entries in the question's
 * own options list, which the adapter also holds. Submitting sends the option values in their
 * current order, with the elapsed time, to the activity. When the overlay appears after the audio,
 * a drag guide is laid over the window until it is tapped.
 */
package com.ixleria.toefl2019.question.answering.Sorting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.question.answering.BaseAnsweringFragment;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.QuestionIconUtils;

import java.util.Collections;
import java.util.List;

public class SortingQuestionFragment extends BaseAnsweringFragment {

    @BindView(R.id.tv_select_question_topic)
    TextView tvQuestionTopic;

    @BindView(R.id.iv_assistant_sound_play_state)
    ImageView ivAssistantSoundPlayState;

    @BindView(R.id.tv_assistant_sound_play_time)
    TextView tvAssistantSoundPlayTime;
   Unbinder unbinder3;

    @BindView(R.id.rv_question_sorting)
    RecyclerView rvQuestionSorting;

    @BindView(R.id.ll_sunshade)
    LinearLayout llSunshade;

    private SortingAdapter adapter;

    /**
     * The question is stored under the key QuestionBean and read back in onCreate for
     * onFirstVisible to use.
     */
    public static SortingQuestionFragment newInstance(ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean questionBean) {
        SortingQuestionFragment fragment = new SortingQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionBean", questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    public SortingQuestionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Pages must be built through newInstance, because onFirstVisible dereferences
            // questionBean without a null check.
            questionBean = (ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean) bundle.getSerializable("QuestionBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class; unbinder3 releases it in
        // onDestroyView.
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        tvQuestionTopic.setText(QuestionIconUtils.createIconSpan(getActivity(), questionBean.getType(), questionBean.getStem()));
        rvQuestionSorting.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvQuestionSorting.setFocusableInTouchMode(false);
        // The adapter receives the options list itself, so swaps made in onMove change what
        // getValues returns.
        adapter = new SortingAdapter(getActivity(), questionBean.getOptions());
        touchHelper.attachToRecyclerView(rvQuestionSorting);
        rvQuestionSorting.setAdapter(adapter);
        rvQuestionSorting.setFocusableInTouchMode(false);
        rvQuestionSorting.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder3.unbind();
    }

    @Override
    public void submitAnswer() {
        getElapsedTime();

        // Values are read in their dragged order before the player is released; the time goes to
        // the activity as a decimal string of milliseconds.
        List<String> answers = adapter.getValues();
        releasePlayer();
        ((AnsweringActivity) getActivity()).submitAnswer("" + getElapsedTime(), answers);
    }

    @Override
    public void showSunshade() {
        if (llSunshade != null) {
            llSunshade.setVisibility(View.VISIBLE);
            showGuide(this.getActivity());
        }
        playStartTime = System.currentTimeMillis();
    }

    /**
     * 显示拖动排序的引导图
     */
    public void showGuide(final Activity activity) {
        // The guide is added while this preference reads true; tapping it stores false, so it is
        // not added again afterwards.
        if (PrefsUtils.isPrefTrueByDefault("SortingQuestionFragment")) {
            final View guideView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_guide_sort_question, null);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != guideView) {
                        //记录已看过引导并移除
                        PrefsUtils.saveBoolPref("SortingQuestionFragment", false);
                        ((FrameLayout) activity.getWindow().getDecorView()).removeView(guideView);
                    }
                }
            });
            ((FrameLayout) activity.getWindow().getDecorView()).addView(guideView);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sorting_question;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Drag handling for the option rows; swiping is turned off.
     */
    ItemTouchHelper touchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {

        //设置滑动类型标记
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //允许上下左右的拖动
            int dragFlag=0;
            // A grid allows drags in four directions, a linear list only up and down, and any
            // other layout manager gets no drag at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag=ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag=ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

            //不允许滑动
            int swipeFlag=0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        //当Item被长按的时候是否可以拖动
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        //拖动的回调
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves one item by adjacent swaps, e.g. [A, B, C] from 0 to 2 gives [B, A, C] then
            // [B, C, A]; from 2 to 0 gives [A, C, B] then [C, A, B]. Returning true tells the
            // helper the move was applied.
            int fromPosition=viewHolder.getAdapterPosition();
            int toPosition=target.getAdapterPosition();

            if (fromPosition < toPosition) {
                for (int i=fromPosition; i < toPosition; i++) {
                    Collections.swap(questionBean.getOptions(), i, i + 1);
                }
            } else {
                for (int i=fromPosition; i > toPosition; i--) {
                    Collections.swap(questionBean.getOptions(), i, i - 1);
                }
            }

            //通知列表移动位置
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        //滑动
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        //拖动选中的view回调
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // A non-idle state means a drag has started: the row is highlighted and the device
            // vibrates for 70 ms.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_solid_fff1f3fa_stroke_4d848ba2_r10);
                Vibrator mVibrator=(Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                mVibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        //Item被选中后恢复的回调
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_solid_ffffffff_stroke_ff848ba2_r10);
            // Rebinds every row after the drop so all rows match the reordered list.
            adapter.notifyDataSetChanged();
        }

    });
}
