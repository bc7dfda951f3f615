/*
 * Shows timed lyric lines in a NewLrcRecyclerView, highlights the line that matches the playback
 * time and smoothly centers it. setLrcList has to run first, because it inflates the layout and
 * creates the adapter and CenterLayoutManager that the other setters use. Start and end times are
 * kept in lists that run parallel to the bean list, and setChangeTime searches them to find the
 * line for a time. Automatic scrolling is skipped while a finger is on the list or while paused.
 * After a drag ends, a runnable waits two seconds and then scrolls back to the highlighted line,
 * unless a new touch cancels it first.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewLrcView extends RelativeLayout implements NewLrcRecyclerView.RemoveSmoothScroolRunner {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 歌词显示RecyclerView
     */
    public NewLrcRecyclerView mLrcRecyclerView;

    /**
     * 定义列表布局为居中显示
     */
    private CenterLayoutManager centerLayoutManager;
    public static final long TIME_INTERVAL = 500;
    private long mLastClickTime = 0;
    private int mShowTime;
    private List<Integer> mStarTimeList, mEndTimeList;
    private List<LrcBean> mLrcBeanList;
    private newLrcAdapter lrcAdapter;
    /**
     * Upper bound on the times setChangeTime acts on. A time at or above it never changes the
     * highlight, so while it is left at 0 no line is ever highlighted.
     */
    public int mTerminatorTime;
    /**
     * While mIsPause is true, smoothScrollToIndex does nothing, but setChangeTime still moves the
     * highlight.
     */
    private boolean isFingerMove = false,mIsPause = false;

    private boolean mNeedWaitHandler = false;
    private int showPostion;

    public NewLrcView(Context context) {
        super(context);
        this.context = context;
    }

    public NewLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * 传递监听到适配器
     */
    public void setOnClickListener(LrcClickListener listener) {
        lrcAdapter.setLrcClickListener(listener);
    }

    public void setLrcTextSelectListener(OnSelectListener listener) {
        lrcAdapter.setLrcTextSelectListener(listener);
    }

    private void initView(Context context, boolean showCollect) {
        // The layout is inflated only on the first call; later calls find the existing
        // RecyclerView and attach a new adapter and layout manager to it.
        if (mLrcRecyclerView == null) View.inflate(context, R.layout.view_lrc_word, this);
        mLrcRecyclerView = (NewLrcRecyclerView) this.findViewById(R.id.auto_word);
        mLrcRecyclerView.setRemoveSmoothScroolRunner(this);

        // The listener and style setters write to this adapter, so they only take effect after
        // setLrcList has run.
        lrcAdapter = new newLrcAdapter(context, mLrcBeanList,showCollect);
        centerLayoutManager = new CenterLayoutManager(context);
        mLrcRecyclerView.setLayoutManager(centerLayoutManager);
        mLrcRecyclerView.setAdapter(lrcAdapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)mLrcRecyclerView.getItemAnimator();
        // Turns off the fade that RecyclerView plays when a row is rebound through a change
        // notification, so a highlight change redraws the row in place.
        itemAnimator.setSupportsChangeAnimations(false);
    }

    public void setLrcList(List<LrcBean> lrcBeanList, boolean showCollect) {
        mStarTimeList = new ArrayList<>();
        mEndTimeList = new ArrayList<>();
        // Entry i of the start and end lists holds the times of line i, which keeps them aligned
        // with the bean list.
        if (lrcBeanList != null) for (LrcBean lrcBean : lrcBeanList) {
            mStarTimeList.add(Integer.valueOf(lrcBean.getStart()));
            mEndTimeList.add(Integer.valueOf(lrcBean.getEnd()));
        }
        // A null or empty input is replaced by a new empty list, so the adapter and getLrcList
        // never get null.
        if(ObjectUtils.isEmpty(lrcBeanList)){
            mLrcBeanList = new ArrayList<>();
        }else {
            mLrcBeanList = lrcBeanList;
        }

        initView(context, showCollect);
    }

    /**
     * 设置背景
     */
    public void setBackGround(Drawable drawable) {
        try {
            mLrcRecyclerView.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置高亮颜色
     */
    public void setHighLightColor(String highLightColor) {
        lrcAdapter.setHightLightColor(highLightColor);
    }

    /**
     * 设置未被点击时候的字体颜色
     */
    public void setOrdinaryColor(String ordinaryColor) {
        lrcAdapter.setmOrdinaryColor(ordinaryColor);
    }

    /**
     * 设置点击了选中的字体大小
     */
    public void setHighLightSize(int highLightSize) {
        lrcAdapter.setmHighLightSize(highLightSize);
    }

    /**
     * 设置未被选中状态字体大小
     */
    public void setOrdinarySize(int ordinarySize) {
        lrcAdapter.setmOrdinarySize(ordinarySize);
    }

    /**
     * 根据时间高亮对应行并滚动到该位置
     */
    public void setChangeTime(int time) {
        // Nothing happens before setLrcList has built the time lists, or for negative times.
        if (time < 0||mStarTimeList==null) return;
        int position = mStarTimeList.indexOf(time);


        if(position<0&&time<mTerminatorTime){
            for (int i = 0; i < mStarTimeList.size(); i++) {
                int starTime = mStarTimeList.get(i);
                int endTime = mEndTimeList.get(i);
                if(starTime<=time&&time<=endTime){
                    // indexOf returns the first line with this start time, which is i unless an
                    // earlier line starts at the same time.
                    position = mStarTimeList.indexOf(starTime);
                    break;
                }
            }
        }


        if (position < 0) return;
        // Only a change of line triggers work, so repeated ticks within the same line neither
        // rebind nor scroll.
        if (position != lrcAdapter.getmHighLightPosition() && time >= 0 && time < mTerminatorTime){
            lrcAdapter.hightLightItem(position);
            smoothScrollToIndex(position);
        }
    }

    void smoothScrollToIndex(int position) {
        // The scroll is skipped while the user touches the list or while playback is paused; the
        // highlight still moves, and the runnable re-centers it after a drag.
        if(mLrcRecyclerView.isCanScroll()&&!mIsPause)
            centerLayoutManager.smoothScrollToPosition(mLrcRecyclerView, new RecyclerView.State(), position);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent sees every event here before the RecyclerView does.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                isFingerMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // Any pending re-center is dropped first, so only the most recent drag's
                // two-second timer can run.
                removeCallbacks(runnable);
                // A tap without movement posts nothing. isCanScroll is read before the
                // RecyclerView processes this ACTION_UP, so it reflects the state left by earlier
                // events of the gesture.
                if (mLrcRecyclerView.isCanScroll() && isFingerMove) {
                    mNeedWaitHandler = true;
                    postDelayed(runnable, 2000);
                }
                isFingerMove = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否需要翻译
     */
    public boolean isShowTranslation() {
        return lrcAdapter.isShowTranslation;
    }

    public void setShowTranslation(boolean showTranslation) {
        lrcAdapter.isShowTranslation = showTranslation;
        // Rebinds every row, since the translation can change the content of any row.
        lrcAdapter.notifyDataSetChanged();
    }


    public int getShowPosition() {
        return lrcAdapter.getmHighLightPosition();
    }

    public List<LrcBean> getLrcList() {
        return mLrcBeanList;
    }

    /**
     * @param updateLrcLists 更新列表数据(只更新数据)
     */
    public void refreshData(List<LrcBean> updateLrcLists) {

        // Start times, end times and the bean list are replaced, and the adapter gets the new list.
        mStarTimeList = new ArrayList<>();
        mEndTimeList = new ArrayList<>();
        for (LrcBean lrcBean : updateLrcLists) {
            mStarTimeList.add(Integer.valueOf(lrcBean.getStart()));
            mEndTimeList.add(Integer.valueOf(lrcBean.getEnd()));
        }
        mLrcBeanList = updateLrcLists;
        // The existing RecyclerView, layout manager and adapter are kept; only the data is
        // swapped.
        lrcAdapter.refreshData(updateLrcLists);

    }

    /**
     * 页面销毁时，及时回收。
     */
    public void onDestroy() {
        mNeedWaitHandler = false;
        // Removing the pending runnable keeps it from scrolling after the page is gone.
        removeCallbacks(runnable);
    }

    /**
     * Posted two seconds after a drag ends. It scrolls back to the highlighted row, still subject
     * to the touch and pause checks in smoothScrollToIndex.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mNeedWaitHandler = false;
            // A negative position means no row is highlighted, so there is nowhere to return to.
            if (lrcAdapter.getmHighLightPosition() >= 0) {
                smoothScrollToIndex(lrcAdapter.getmHighLightPosition());
            }
        }
    };

    public void setCollection(int selectTimePosition, boolean isSelect) {
        lrcAdapter.setCollection(selectTimePosition, isSelect);
    }

    public void setMoreCollection(List selectWordCollection) {
        // Only adds marks: lines whose id is in the collection are set as collected, and all
        // others are left unchanged. contains compares with equals, so the ids must be of the same
        // type that getId returns.
        int wordCount = mLrcBeanList.size();
        for (int i = 0; i < wordCount; i++) {
            if (selectWordCollection.contains(mLrcBeanList.get(i).getId())) {
                lrcAdapter.setCollection(i, true);
            }
        }
    }

    public void setFix() {
        if (mLrcRecyclerView == null) {
            return;
        }
        // Each call adds one more touch listener to the RecyclerView.
        mLrcRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public float x1, x2, y1, y2;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = e.getX();
                    y1 = e.getY();
                }
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    x2 = e.getX();
                    y2 = e.getY();
                    // Only the horizontal distance between down and up is checked. Under 6 px or
                    // from 6 to 60 px the up reaches the rows; over 60 px it is intercepted, so
                    // the rows get a cancel instead of a click. Example: down at x=100 and up at
                    // x=180 is 80 px, so the up is intercepted.
                    if (Math.abs(x1 - x2) < 6) {
                        return false;
                    }
                    if (Math.abs(x1 - x2) > 60) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public boolean ismIsPause() {
        return mIsPause;
    }

    public void setmIsPause(boolean mIsPause) {
        this.mIsPause = mIsPause;
    }

    public void setFavorWords(List<String> favorWords) {
        lrcAdapter.setFavorWords(favorWords);
    }

    @Override
    public void removeScroolRunner() {
        // The RecyclerView calls this on each new ACTION_DOWN, dropping the pending re-center so
        // it cannot pull the list away during the touch.
        removeCallbacks(runnable);
    }


    public void setSpecificItem(ArrayList<Integer> specificItem) {
        // Ignored when called before setLrcList has created the adapter.
        if(lrcAdapter!=null){
            lrcAdapter.setSpecificItem(specificItem);
        }
    }
}
