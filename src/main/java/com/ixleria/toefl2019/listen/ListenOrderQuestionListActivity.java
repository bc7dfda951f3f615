/*
 * Runs the sequential listening practice list, a conversation-list screen with practiceType 2.
 * When onDownloadProgress2 fires for a question, it finds the matching child question in
 * questionList, using a matching entry from questionCache when there is one. It builds a bundle
 * that includes the whole list flattened into an ordered entry map. It then either opens the
 * original-and-result screen or, when an unfinished attempt is recorded, offers a dialog to
 * continue answering or start over. Tapping a group header opens the paper result screen for
 * groups that have paper results. A one-time guide overlay appears after questions load, tracked
 * by a preference keyed by this class's simple name.
 */
package com.ixleria.toefl2019.listen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 听力专项练习 -- 顺序列表
 */
public class ListenOrderQuestionListActivity extends BaseConversationListActivity implements ItemSelectListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54188);
        // Assigned before super.onCreate so the value is already set while the base class runs its
        // setup.
        this.practiceType = 2;
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("");
        // Tags the session with the sequential-practice token; ListenTopicListActivity sets a
        // different token for topic practice.
        SessionStore.getInstance().setToken("brush_the_questions_sequentially");
        AppMethodBeat.o(54188);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(54189);
        VdsAgent.onClick(this, v);
        super.onClick(v);
        AppMethodBeat.o(54189);
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54190);
        super.onHeaderClick(adapter, holder, groupPosition);
        Bundle bundle = new Bundle();
        // Bounds check: a header position at or past the list size does nothing beyond the base
        // handling.
        if(questionList!=null&&questionList.size()>groupPosition) {
            QuestionListResponse.ObjBean data = questionList.get(groupPosition);
            // Only groups that contain a paper result open the result screen; it receives their
            // result ids and the whole list.
            if(data.isContainPaperResult()) {
                bundle.putString("resultIds", data.getResultIdS());
                bundle.putSerializable("ConversationDatas", questionList);
                getCommonPperation().openActivity(TestPaperResultActivity.class, bundle);
            }
        }
        AppMethodBeat.o(54190);
    }

    /**
     * 进入问题解析列表
     */
    @Override
    protected void onDownloadProgress2(IxleriaDownLoadInfo info, int state) {
        AppMethodBeat.i(54191);
        // These defaults mean "no unfinished attempt". The continue dialog below needs state 0, a
        // non-empty child code and a nonzero id, so it is skipped unless a matched question
        // overwrites all three.
        int lastResultState = 1;
        int lastResultId = 0;
        String lastChildCode="";
        Bundle bundle = null;
        for(QuestionListResponse.ObjBean questionData:questionList){
            if(questionData==null||questionData.getToeflQuestionInfoVoS()==null){
                continue;
            }
            for(QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean childQuestion:questionData.getToeflQuestionInfoVoS()){
                // A match needs both the download's question code and a label id equal to the
                // state argument, which is used as a label id here. For example, code "Q1" with
                // state 5 matches only a child with code "Q1" and labelId 5.
                if(childQuestion.getQuestionCode().equals(info.getQuestionCode())&&childQuestion.getLabelId()==state){
                    QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean newChildQuestion = null;
                    // Looks for the same label id and question code in questionCache. The break
                    // leaves only the innermost loop, so if several cached groups share the label
                    // id, the last one holding a match wins.
                    if(questionCache!=null) {
                        for (QuestionListResponse.ObjBean childLabel : questionCache) {
                            if (childLabel.getLabelId() == childQuestion.getLabelId()) {
                                for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean newChild : childLabel.getToeflQuestionInfoVoS()) {
                                    if (newChild.getLabelId() == childQuestion.getLabelId() && newChild.getQuestionCode().equals(childQuestion.getQuestionCode())) {
                                        newChildQuestion = newChild;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // With no cache hit, the entry from questionList itself supplies the bundle
                    // and last-result values.
                    if(newChildQuestion==null) newChildQuestion=childQuestion;
                    bundle = createListenBundle(info, newChildQuestion.getLabelId() + "", newChildQuestion.getQuestionName());
                    bundle.putBoolean("isNeedResultPage",newChildQuestion.isHasResult());
                    // The group attached is the one from questionList, even when the child data
                    // came from the cache.
                    bundle.putSerializable("QuestionLabel", questionData);
                    lastChildCode=newChildQuestion.getLastResultChildCode();
                    lastResultId = newChildQuestion.getLastResultId();
                    lastResultState = newChildQuestion.getLastResultSate();
                    break;
                }
            }
            // Stops at the first matching child across all groups.
            if(bundle!=null){
                break;
            }
        }
        if(bundle!=null) {
            // Flattens every group's children into one map in list order, keyed by label id joined
            // to question code. For example, labelId 12 and code "A3" give "12A3". A repeated key
            // replaces the earlier value but keeps its original position.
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
            // An unfinished attempt (state 0 with a child code and result id) asks whether to
            // continue; anything else goes straight to the original-and-result screen.
            if(lastResultState==0&& !TextUtils.isEmpty(lastChildCode)&&lastResultId!=0){
                showContinueDialog(bundle,lastChildCode,lastResultId);
            }else{
                getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
            }
        }else{
            // Reached when no child matched both the code and the label id.
            BaseApplication.toast("bundle make failure");
        }
        AppMethodBeat.o(54191);
    }
    /**
     * Offers two choices on the same bundle. Continue adds the result id as a string and the child
     * code, then opens AnsweringActivity. Start over opens TopicOriginalAndResultActivity with the
     * bundle as built. The size -1, -2 is full width by content height, and a touch outside
     * cancels.
     */
    public void showContinueDialog(final Bundle bundle,final String childCode,final int resultId){
        AppMethodBeat.i(54192);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setView(R.layout.dialog_checkout_aswering)
                .setPadding2(10, 0, 10, 0)
                .setGravity(Gravity.CENTER)
                .addClickListener(R.id.tv_continue_answering, true, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(54160);
                        VdsAgent.onClick(this, v);
                        bundle.putString("TestResultId",resultId+"");
                        bundle.putString("ChildQusetionCode",childCode);
                        getCommonPperation().openActivity(AnsweringActivity.class, bundle);
                        AppMethodBeat.o(54160);
                    }
                })
                .addClickListener(R.id.tv_start_over_again, true, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(54036);
                        VdsAgent.onClick(this, v);
                        // Makes sure a presenter exists before leaving this screen from the
                        // start-over path.
                        if(practicePresenter==null){
                            initPresenter();
                        }
                        getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
                        AppMethodBeat.o(54036);
                    }
                })
                .setSize(-1, -2)
                .setCancelOnTouchOutside(true)
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        AppMethodBeat.o(54192);
    }

    @Override
    public void onQuestionsLoaded() {
        AppMethodBeat.i(54193);
        //如果是第一次进入
        showGuideOverlay(this);
        AppMethodBeat.o(54193);
    }

    /**
     * The preference reads true until first written, and it is set to false before the view is
     * shown, so the overlay appears only once even if the user leaves without tapping it. The
     * guide is added straight onto the window's decor view, which is cast to FrameLayout, and a
     * tap on it removes it.
     */
    private void showGuideOverlay(final Activity activity) {
        AppMethodBeat.i(54194);
        if(PrefsUtils.isPrefTrueByDefault(ListenOrderQuestionListActivity.class.getSimpleName())){
            PrefsUtils.saveBoolPref(ListenOrderQuestionListActivity.class.getSimpleName(),false);
            // Inflated with no parent; it is attached manually to the decor view below.
            final View view = LayoutInflater.from(this).inflate(R.layout.rl_guide_listen_order_list, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    AppMethodBeat.i(54121);
                    VdsAgent.onClick(this, v);
                    if (view != null)
                        ((FrameLayout) activity.getWindow().getDecorView()).removeView(view);
                    AppMethodBeat.o(54121);
                }
            });
            ((FrameLayout) activity.getWindow().getDecorView()).addView(view);
        }
        AppMethodBeat.o(54194);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_listen_order_practise_index;
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
