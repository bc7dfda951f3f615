/*
 * Question list for the intensive listening practice, built on BaseConversationListActivity with
 * practice type 3. When a download report arrives for a question, it finds the matching question
 * in the loaded label groups and opens IntensiveListeningActivity with a listen bundle that also
 * carries the whole label group. Clicks are reported to GrowingIO before the base handling, and
 * header clicks do nothing.
 */
package com.ixleria.toefl2019.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class IntensiveListenQuestionListActivity extends BaseConversationListActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_listen_detail_practise_index;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(55002);
        // practice type has to be set before the base class initializes
        practiceType = 3;
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("");
        // initViews is called here after super.onCreate and the title reset; the override adds
        // nothing to the base setup.
        initViews();
        AppMethodBeat.o(55002);
    }

    @Override
    protected void initViews() {
        AppMethodBeat.i(55004);
        super.initViews();
        AppMethodBeat.o(55004);
    }

    /**
     * The match needs both the question code and the label id to equal the download's values; the
     * first match wins, and both loops stop at it. Null labels and null question lists are
     * skipped, while each question and its code must be non-null.
     */
    @Override
    protected void onDownloadProgress2(IxleriaDownLoadInfo download, int lab) {
        AppMethodBeat.i(55003);
        // The session token is set before the search and the launch.
        SessionStore.getInstance().setToken("original_text");

        Bundle bundle = null;
        for (QuestionListResponse.ObjBean questionLabel : questionList) {
            if (questionLabel == null) {
                continue;
            }
            List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> questions
                    = questionLabel.getToeflQuestionInfoVoS();
            if (questions == null) {
                continue;
            }
            for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean question : questions) {
                if (question.getQuestionCode().equals(download.getQuestionCode())
                        && question.getLabelId() == lab) {
                    bundle = createListenBundle(download, question.getLabelId()+"", question.getQuestionName());
                    bundle.putSerializable("QuestionLabel", questionLabel);
                    break;
                }
            }
            if (bundle != null) {
                break;
            }
        }
        // The activity is opened even when no question matched, in which case the bundle passed is
        // null.
        getCommonPperation().openActivity(IntensiveListeningActivity.class, bundle);
        AppMethodBeat.o(55003);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        AppMethodBeat.i(55005);
        // VdsAgent records the click for GrowingIO before the base class handles it.
        VdsAgent.onClick(this, view);
        super.onClick(view);
        AppMethodBeat.o(55005);
    }

    // header clicks are ignored in this list
    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
