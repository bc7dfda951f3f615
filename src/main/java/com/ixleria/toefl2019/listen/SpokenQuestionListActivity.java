/*
 * Sequential spoken-question list built on the shared conversation-list screen. It sets practice
 * type 4 before the base setup runs. When a question's download finishes, it finds that question
 * in questionList, preferring the matching copy in questionCache, and builds a launch bundle. It
 * then opens a task screen picked from the question's name. The lists come from the base class;
 * this class only reads them.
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
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskFourActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenQuestionListActivity extends BaseConversationListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(55037);
        // Set before super.onCreate, so any use of practiceType during the base class's setup
        // already sees 4.
        practiceType = 4;
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("");
        chooseTitleTv.setText(getString(R.string.spoken_order));

        SessionStore.getInstance().setToken("brush_the_questions_sequentially");
        AppMethodBeat.o(55037);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_listen_order_practise_index;
    }

    @Override
    protected void onDownloadProgress2(final IxleriaDownLoadInfo downloadInfo, final int labelID) {
        AppMethodBeat.i(55039);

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

                // A cached question with the same label id and code replaces the listed one, so
                // name, hasResult and code are read from the cache. The break leaves only the
                // innermost loop, so if several cached labels match, the last one's copy is used.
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
                // The label stored here is the outer one from questionList, not the cached label2.
                bundle.putSerializable("QuestionLabel", label);
                break;
            }
            // Stops the outer loop too, so the first matching label wins.
            if( bundle != null ) {
                //进入答题
                break;
            }
        }
        // No matching question means no bundle; the user gets a toast and no screen is opened.
        if (bundle == null) {
            BaseApplication.toast("bundle make failure");
            AppMethodBeat.o(55039);
            return;
        }

        // Lowercases and strips spaces before matching, e.g. "Task 2 Campus" becomes "task2campus"
        // and opens the task-two screen. Checks run in order task1 to task4, and the first
        // substring found decides.
        name = name.toLowerCase().replaceAll(" ", "");
        if (name.contains("task1")) {
            getCommonPperation().openActivity(SpokenQuestionTaskOneActivity.class, bundle);
        } else if (name.contains("task2")) {
            getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
        }
        else if (name.contains("task3")) {
            // Names containing task3 also open the task-two screen.
            getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
        } else if (name.contains("task4")) {
            getCommonPperation().openActivity(SpokenQuestionTaskFourActivity.class, bundle);
        } else {
            BaseApplication.toast("task 识别错误");
        }
        AppMethodBeat.o(55039);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(55038);
        VdsAgent.onClick(this, v);
        // Click handling is left to the base class; this override only adds the tracing hooks
        // around it.
        super.onClick(v);
        AppMethodBeat.o(55038);
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(55040);
        super.onChildClick(adapter, holder, groupPosition, childPosition);
        AppMethodBeat.o(55040);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
