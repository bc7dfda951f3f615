/*
 * Shows practice questions grouped by label: each group has a header with its name and question
 * count, one row per question, and a footer only after the last group. Rows combine three sources:
 * the question beans, a map from the question code's hashCode to download info, and the login
 * state read at construction and in setQuestions and setSelectedKey. The download state picks
 * which of the download icon, spinner, update notice or result text a row shows. The int mode
 * switches per-screen behaviour: mode 2 shows header arrows for groups with paper results, mode 3
 * marks the row matching selectedKey, and mode 4 colours labels by task, hides difficulty and
 * shows a result count instead of accuracy.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Set from the constructor; -1 is only the field default. Values 2, 3 and 4 are tested in the
     * binders, and any other value takes the default branches.
     */
    private int mode = -1;

    /**
     * Keyed by the hashCode of a question code and held by reference to the caller's map. A null
     * map is treated by the child binder as no downloads at all.
     */
    private HashMap<Integer, IxleriaDownLoadInfo> downloadInfos = new HashMap<>();

    private Context context;

    /**
     * Snapshot of LoginUtil.isLoggedIn. It is refreshed by the constructor, setQuestions and
     * setSelectedKey, but not by setDownloadInfos. It gates the last-study mark and the result
     * text.
     */
    private Boolean hasAccess = false;

    /**
     * Owned list: the constructor and setQuestions copy entries into it, so the caller's list can
     * change later without altering what is shown.
     */
    private List<QuestionListResponse.ObjBean> questions;

    /**
     * Compared in mode 3 with labelId concatenated with questionCode. It stays empty until
     * setSelectedKey is called.
     */
    private String selectedKey = "";

    public QuestionListAdapter(int mode, Context context, List<QuestionListResponse.ObjBean> list, HashMap<Integer, IxleriaDownLoadInfo> downloadInfos) {
        super(context);
        AppMethodBeat.i(54346);
        this.mode = mode;
        this.context = context;
        this.downloadInfos = downloadInfos;
        if (questions == null) {
            questions = new ArrayList<>();
        }
        hasAccess = LoginUtil.isLoggedIn();
        // addAll throws NullPointerException if list is null, so callers must pass at least an
        // empty list.
        questions.addAll(list);
        AppMethodBeat.o(54346);
    }


    /**
     * Swaps in a new download map and rebinds every row. The login snapshot keeps its last value.
     */
    public void setDownloadInfos(HashMap<Integer, IxleriaDownLoadInfo> downloadInfos) {
        AppMethodBeat.i(54347);
        this.downloadInfos = downloadInfos;
        notifyDataChanged();
        AppMethodBeat.o(54347);
    }


    /**
     * Clears and refills the owned list instead of replacing it, and rereads login state before
     * notifyDataChanged rebinds all groups.
     */
    public void setQuestions(List<QuestionListResponse.ObjBean> list) {
        AppMethodBeat.i(54348);
        hasAccess = LoginUtil.isLoggedIn();
        if (questions != null) questions.clear();
        else questions = new ArrayList<>();
        questions.addAll(list);
        notifyDataChanged();
        AppMethodBeat.o(54348);
    }

    /**
     * The key must be built the same way as in onBindChildViewHolder, as labelId followed by
     * questionCode. Only rows in mode 3 use it.
     */
    public void setSelectedKey(String key, QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean currentSelectBean) {
        AppMethodBeat.i(54349);
        hasAccess = LoginUtil.isLoggedIn();
        this.selectedKey = key;
        notifyDataChanged();
        AppMethodBeat.o(54349);
    }

    @Override
    public int getGroupCount() {
        AppMethodBeat.i(54350);
        int count = questions != null ? questions.size() : 0;
        AppMethodBeat.o(54350);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AppMethodBeat.i(54351);
        // Zero when the group or its question list is null, so such a group still shows its header
        // with a count of 0.
        int count = questions != null && questions.get(groupPosition) != null && questions.get(groupPosition).getToeflQuestionInfoVoS() != null ? questions.get(groupPosition).getToeflQuestionInfoVoS().size() : 0;
        AppMethodBeat.o(54351);
        return count;
    }

    /**
     * Every group gets a header, even a group with no questions.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        AppMethodBeat.i(54352);
        // A footer appears only after the last group. For example, with 3 groups only
        // groupPosition 2 matches, since 3 == 2 + 1.
        if (questions != null && questions.size() == groupPosition + 1) {
            AppMethodBeat.o(54352);
            return true;
        }
        AppMethodBeat.o(54352);
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_official_conversation_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_official_conversation_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_official_conversation;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54353);
        View view = holder.itemView.findViewById(R.id.itemOfficialTitleTv);

        // The tag is cleared first so a recycled header never keeps another group's label. It
        // stays empty when the title view or the bean is missing.
        holder.itemView.setTag("");
        QuestionListResponse.ObjBean bean = questions.get(groupPosition);
        String label = "";
        if (view != null && view instanceof TextView && bean != null) {
            // For example, a label named Lecture with 5 questions gives "Lecture | 共 5 篇". The
            // same string goes into the tag and the title.
            label = questions.get(groupPosition).getLabelName() + " | 共 " + getChildrenCount(groupPosition) + " 篇";
            holder.itemView.setTag(label);
            ((TextView) view).setText(label);
        }
        // Mode 2 shows or removes the arrow depending on whether the group has a paper result.
        // Other modes use INVISIBLE, which keeps the arrow's space in the header.
        if (mode == 2) {
            if (bean.isContainPaperResult()) {
                holder.itemView.findViewById(R.id.itemOfficialArrowTv).setVisibility(View.VISIBLE);

            } else {
                holder.itemView.findViewById(R.id.itemOfficialArrowTv).setVisibility(View.GONE);

            }
        } else {
            holder.itemView.findViewById(R.id.itemOfficialArrowTv).setVisibility(View.INVISIBLE);

        }
        AppMethodBeat.o(54353);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54354);

        // One-based display number, also used to detect the last row.
        int len = childPosition + 1;

        // The last row of a group gets the bottom background and all others the middle one.
        // Setting one on every bind means a recycled row never keeps the wrong shape.
        if (len == getChildrenCount(groupPosition)) {
            holder.itemView.findViewById(R.id.itemOfficialContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
        } else {
            holder.itemView.findViewById(R.id.itemOfficialContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_middle));
        }

        QuestionListResponse.ObjBean bean = questions.get(groupPosition);
        // Tags each row with the same text as its group header, counting the list size directly.
        String label = questions.get(groupPosition).getLabelName() + " | 共 " + bean.getToeflQuestionInfoVoS().size() + " 篇";
        holder.itemView.setTag(label);

        QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean childBean = questions.get(groupPosition).getToeflQuestionInfoVoS().get(childPosition);


        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.itemOfficialContentTitleTv);
        TextView downloadUpdateTv = (TextView) holder.itemView.findViewById(R.id.itemOfficialDownloadUpdateTv);
        TextView verResultTv = holder.itemView.findViewById(R.id.itemOfficialContentHardTv);
        TextView labelTv = (TextView) holder.itemView.findViewById(R.id.itemOfficialContentLabelTv);
        TextView accuracyTv = (TextView) holder.itemView.findViewById(R.id.itemOfficialAccuracy);
        ImageView stateImg = (ImageView) holder.itemView.findViewById(R.id.itemOfficialContentLastStudyImg);
        ImageView downloadImg = (ImageView) holder.itemView.findViewById(R.id.itemOfficialContentDownloadImg);

        if (childBean != null) {
            if (titleTv != null) {
                // Pads to two digits. childPosition 8 shows "09. " and childPosition 9 shows "10.
                // ".
                if (childPosition >= 9)
                    titleTv.setText(len + ". " + childBean.getQuestionName());
                else
                    titleTv.setText("0" + len + ". " + childBean.getQuestionName());
            }
            if (labelTv != null) {
                // INVISIBLE rather than GONE keeps the label's space when there is no topic name,
                // so rows line up.
                if (TextUtils.isEmpty(childBean.getTopicKlbName())) {
                    labelTv.setVisibility(View.INVISIBLE);
                } else {
                    labelTv.setVisibility(View.VISIBLE);
                }
                labelTv.setText(childBean.getTopicKlbName());

                // Lowercases the question name and strips spaces before matching, so "Task 2 ..."
                // becomes "task2..." and gets yellow. Tests run in order: task1, then task2 or
                // task3, then task4, and gray for anything else.
                if (this.mode == 4) {
                    String str = childBean.getQuestionName().toLowerCase().replaceAll(" ", "");
                    if (str.contains("task1")) {//独立任务 绿色
                        labelTv.setBackgroundResource(R.drawable.bg_as_item_spoken_label_green);
                        labelTv.setTextColor(context.getResources().getColor(R.color.c_5FC0B8));
                    } else if (str.contains("task2") || str.contains("task3")) {//综合任务 黄色
                        labelTv.setBackgroundResource(R.drawable.bg_as_item_spoken_label_yellow);
                        labelTv.setTextColor(context.getResources().getColor(R.color.c_FFB700));
                    } else if (str.contains("task4")) {//任务四 红色
                        labelTv.setBackgroundResource(R.drawable.bg_as_item_spoken_label_red);
                        labelTv.setTextColor(context.getResources().getColor(R.color.c_F27070));
                    } else {
                        labelTv.setBackgroundResource(R.drawable.bg_as_item_practice_label_gray);
                        labelTv.setTextColor(context.getResources().getColor(R.color.gray_FF848BA2));
                    }
                }
            }

            // 已学
            if (hasAccess) {
                if (this.mode == 3) {
                    if ((childBean.getLabelId() + childBean.getQuestionCode()).equals(this.selectedKey)) {
                        stateImg.setVisibility(View.VISIBLE);
                    } else {
                        stateImg.setVisibility(View.GONE);
                    }
                } else if (this.mode == 4) {
                    if (childBean.isLastStudy()) {
                        stateImg.setVisibility(View.VISIBLE);
                    } else {
                        stateImg.setVisibility(View.GONE);
                    }
                } else {
                    if (childBean.isLastStudy()) {
                        stateImg.setVisibility(View.VISIBLE);
                    } else {
                        stateImg.setVisibility(View.GONE);
                    }
                }
            } else {
                stateImg.setVisibility(View.GONE);
            }


            if (verResultTv != null) {
                verResultTv.setText(childBean.getDifficultyKlbName());
                // The difficulty text is set before the mode check, but in mode 4 the view is
                // removed entirely.
                if (this.mode == 4) {//口语去掉难度
                    verResultTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(childBean.getDifficultyKlbName())) {
                        verResultTv.setVisibility(View.INVISIBLE);
                    } else {
                        verResultTv.setVisibility(View.VISIBLE);
                    }
                    // Any value other than 难 or 中, including an empty one, falls through to the
                    // green style.
                    if ("难".equals(childBean.getDifficultyKlbName())) {
                        verResultTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_red);
                        verResultTv.setTextColor(context.getResources().getColor(R.color.c_F27070));

                    } else if ("中".equals(childBean.getDifficultyKlbName())) {
                        verResultTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_yellow);
                        verResultTv.setTextColor(context.getResources().getColor(R.color.c_FFB700));
                    } else {//难度为简
                        verResultTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_green);
                        verResultTv.setTextColor(context.getResources().getColor(R.color.c_5FC0B8));
                    }
                }
            }

            // The row's download info is found by the question code's hashCode. With no map or no
            // entry, the last branch shows the plain download icon and hides the result text.
            if (downloadInfos != null && downloadInfos.get(childBean.getQuestionCode().hashCode()) != null) {
                // Stops any spinner a recycled row may still carry before a state branch sets
                // visibility. STARTED and WAIT start it again.
                downloadImg.clearAnimation();
                if (downloadInfos.get(childBean.getQuestionCode().hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                    downloadImg.setVisibility(View.GONE);

                    IxleriaDownLoadInfo ixleriaDownLoadInfo = downloadInfos.get(childBean.getQuestionCode().hashCode());
                    // A completed download counts as outdated when the question's update time is
                    // greater than the update time stored with the download. The row then shows
                    // only the update notice, with both the icon and the result text hidden.
                    if (ixleriaDownLoadInfo != null && ixleriaDownLoadInfo.getState() == DownLoadTaskState.COMPLETE.value &&
                            childBean != null && childBean.getQuestionUpdateTime() > ixleriaDownLoadInfo.getQuestionUpdateTime()) {//这里需要通过时间戳判断是否有更新
                        accuracyTv.setVisibility(View.GONE);
                        downloadImg.setVisibility(View.GONE);
                        downloadUpdateTv.setVisibility(View.VISIBLE);

                    } else {
                        downloadUpdateTv.setVisibility(View.GONE);
                        // Result text needs login. Mode 4 shows the user's test result count, for
                        // example 3 gives "x3", and hides it at zero. Other modes show correct
                        // over total once a result exists, for example 4 of 5 gives "正确率4/5".
                        if (hasAccess) { //登录情况下
                            if (this.mode == 4) {//如果是口语界面
                                if (childBean.getUserTestResultCount() > 0) {
                                    // The cast requires accuracyTv's parent in the row layout to
                                    // be a RelativeLayout. The end margin set here is not reset in
                                    // other branches.
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) accuracyTv.getLayoutParams();
                                    lp.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.x37));
                                    accuracyTv.setLayoutParams(lp);
                                    accuracyTv.setVisibility(View.VISIBLE);
                                    accuracyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    accuracyTv.setText("x" + childBean.getUserTestResultCount());
                                } else {
                                    accuracyTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (childBean.isHasResult()) {
                                    accuracyTv.setVisibility(View.VISIBLE);
                                    // Clears the error icon that the ERROR branch may have left on
                                    // this recycled view.
                                    accuracyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    accuracyTv.setText("正确率" + childBean.getCorrectQuestionCount() + "/" + childBean.getChildQuestionCount());
                                } else {
                                    accuracyTv.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            accuracyTv.setVisibility(View.GONE);
                        }
                    }
                } else if (downloadInfos.get(childBean.getQuestionCode().hashCode()).getState() == DownLoadTaskState.STARTED.value) {
                    downloadUpdateTv.setVisibility(View.GONE);

                    downloadImg.setVisibility(View.VISIBLE);
                    accuracyTv.setVisibility(View.GONE);
                    downloadImg.setImageResource(R.drawable.practice_download_loading);
                    downloadImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.downloading_gif));

                } else if (downloadInfos.get(childBean.getQuestionCode().hashCode()).getState() == DownLoadTaskState.WAIT.value) {
                    downloadUpdateTv.setVisibility(View.GONE);

                    downloadImg.setVisibility(View.VISIBLE);
                    accuracyTv.setVisibility(View.GONE);
                    downloadImg.setImageResource(R.drawable.practice_download_loading);
                    downloadImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.downloading_gif));

                } else if (downloadInfos.get(childBean.getQuestionCode().hashCode()).getState() == DownLoadTaskState.PAUSED.value) {
                    downloadUpdateTv.setVisibility(View.GONE);

                    accuracyTv.setVisibility(View.GONE);
                    downloadImg.setVisibility(View.VISIBLE);
                    downloadImg.setImageResource(R.drawable.practice_download);

                } else if (downloadInfos.get(childBean.getQuestionCode().hashCode()).getState() == DownLoadTaskState.ERROR.value) {
                    downloadUpdateTv.setVisibility(View.GONE);

                    accuracyTv.setVisibility(View.VISIBLE);
                    accuracyTv.setText("下载失败");
                    accuracyTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.download_errror_tip_tv), null, null, null);
                    downloadImg.setVisibility(View.GONE);

                } else {
                    downloadUpdateTv.setVisibility(View.GONE);
                    downloadImg.setVisibility(View.VISIBLE);
                    accuracyTv.setVisibility(View.GONE);
                    downloadImg.setImageResource(R.drawable.practice_download);
                }
            } else {
                // Without download info, every view the other branches may have changed is reset
                // so that recycled rows start clean.
                downloadUpdateTv.setVisibility(View.GONE);
                downloadImg.clearAnimation();
                downloadImg.setVisibility(View.VISIBLE);
                accuracyTv.setVisibility(View.GONE);

                downloadImg.setImageResource(R.drawable.practice_download);

            }
        }
        AppMethodBeat.o(54354);
    }

}
