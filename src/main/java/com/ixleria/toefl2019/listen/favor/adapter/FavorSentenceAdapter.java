/*
 * Feeds a grouped, swipe-enabled list of favorited sentences. Each QuestionInfoListBean is a group
 * whose header shows its klb and question names with counts, and its SentenceInfoList entries
 * become rows with the English text, a play icon and a delete action. selectedId marks the
 * sentence whose icon runs the playing animation, and setSelectedId and setData both store their
 * value and call notifyDataChanged so visible rows rebind. The klb label is shown once for each
 * run of adjacent groups with equal klbId. Empty data gives one placeholder group whose type 5
 * header uses the empty-sentence layout.
 */
package com.ixleria.toefl2019.listen.favor.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.FavorSentenceListResponse;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.swipelayout.SwipeLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/*
* 听力收藏 句子收藏列表
* */
public class FavorSentenceAdapter extends GroupedRecyclerViewSwipeAdapter {

    /**
     * Holds -1 until setSelectedId is called; a row animates only when its sentence id equals this
     * value.
     */
    private int selectedId = -1;
    Context context;

    /**
     * The constructor overwrites this empty list with its argument, which may be null; the count
     * methods handle null.
     */
    List<FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean> sentences = new ArrayList<>();

    /**
     * Storing the id and rebinding lets the old row stop its animation and the new one start it in
     * the same pass.
     */
    public void setSelectedId(int id) {
        AppMethodBeat.i(54471);
        selectedId = id;
        notifyDataChanged();
        AppMethodBeat.o(54471);
    }

    public FavorSentenceAdapter(Context context, List<FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean> sentences) {
        super(context);
        AppMethodBeat.i(54472);
        this.context = context;
        this.sentences = sentences;
        AppMethodBeat.o(54472);
    }

    public void setData(List<FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean> sentences) {
        AppMethodBeat.i(54473);
        this.sentences = sentences;
        notifyDataChanged();
        AppMethodBeat.o(54473);
    }

    @Override
    public int getGroupCount() {
        AppMethodBeat.i(54474);
        int count = (sentences == null || sentences.size() == 0) ? 1 : sentences.size();
        AppMethodBeat.o(54474);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AppMethodBeat.i(54475);
        // Bounds-checked: a groupPosition past the end or a null SentenceInfoList gives 0. With 2
        // groups, position 2 gives 0, and so does the placeholder group when the list is empty.
        int count = (sentences != null && sentences.size() > groupPosition && sentences.get(groupPosition).getSentenceInfoList() != null) ? sentences.get
                (groupPosition).getSentenceInfoList().size() : 0;
        AppMethodBeat.o(54475);
        return count;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * Decided from the first group alone: 5 when the list is empty or the first group has no
     * sentences, otherwise 1, and the result is the same for every header.
     */
    @Override
    public int getHeaderViewType(int groupPosition) {
        AppMethodBeat.i(54476);
        if (sentences != null && sentences.size() > 0) {
            if (sentences.size() >= 1) {
                if (sentences.get(0).getSentenceInfoList() == null || sentences.get(0).getSentenceInfoList().size() == 0) {
                    AppMethodBeat.o(54476);
                    return 5;
                }
            }
            AppMethodBeat.o(54476);
            return 1;
        }
        AppMethodBeat.o(54476);
        return 5;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        if (viewType == 5) {
            return R.layout.empty_favor_sentence_layout;
        } else {
            return R.layout.item_favor_sentence_header;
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

    @Override
    public int getSwipeLayoutResourceId(int groupPosition) {
        return R.id.swipe;
    }

    @Override
    public int getChildLayout(int viewType) {

        return R.layout.item_favor_sentence;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54477);
        // The skip checks only the first group, which matches the cases where getHeaderViewType
        // returns 5 and the empty layout is shown.
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(sentences) || com.blankj.utilcode.util.ObjectUtils.isEmpty(sentences.get(0)) ||
                com.blankj.utilcode.util.ObjectUtils.isEmpty(sentences.get(0).getSentenceInfoList())) {
            AppMethodBeat.o(54477);
            return;
        }
        TextView labelTv = holder.itemView.findViewById(R.id.favorSentenceLabelTv);
        TextView countTv = holder.itemView.findViewById(R.id.favorSentenceTitleTv);
        FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean bean = sentences.get(groupPosition);
        if (labelTv == null) {
            AppMethodBeat.o(54477);
            return;
        }
        // The label counts from getSentenceCount, while the title below counts the rows actually
        // present through getChildrenCount, so the two numbers can differ.
        labelTv.setText(bean.getKlbName() + " | " + "共 " + bean.getSentenceCount() + " 句");

        countTv.setText(bean.getQuestionName() + " | " + "共" + getChildrenCount(groupPosition) + "个");

        // Hides the label when the previous group has the same klbId. For klbIds [7, 7, 9], the
        // labels are visible, gone and visible.
        if (groupPosition > 0) {
            FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean preBean = sentences.get(groupPosition - 1);
            if (preBean.getKlbId() == bean.getKlbId()) {
                labelTv.setVisibility(View.GONE);
            } else {
                labelTv.setVisibility(View.VISIBLE);
            }
        } else {
            labelTv.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(54477);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54478);
        View contentTv = holder.itemView.findViewById(R.id.favorSentenceTv);
        holder.itemView.findViewById(R.id.tv_delete);
        // There is no empty check here; the placeholder group reports 0 children, so this is
        // reached only for real sentences.
        FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean questionInfo = sentences.get(groupPosition);
        FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean.SentenceInfoListBean sentenceInfo = questionInfo.getSentenceInfoList
                ().get(childPosition);
        if (contentTv instanceof TextView) {
            TextView tv = (TextView) contentTv;
            tv.setText(sentenceInfo.getEntext());
        }

        // Marks the holder non-recyclable, so RecyclerView does not reuse this row's view for
        // another position.
        holder.setIsRecyclable(false);

        // The last sentence of a group gets the bottom background and the others get the middle
        // one; for 3 sentences only position 2 is last.
        if (childPosition + 1 == getChildrenCount(groupPosition)) {
            holder.itemView.findViewById(R.id.itemSentenceContent).setBackground(context.getResources().getDrawable(R.drawable
                    .bg_as_item_practice_bottom));
        } else {
            holder.itemView.findViewById(R.id.itemSentenceContent).setBackground(context.getResources().getDrawable(R.drawable
                    .bg_as_item_practice_middle));
        }

        ImageView imgPlay = (ImageView) holder.itemView.findViewById(R.id.favorSentencePlayImg);
        // The selected sentence gets animation_mp3_icon, cast to AnimationDrawable and started;
        // every other row gets the static play_3, which replaces any running animation left from
        // an earlier bind.
        if (selectedId == sentenceInfo.getId()) {
            imgPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.animation_mp3_icon));
            AnimationDrawable drawable = (AnimationDrawable) imgPlay.getDrawable();
            drawable.start();
        } else {
            imgPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.play_3));
        }

        // Schedules a redraw of the swipe layout when the row has one; rows without the id skip
        // it.
        if (holder.itemView.findViewById(R.id.swipe) != null)
            holder.itemView.findViewById(R.id.swipe).postInvalidate();


        // Drops the row's swipe layout from mItemManger, closes every open item, then reports the
        // bound positions to the listener with a null first argument.
        holder.itemView.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54487);
                VdsAgent.onClick(this, view);
                mItemManger.removeShownLayouts((SwipeLayout) holder.itemView.findViewById(R.id.swipe));
                mItemManger.closeAllItems();
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onChildDeleteClick(null, holder, groupPosition, childPosition);
                }
                AppMethodBeat.o(54487);
            }
        });
        AppMethodBeat.o(54478);
    }
}
