package com.ixleria.toefl2019.view.weekview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DayFormatUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * One cell of the week strip, holding the weekday label, the day number and a tag marker.
 */
public class DayItemView extends LinearLayout {


    private TextView dayTv;
    private TextView numdayTv;
    private TextView tagTv;
    WeekDayBean weekDayBean;

    public DayItemView(Context context) {
        super(context);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(57338);
        super.onFinishInflate();
        dayTv = findViewById(R.id.dayTv);
        numdayTv = findViewById(R.id.numberDayTv);
        tagTv = findViewById(R.id.tagTv);

        // A bean set before inflation finished is applied here, and always unselected.
        if (weekDayBean != null) {
            setText(weekDayBean);
        }
        AppMethodBeat.o(57338);
    }

    public void setText(WeekDayBean weekDayBean, boolean isSelected) {
        AppMethodBeat.i(57339);
        this.weekDayBean = weekDayBean;
        // Before the views are bound, only the bean is stored, and onFinishInflate applies it
        // later.
        if (dayTv == null && numdayTv == null) {
            AppMethodBeat.o(57339);
            return;
        }
        dayTv.setText(weekDayBean.getDay());
        numdayTv.setText(DayFormatUtil.formatDay(weekDayBean.getNumDay())+"");

        // The tag shows only for today and only when isSelected is true.
        if (weekDayBean.isToday()) {
            if (isSelected) {
                tagTv.setVisibility(View.VISIBLE);
            } else {
                tagTv.setVisibility(View.INVISIBLE);
            }
        } else {
            tagTv.setVisibility(View.INVISIBLE);
        }

        // This must come after the formatted number is set, so that today always reads 今.
        if(weekDayBean.isToday()){
            numdayTv.setText("今");
        }

        AppMethodBeat.o(57339);
    }

    public void setText(WeekDayBean weekDayBean){
        AppMethodBeat.i(57340);
        setText(weekDayBean,false);
        AppMethodBeat.o(57340);
    }

    /**
     * Selected cells show the tag and the green oval. Deselecting clears the number's background
     * to transparent. This needs onFinishInflate to have bound the views.
     */
    public void setBg(boolean isSelected){
        AppMethodBeat.i(57341);
        if (isSelected) {
            tagTv.setVisibility(View.VISIBLE);
            numdayTv.setBackgroundResource(R.drawable.oval_green);
        }else {
            tagTv.setVisibility(View.INVISIBLE);
            numdayTv.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        AppMethodBeat.o(57341);
    }
}
