package com.ixleria.toefl2019.view.weekview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * Week strip for study history. Cells share the width equally by weight, not as a fixed seventh of
 * the screen.
 */
public class StudyHistoryDaysView extends WeekDaysView {

    public StudyHistoryDaysView(Context context) {
        super(context);
    }

    public StudyHistoryDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyHistoryDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(57328);
        super.onFinishInflate();
        AppMethodBeat.o(57328);
    }

    @Override
    public void setDays(List<WeekDayBean> daysList,boolean isReserve) {
        AppMethodBeat.i(57329);
        this.mDataList = daysList;
        this.isReserve = isReserve;
        if (mLinearLayout == null) {
            AppMethodBeat.o(57329);
            return;
        }
        int count = daysList.size();
        for (int i = 0; i < count; i++) {
            WeekDayBean itemBean = daysList.get(i);
            // The view is inflated with no parent, so the params below decide its size.
            View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            StudyDayItemView dayItemView = inflate.findViewById(R.id.dayItemView);
            // true only while nothing is selected.
            dayItemView.setText(itemBean, this.mCurrentTagIndex ==  -1);
            // 按权重均分宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            mLinearLayout.addView(inflate, params);
            inflate.setOnClickListener(this);
            dayItemView.setTag(i);
        }
        invalidate();

        AppMethodBeat.o(57329);
    }

    @Override
    public void selectMenu(int index) {
        AppMethodBeat.i(57330);
        super.selectMenu(index);
        AppMethodBeat.o(57330);

    }

    @Override
    public void clearSelectState() {
        AppMethodBeat.i(57331);
        super.clearSelectState();
        AppMethodBeat.o(57331);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(57332);
        VdsAgent.onClick(this, v);
        super.onClick(v);
        AppMethodBeat.o(57332);
    }

    @Override
    public void setmListener(WeekDayItemClickCallback mListener) {
        AppMethodBeat.i(57333);
        super.setmListener(mListener);
        AppMethodBeat.o(57333);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_study_history_view;
    }
}
