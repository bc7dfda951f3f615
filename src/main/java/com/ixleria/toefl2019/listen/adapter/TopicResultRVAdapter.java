/*
 * Lists a topic's past answer records under a statistics header. Adapter position 0 is always a
 * header holding a histogram of up to the first seven records, and each later position p shows
 * record p - 1 with its time, a strip of result circles, a divider and a swipe delete button.
 * getItemViewType and getItemCount keep that one-slot offset, and onBindViewHolder subtracts it
 * before calling bindNormalHolder. Delete taps go to the onSwipeListener set through
 * setSwipeListener and carry the record index, not the adapter position.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.bean.StatisticsBean;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.utils.DateUtils2;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.view.HistogramView;
import com.ixleria.toefl2019.view.swipemenu.onSwipeListener;

import java.util.List;

public class TopicResultRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The two view type ids only need to differ from each other; getItemViewType returns one of
     * them and onCreateViewHolder compares against HEADER.
     */
    private static final int HEADER = 11;
    private static final int Type_Normal = 22;
    /**
     * One shared statistics object is refilled on every header bind, so its map is cleared first
     * each time.
     */
    private StatisticsBean statistics = new StatisticsBean(false);
    private Context context;
    List<TopicResultListResponse.ObjBean> results;
    private onSwipeListener listener;

    public TopicResultRVAdapter(Context context, List<TopicResultListResponse.ObjBean> results){
        this.context = context;
        this.results =results;
    }

    public void setData(List<TopicResultListResponse.ObjBean> results){
        this.results = results;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == HEADER) {
             View headerVIew = LayoutInflater.from(context).inflate(R.layout.layout_item_topic_result_fragment_header, viewGroup, false);
             HeaderViewholder vh = new HeaderViewholder(headerVIew);
             return vh;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_topic_result, viewGroup, false);
        NormalViewholder vh = new NormalViewholder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof NormalViewholder) {
            // Example: adapter position 3 binds results index 2, since position 0 is the header.
            bindNormalHolder((NormalViewholder) viewHolder, i - 1);
        } else {
            bindHeaderHolder((HeaderViewholder) viewHolder);
        }
    }

    private void bindNormalHolder(final NormalViewholder holder, final int normalPosition){
        // Returns early on a null list or a null entry at this index, leaving the row's views as
        // they are.
        if(results == null || results.get(normalPosition) == null){
            return;
        }
        final TopicResultListResponse.ObjBean bean = results.get(normalPosition);
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getTestTime())){
            holder.tvItemLeftTop.setText("答题时间："+ DateUtils2.formatDate(bean.getTestTime()));
        }else{
            holder.tvItemLeftTop.setText("");
        }
        List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> processVoList = bean.getTestResultProcessVos();
        //批量添加孩子
        holder.llContainer.removeAllViews();
        // Each bind clears and rebuilds the circles because holders are recycled; each circle is
        // numbered from 1 and styled the same way as in TestPagerAdapter.
        for(int i = 0; i < processVoList.size(); i++){
            TopicResultListResponse.ObjBean.TestResultProcessVosBean perBean = processVoList.get(i);
            TextView textView = new TextView(context);
            textView.setWidth((int)(context.getResources().getDimension(R.dimen.x34)));
            textView.setHeight((int)(context.getResources().getDimension(R.dimen.x34)));

            textView.setText((i+1)+"");
            switch (perBean.getUserResult()){
                case 0:
                    //错
                    textView.setBackgroundResource(R.drawable.bg_cf2121_50);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.bg_9bc695_50);
                    break;
                default:
                    textView.setBackgroundResource(R.drawable.bg_d9d9d9_50);
                    break;
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.x16));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) (context.getResources().getDimension(R.dimen.x16));
            params.rightMargin = (int) (context.getResources().getDimension(R.dimen.x5));
            textView.setLayoutParams(params);
            holder.llContainer.addView(textView, i);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it; the index passed is normalPosition, the position in results.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    LogUtils.e("TopicResultRVAdapter","删除了normalPosition="+normalPosition);
                    listener.onItemDelete(normalPosition);
                }
            }
        });

        // With several records, the stored default background is restored first, because a
        // recycled holder may still carry the top or bottom drawable from an earlier first or last
        // row. Then the first row gets bg_ffffff_11_t and the last gets bg_ffffff_11_b, while a
        // single record takes bg_ffffff_11 instead.
        if(results.size() == 1){
            //说名只有一项数据
            holder.swipeMenuLayout.setBackgroundResource(R.drawable.bg_ffffff_11);
        }else{
            ViewCompat.setBackground(holder.swipeMenuLayout, holder.defaultBackground);
            if(normalPosition == 0){
                //第1条
                holder.swipeMenuLayout.setBackgroundResource(R.drawable.bg_ffffff_11_t);
            }
            if(normalPosition == (results.size() -1)){
                //最后一条
                holder.swipeMenuLayout.setBackgroundResource(R.drawable.bg_ffffff_11_b);
            }
        }
        // Set in both branches because holders are recycled; only the last record hides its
        // divider, for example index 3 when there are 4 records.
        if (normalPosition == results.size() - 1) {
            //最后一条
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeaderHolder(HeaderViewholder holder){
    //即使没有数据也显示统计图
        if(results != null) {
            statistics.myMap.items.clear();
            int yyyy = 7;//最多统计前7条数据
            // Example: with 10 records, indices 0 to 6 are added, and with 3 records all 3 are
            // added. Each entry holds the parsed test time, the correct count and the size of that
            // record's process list, and null entries are skipped without widening the seven-slot
            // window.
            for (int i = 0; i < yyyy && i < results.size(); i++) {
                TopicResultListResponse.ObjBean resultListBean = results.get(i);
                if (resultListBean != null) {
                    statistics.myMap.add(DateUtils2.parseDate(resultListBean.getTestTime()),
                            resultListBean.getCorrectCount(), resultListBean.getTestResultProcessVos().size());
                }
            }
            holder.histogram.start(false, statistics.myMap);
        }

        // For a null list the block above is skipped, so this branch still starts the histogram
        // with an empty map; for an empty list the map is already empty and the histogram is
        // started a second time.
        if(results == null || results.size() == 0){
            statistics.myMap.items.clear();
            holder.histogram.start(false, statistics.myMap);
        }
    }

    @Override
    public int getItemCount() {
        // One slot is always kept for the header, so a null or empty list still yields 1 and five
        // records yield 6.
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(results)){
            return results.size() + 1;
        }
        return 1;
    }

    /**
     * Can be called at any time after construction; until it is, delete taps are ignored.
     */
    public void setSwipeListener(onSwipeListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return HEADER;
        }
        return Type_Normal;
    }

    public class NormalViewholder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_item_left_top)
        TextView tvItemLeftTop;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.rl_left_item)
        RelativeLayout rlLeftItem;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.v_line_topic_result_item)
        View vLine;
        @BindView(R.id.swipe_menu_layout)
        View swipeMenuLayout;
        Drawable defaultBackground;
        public NormalViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The background is captured right after ButterKnife.bind fills swipeMenuLayout and
            // before any bind changes it, so bindNormalHolder can restore it on recycled rows.
            defaultBackground = swipeMenuLayout.getBackground();
        }
    }

    public class HeaderViewholder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_history_answer)
        TextView tvHistoryAnswer;
        @BindView(R.id.tv_study_result)
        TextView tvStudyResult;
        @BindView(R.id.histogram)
        HistogramView histogram;
        @BindView(R.id.tv_answer_detail)
        TextView tvAnswerDetail;
        public HeaderViewholder(View headerView) {
            super(headerView);
            ButterKnife.bind(this,headerView);
        }
    }
}
