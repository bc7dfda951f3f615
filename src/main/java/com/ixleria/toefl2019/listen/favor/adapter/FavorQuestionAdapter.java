/*
 * Feeds a grouped, swipe-enabled list of favorited questions. Each DataBean is a group headed by
 * its klb name, and its QuestionInfoList entries are child rows showing a padded index, the
 * exhibition name and a coloured category tag. Empty data yields one placeholder group whose
 * header type 5 maps to the empty-question layout. Each child row holds a swipe layout with id
 * swipe. Tapping its ll_delete view closes open swipes through the inherited mItemManger and
 * passes the bound group and child positions to mOnDeleteClickListener. The adapter never edits
 * questions itself; new data arrives through setData, which rebinds everything with
 * notifyDataSetChanged.
 */
package com.ixleria.toefl2019.listen.favor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.swipelayout.SwipeLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/*
* 听力收藏 题目收藏列表
* */
public class FavorQuestionAdapter extends GroupedRecyclerViewSwipeAdapter {
    Context context;

    /**
     * Group data indexed directly by groupPosition. It may be null or empty, and every count and
     * bind method checks for that before indexing.
     */
    List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> questions;
    public FavorQuestionAdapter(Context context, List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> questions) {
        super(context);
        this.context = context;
        this.questions = questions;
    }

    /**
     * Replaces the list wholesale and rebinds every row.
     */
    public void setData(List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> questions) {
        AppMethodBeat.i(54488);
        this.questions = questions;
        notifyDataSetChanged();
        AppMethodBeat.o(54488);
    }

    @Override
    public int getGroupCount() {
        AppMethodBeat.i(54489);
        // One group is still reported when ObjectUtils.isEmpty holds for the list. That lets a single header bind,
        // and getHeaderViewType can give it the empty layout type.
        int count = com.blankj.utilcode.util.ObjectUtils.isEmpty(this.questions) ? 1 : this.questions.size();
        AppMethodBeat.o(54489);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AppMethodBeat.i(54490);
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(questions)) {
            // A null bean or an empty QuestionInfoList gives 0 children, so the placeholder group
            // renders as a header only.
            FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean bean = questions.get(groupPosition);
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean) && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getQuestionInfoList())) {
                int size = bean.getQuestionInfoList().size();
                AppMethodBeat.o(54490);
                return size;
            }
        }
        AppMethodBeat.o(54490);
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * Decided from the first entry alone, so every header gets the same type: 5 when the list is
     * empty or the first entry has no questions, otherwise 1. For example, [A with 0 questions, B
     * with 4] makes both headers type 5.
     */
    @Override
    public int getHeaderViewType(int groupPosition) {
        AppMethodBeat.i(54491);
        if (questions != null && questions.size() > 0) {
            if (questions.size() >= 1) {
                if (questions.get(0).getQuestionInfoList() == null || questions.get(0).getQuestionInfoList().size() == 0) {
                    AppMethodBeat.o(54491);
                    return 5;
                }
            }
            AppMethodBeat.o(54491);
            return 1;
        }
        AppMethodBeat.o(54491);
        return 5;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Only type 5 picks the empty layout; the normal header reuses the wrong-answer header
        // layout.
        if (viewType == 5) {
            return R.layout.empty_favor_question_layout;
        } else {
            return R.layout.item_favor_wrong_header;
        }

    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    /**
     * Every group names the same view id, so each child row must contain a SwipeLayout with id
     * swipe.
     */
    @Override
    public int getSwipeLayoutResourceId(int groupPosition) {
        return R.id.swipe;
    }

    /**
     * The view type is ignored; every child row uses item_favor_question.
     */
    @Override
    public int getChildLayout(int viewType) {

        return R.layout.item_favor_question;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54492);
        // With no data only the placeholder header exists, and it is not bound.
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(questions)) {
            AppMethodBeat.o(54492);
            return;
        }
        TextView titleTv = holder.itemView.findViewById(R.id.itemOfficialTitleTv);
        FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean bean = questions.get(groupPosition);
        // The tag is reset before the null check on titleTv, so even a header without the title
        // view loses a recycled group's name; it is set again only for a non-empty klb name.
        holder.itemView.setTag("");
        if (titleTv != null) {
            if (bean != null && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getKlbName())) {
                titleTv.setText(bean.getKlbName());
                holder.itemView.setTag(bean.getKlbName());
            } else {
                titleTv.setText("...");
            }
        }
        AppMethodBeat.o(54492);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54493);
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(questions)) {
            AppMethodBeat.o(54493);
            return;
        }

        View contentView = holder.itemView.findViewById(R.id.itemQuestionContent);

        TextView sortTv = holder.itemView.findViewById(R.id.itemQuestionTitleSortTv);
        TextView titleTv = holder.itemView.findViewById(R.id.itemQuestionTitleTv);
        TextView typeTv = holder.itemView.findViewById(R.id.itemQuestionTypeTv);
        int sort = childPosition + 1;

        TextView delText = holder.itemView.findViewById(R.id.tv_delete);

        // The last row of a group, where sort equals the child count, gets the bottom background
        // and all others get the middle one. For 2 children, position 1 is last.
        if (sort == getChildrenCount(groupPosition)) {
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
        } else {
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_middle));
        }

        FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean bean = questions.get(groupPosition);
        if (bean != null && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getQuestionInfoList())) {
            List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean> questionInfos = bean.getQuestionInfoList();
            if (questionInfos != null && questionInfos.get(childPosition) != null) {
                FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean questionInfo = questionInfos.get(childPosition);
                // Two-digit padding: sort 5 shows "05. " and sort 10 shows "10. ".
                if (sort < 10) {
                    sortTv.setText("0" + sort + ". ");
                } else {
                    sortTv.setText(sort + ". ");
                }
                titleTv.setText(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(questionInfo.getExhibitionName()) ? questionInfo.getExhibitionName() : "....");
                // 收藏分类：错题、难题，其余用默认样式
                if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(questionInfo.getCollectTypeName())) {
                    typeTv.setVisibility(View.VISIBLE);
                    // A string switch compares names with equals. The first case gets #FFB700 on
                    // the yellow drawable, the second gets #F27070 on the red one, and any other
                    // non-empty name gets #5FC0B8 on the green one. The text is always the name
                    // itself.
                    switch (questionInfo.getCollectTypeName()) {
                        case "错题":
                            typeTv.setText(questionInfo.getCollectTypeName());
                            typeTv.setTextColor(Color.parseColor("#FFB700"));
                            typeTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_yellow);
                            break;

                        case "难题":
                            typeTv.setText(questionInfo.getCollectTypeName());
                            typeTv.setTextColor(Color.parseColor("#F27070"));
                            typeTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_red);
                            break;

                        default:
                            typeTv.setText(questionInfo.getCollectTypeName());
                            typeTv.setTextColor(Color.parseColor("#5FC0B8"));
                            typeTv.setBackgroundResource(R.drawable.bg_as_item_practice_hard_green);
                            break;
                    }
                } else {
                    typeTv.setText("");
                    typeTv.setVisibility(View.GONE);
                }
            }
        }

        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // holder and positions given to its latest bind.
        holder.itemView.findViewById(R.id.ll_delete).setOnClickListener(view1 -> onDeleteClicked(holder, groupPosition, childPosition, view1));
        AppMethodBeat.o(54493);
    }

    /**
     * Passes the click to VdsAgent before acting on it.
     */
    private void onDeleteClicked(BaseViewHolder holder, int groupPosition, int childPosition, View view) {
        AppMethodBeat.i(54494);
        VdsAgent.lambdaOnClick(view);
        // The row's swipe layout is dropped from mItemManger's shown set and every open item is
        // closed before the listener runs, so no row is left swiped open when the listener changes
        // the data.
        mItemManger.removeShownLayouts((SwipeLayout) holder.itemView.findViewById(R.id.swipe));
        mItemManger.closeAllItems();
        if (mOnDeleteClickListener != null) {
            // The first argument is always null; the listener identifies the row from the holder
            // and the two positions.
            mOnDeleteClickListener.onChildDeleteClick(null, holder, groupPosition, childPosition);
        }
        AppMethodBeat.o(54494);
    }
}
