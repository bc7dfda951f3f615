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
import com.ixleria.toefl2019.utils.AppConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * Horizontal strip of day cells inside hsv_content. mCurrentTagIndex is -1 when no cell is
 * selected.
 */
public class WeekDaysView extends LinearLayout implements View.OnClickListener {

    protected boolean clickMenuing = false;
    /**
     * 当前选中项的下标
     */
    protected int mCurrentTagIndex = -1;
    protected WeekDayItemClickCallback mListener;
    List<WeekDayBean> mDataList;
    protected LinearLayout mLinearLayout;
    protected Context mContext;
    protected boolean isReserve = false;

    public WeekDaysView(Context context) {
        super(context);
        this.mContext = context;
    }

    public WeekDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public WeekDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(57342);
        super.onFinishInflate();


        // The container exists only after inflation, so a list given earlier is replayed here
        // after clearing any children.
        mLinearLayout = findViewById(R.id.hsv_content);

        if(mDataList!=null){
            mLinearLayout.removeAllViews();
            setDays(mDataList,isReserve);
        }
        AppMethodBeat.o(57342);
    }

    /**
     * Cells are appended, and existing ones are not removed first. Before inflation only the list
     * and flag are stored.
     */
    public void setDays(List<WeekDayBean> daysList,boolean isReserve) {
        AppMethodBeat.i(57343);
        this.mDataList = daysList;
        this.isReserve = isReserve;
        if (mLinearLayout == null) {
            AppMethodBeat.o(57343);
            return;
        }

        int count = daysList.size();

        for (int i = 0; i < count; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            WeekDayBean itemBean = daysList.get(i);

            DayItemView dayItemView = inflate.findViewById(R.id.dayItemView);

            dayItemView.setText(itemBean, this.mCurrentTagIndex ==  -1);

            // Example: a 1080 px screen with x10 = 10 px gives (1080 - 20) / 7 = 151 px per cell.
            int screenW = (int) (AppConfig.getScreenWidth() - mContext.getResources().getDimension(R.dimen.x10) * 2);

            // 一行平分为 7 天
            int singleW = (int) (screenW/7f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(singleW, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinearLayout.addView(inflate, params);
            inflate.setOnClickListener(this);
            dayItemView.setTag(i);
        }
        invalidate();

        AppMethodBeat.o(57343);
    }


    /**
     * A lastSelectedIndex of -1 or out of range skips the deselect. selectedindex must be a valid
     * child index.
     */
    private void changeSelectMenu(int lastSelectedIndex, int selectedindex) {
        AppMethodBeat.i(57344);
        //取消选中状态改为未选中状态
        if (lastSelectedIndex>-1&&mLinearLayout.getChildCount() > lastSelectedIndex) {
            ((DayItemView) mLinearLayout.getChildAt(lastSelectedIndex)).setBg(false);
        }
        //设置为选中状态
        ((DayItemView) mLinearLayout.getChildAt(selectedindex)).setBg(true);
        AppMethodBeat.o(57344);
    }

    /**
     * Selects index and deselects all other cells. An index outside the list deselects everything
     * and leaves mCurrentTagIndex unchanged. This assumes one child per bean.
     */
    public void selectMenu(int index) {
        AppMethodBeat.i(57345);
        int count = mDataList.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                mCurrentTagIndex = index;
                ((DayItemView) mLinearLayout.getChildAt(i)).setBg(true);
            } else {
                ((DayItemView) mLinearLayout.getChildAt(i)).setBg(false);
            }
        }
        AppMethodBeat.o(57345);
    }

    /**
     * The child-count check skips list entries that have no cell yet.
     */
    public void clearSelectState() {
        AppMethodBeat.i(57346);
        int count = mDataList.size();
        for (int i = 0; i < count; i++) {
            if (i>-1&&mLinearLayout.getChildCount() > i) {
                ((DayItemView) mLinearLayout.getChildAt(i)).setBg(false);
            }
        }
        mCurrentTagIndex = -1;
        AppMethodBeat.o(57346);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(57347);
        VdsAgent.onClick(this, v);
        Object tag = v.getTag();
        v.getTag(R.id.week_day_bean);
        // Only views tagged with an Integer position react. clickMenuing is true only while the
        // selection changes and the listener runs.
        if (tag instanceof Integer) {
            int selectedIndex = (int) tag;
            clickMenuing = true;
            changeSelectMenu(this.mCurrentTagIndex, selectedIndex);

            // This is set after changeSelectMenu, which needs the previous index to deselect that
            // cell.
            mCurrentTagIndex = selectedIndex;
            if (mListener!=null){
                mListener.onDayItemClick(mDataList.get(mCurrentTagIndex));
            }
            clickMenuing = false;
        }
        AppMethodBeat.o(57347);
    }

    /**
     * Passing null turns the callback off.
     */
    public void setmListener(WeekDayItemClickCallback mListener) {
        this.mListener = mListener;
    }

    public int getLayoutId() {
        return R.layout.item_day_view;
    }
}
