/*
 * Shows a test paper's results in a RecyclerView, one row per question group: a numbered title, a
 * strip of numbered circles styled by each answer's result, and two buttons to view the report or
 * practise again. Data comes in through the constructor or setData, and each bind rebuilds the
 * circle strip from that row's process list. Button taps reach the TestPagerListener with the row
 * index.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.TestPaperResultResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestPagerAdapter extends RecyclerView.Adapter<TestPagerAdapter.TestPagerHolder> {
    Context context;
    List<TestPaperResultResponse.ObjBean.TestResultListBean> beans;
    TestPagerListener listener;

    public TestPagerAdapter(Context context, List<TestPaperResultResponse.ObjBean.TestResultListBean> beans, TestPagerListener mListener){
        this.context = context;
        this.beans = beans;
        this.listener = mListener;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; a null or empty list
     * makes getItemCount return 0.
     */
    public void setData(List<TestPaperResultResponse.ObjBean.TestResultListBean> peList){
        this.beans = peList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TestPagerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test_paper_result,viewGroup,false);
        return new TestPagerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestPagerHolder testPagerHolder, int i) {
        if(com.blankj.utilcode.util.ObjectUtils.isEmpty(beans)){
            return;
        }
        TestPaperResultResponse.ObjBean.TestResultListBean testResultListBean = beans.get(i);
        List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> processVoList = testResultListBean.getTestResultProcessVos();
        // Holders are reused across rows, so the old circles are removed before this row's are
        // added; without this, circles from earlier binds would pile up.
        testPagerHolder.llContainer.removeAllViews();
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(processVoList)){
            for(int n = 0; n < processVoList.size(); n++) {
                TopicResultListResponse.ObjBean.TestResultProcessVosBean proBean = processVoList.get(n);
                TextView textView = new TextView(context);
                    textView.setWidth((int)(context.getResources().getDimension(R.dimen.x34)));
                    textView.setHeight((int) (context.getResources().getDimension(R.dimen.x34)));
                    textView.setText((n + 1) + "");
                // userResult 0 picks bg_cf2121_50, 1 picks bg_9bc695_50, and any other value picks
                // the bg_d9d9d9_50 drawable.
                switch (proBean.getUserResult()){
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
                    // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX;
                    // the default sp unit would scale it a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.x16));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = (int) (context.getResources().getDimension(R.dimen.x16));
                    params.rightMargin = (int) (context.getResources().getDimension(R.dimen.x5));
                    textView.setLayoutParams(params);
                    // The container was just emptied, so inserting at index n keeps the circles in
                    // list order: the first process entry shows 1 and the fifth shows 5.
                    testPagerHolder.llContainer.addView(textView, n);
            }
        }
        String name = testResultListBean.getQuestionName();
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(name)){
            // The title number is the row position plus one, padded by formatPosition: row 0 with
            // name Lecture gives "01. Lecture" and row 11 gives "12. Lecture".
            testPagerHolder.tvItemLeftTop.setText((formatPosition(i + 1)) + ". " + name);
        }else{
            testPagerHolder.tvItemLeftTop.setText("");
        }
        testResultListBean.getParentQuestionCode();
        testResultListBean.getTestResultId();

        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap calls the listener once; the lambda carries the row index i taken at bind
        // time.
        com.jakewharton.rxbinding2.view.RxView.clicks(testPagerHolder.tvLookReport).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onLookReportClick(i,o));
        com.jakewharton.rxbinding2.view.RxView.clicks(testPagerHolder.tvRePractice).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onRePracticeClick(i, o));
    }
    /**
     * Tap handlers do nothing when no listener was passed to the constructor.
     */
    private void onRePracticeClick(int i, Object o) throws Exception {
        if(listener != null){
            listener.onRePractice(i);
        }
    }

    private void onLookReportClick(int i, Object o) throws Exception {
        if(listener != null){
            listener.onLookReport(i);
        }
    }

    /**
     * 格式化不足两位的position
     * @param position 排序号
     * @return 不足两位时前补0，如 2：02  20：20  200：200
     */
    private String formatPosition(int position){
        String newPosition = "";
        if(position > 9){
            newPosition = position + "";
        }else{
            newPosition = 0 + "" + position;
        }
        return newPosition;
    }

    @Override
    public int getItemCount() {
        return com.blankj.utilcode.util.ObjectUtils.isEmpty(beans) ? 0 : beans.size();
    }

    public class TestPagerHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_item_left_top)
        TextView tvItemLeftTop;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.tv_look_report)
        TextView tvLookReport;
        @BindView(R.id.tv_re_practice)
        TextView tvRePractice;

        public TestPagerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Both callbacks receive the adapter row index, which is also the index into the beans list.
     */
    public interface TestPagerListener{
        void onLookReport(int i);
        void onRePractice(int i);
    }
}
