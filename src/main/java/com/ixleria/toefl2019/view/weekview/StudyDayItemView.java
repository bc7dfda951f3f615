package com.ixleria.toefl2019.view.weekview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DayFormatUtil;
import com.ixleria.toefl2019.view.calendar.Utils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Week cell for study history that marks days with study records instead of today. These fields
 * shadow the parent's. super.onFinishInflate binds the parent's copies, and this class binds its
 * own.
 */
public class StudyDayItemView extends DayItemView{

    private TextView dayTv;
    private TextView numdayTv;
    private TextView tagTv;
    WeekDayBean weekDayBean;

    public StudyDayItemView(Context context) {
        super(context);
    }

    public StudyDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(57334);
        super.onFinishInflate();
        dayTv = findViewById(R.id.dayTv);
        numdayTv = findViewById(R.id.numberDayTv);
        tagTv = findViewById(R.id.tagTv);

        if (weekDayBean != null) {
            setText(weekDayBean);
        }
        AppMethodBeat.o(57334);
    }

    @Override
    public void setText(WeekDayBean weekDayBean, boolean isSelected) {
        AppMethodBeat.i(57335);
        // setBg reads this subclass field, so setText must run before setBg.
        this.weekDayBean = weekDayBean;
        if (dayTv == null && numdayTv == null) {
            AppMethodBeat.o(57335);
            return;
        }
        dayTv.setText(weekDayBean.getDay());
        numdayTv.setText(DayFormatUtil.formatDay(weekDayBean.getNumDay())+"");


        // 有学习记录的日期显示标记
        if (Utils.loadMarkData()!=null&&Utils.loadMarkData().get(weekDayBean.getNumDay())!=null) {
            tagTv.setVisibility(View.VISIBLE);
            numdayTv.setTextColor(getContext().getResources().getColor(R.color.c_5FC0B8));
        } else {
            numdayTv.setTextColor(getContext().getResources().getColor(R.color.black_FF424966));
            tagTv.setVisibility(View.INVISIBLE);
        }

        // Today reads 今 even when the day is marked.
        if(weekDayBean.isToday()){
            numdayTv.setText("今");
        }

        AppMethodBeat.o(57335);
    }

    @Override
    public void setText(WeekDayBean weekDayBean) {
        AppMethodBeat.i(57336);
        setText(weekDayBean,false);
        AppMethodBeat.o(57336);
    }


    /**
     * Selected cells get the green oval and white text. Deselecting recomputes the mark colour,
     * which must follow the same rule as setText.
     */
    @Override
    public void setBg(boolean isSelected) {
        AppMethodBeat.i(57337);
        if (isSelected) {
            numdayTv.setBackgroundResource(R.drawable.oval_green);
            numdayTv.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            numdayTv.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            if (Utils.loadMarkData()!=null&&Utils.loadMarkData().get(weekDayBean.getNumDay())!=null) {
                numdayTv.setTextColor(getContext().getResources().getColor(R.color.c_5FC0B8));
            } else {
                numdayTv.setTextColor(getContext().getResources().getColor(R.color.black_FF424966));
            }
        }
        AppMethodBeat.o(57337);
    }
}
