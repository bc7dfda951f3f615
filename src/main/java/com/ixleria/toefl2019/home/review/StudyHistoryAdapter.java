/*
 * Shows study history as a grouped list: each StudyResutltListResponse is a group with a date
 * header and one row per record in its getObj(). Numeric view types choose the layouts. Header
 * type 5 is the empty-state layout, used when there are no groups or the only group has no
 * records; otherwise the type is 1. Child rows get a first, middle, last or single-item layout
 * depending on their position in the group. The owning activity changes the shared list in place
 * and then calls refreshData.
 */
package com.ixleria.toefl2019.home.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import java.util.ArrayList;

public class StudyHistoryAdapter extends GroupedRecyclerViewAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor replaces this initial list with the caller's list, so both sides see the
     * same contents.
     */
    private ArrayList<StudyResutltListResponse> history = new ArrayList<>();

    public StudyHistoryAdapter(Context context, ArrayList<StudyResutltListResponse> history) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.history = history;
    }

    @Override
    public int getGroupCount() {
        return history != null ? history.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the position is out of range or the group or its record list is null, so
        // a group can show its header with no rows.
        return history != null && history.size() > groupPosition && history.get(groupPosition) != null && history.get(groupPosition).getObj() != null ? history.get(groupPosition).getObj().size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // The type depends on the whole list, not on groupPosition: one group with an empty or
        // null record list gives 5, but two groups where one is empty give 1 for both.
        if (history != null && history.size() > 0) {
            if (history.size() == 1 && (history.get(0).getObj() == null || history.get(0).getObj().size() == 0)) {
                return 5;
            }
            return 1;
        }
        return 5;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // For example, with 4 children, position 0 gives 2, positions 1 and 2 give 6, and position
        // 3 gives 3; a group with one child gives 4. Every in-range position that reaches the
        // middle check gets 6.
        int count = getChildrenCount(groupPosition);
        if (count == 1) {
            return 4;
        }
        if (childPosition == 0) {
            return 2;
        }
        if (childPosition == (count - 1)) {
            return 3;
        }
        if (childPosition < (count + 1)) {
            return 6;
        }
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        if (viewType == 5) {
            return R.layout.empty_study_history_layout;
        }
        return R.layout.item_study_history_head;

    }

    @Override
    public int getFooterLayout(int viewType) {

        // No layout is needed, because hasFooter is always false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == 2) {
            return R.layout.item_study_history_first;
        }
        if (viewType == 3) {
            return R.layout.item_study_history_last;
        }
        if (viewType == 4) {
            return R.layout.item_study_history_only_one;
        }
        if (viewType == 6) {
            return R.layout.item_study_history_middle;
        }
        // Any type outside 2, 3, 4 and 6 falls back to the empty view layout.
        return R.layout.empty_view_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        int viewType = getHeaderViewType(groupPosition);
        // The empty-state header has no date field to fill.
        if (viewType != 5) {

            TextView yearTv = holder.itemView.findViewById(R.id.yearTv);
            if (yearTv != null) {
                yearTv.setText(DateUtils.formatChineseDate(history.get(groupPosition).getCurrentTime()));
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        int viewType = getChildViewType(groupPosition, childPosition);
        // Any other type only shows a toast naming it.
        if (viewType == 4 || viewType == 2 || viewType == 3 || viewType == 6) {
            RelativeLayout contentRl = holder.itemView.findViewById(R.id.contentRl);
            TextView historyConversationTimeTv = holder.itemView.findViewById(R.id.historyConversationTimeTv);
            TextView historyConversationWrongTv = holder.itemView.findViewById(R.id.historyConversationWrongTv);
            TextView historyConversationTitleTv = holder.itemView.findViewById(R.id.historyConversationTitleTv);
            ImageView historyConversationTypeImg = (ImageView) holder.itemView.findViewById(R.id.historyConversationTypeImg);
            StudyResutltListResponse.ObjBean child = history.get(groupPosition).getObj().get(childPosition);
            if (historyConversationTimeTv != null) {
                historyConversationTimeTv.setText(DateUtils.formatTime(child.getBeginTime()));
            }
            if (historyConversationTitleTv != null) {
                // Numbers are padded to two digits: position 8 shows "09. " and position 9 shows
                // "10. ".
                if (childPosition >= 9) {
                    historyConversationTitleTv.setText((childPosition + 1) + ". " + child.getQuestionName());
                } else {
                    historyConversationTitleTv.setText("0" + (childPosition + 1) + ". " + child.getQuestionName());
                }
            }
            if (historyConversationTypeImg != null && historyConversationWrongTv != null) {
                // Only practice records (type 1) show the correct rate; listening (0) and spoken
                // (2) records hide it and show their own icon.
                if (1 == child.getRecordType()) {

                    historyConversationTypeImg.setImageResource(R.drawable.study_history_practice);
                    historyConversationWrongTv.setVisibility(View.VISIBLE);
                    historyConversationWrongTv.setText("正确率" + child.getCorrectRate());
                } else if (child.getRecordType() == 0) {
                    historyConversationTypeImg.setImageResource(R.drawable.study_history_listen);
                    historyConversationWrongTv.setVisibility(View.GONE);
                } else if (2 == child.getRecordType()) {
                    historyConversationTypeImg.setImageResource(R.drawable.icon_oral_question);
                    historyConversationWrongTv.setVisibility(View.GONE);
                }
            }
        } else {
            BaseApplication.toast("type:" + viewType);
        }

    }

    /**
     * Called by the activity after it refills the shared list; it signals a structure change and
     * then a data change.
     */
    public void refreshData() {
        structureChanged();
        notifyDataChanged();
    }
}
