/*
 * Pages a list of upcoming dates in groups of seven, with one StudyHistoryDaysView per page. The
 * constructor builds one WeekDayBean per date and records today's formatted date. instantiateItem
 * copies one page's slice of beans, flags today, and caches the view by page index, so later calls
 * re-attach that view instead of inflating a new one. Day taps forward the bean's global position
 * to the listener. selectPosition highlights that day on its page and clears every other cached
 * page.
 */
package com.ixleria.toefl2019.home.my.mycourse.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.weekview.StudyHistoryDaysView;
import com.ixleria.toefl2019.view.weekview.WeekDayBean;
import com.ixleria.toefl2019.view.weekview.WeekDayItemClickCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StudyHistoryPagerAdapter extends PagerAdapter implements WeekDayItemClickCallback {
    public interface HistoryDayListener {
        void onDaySelected(int pos);
        void onWeekSelected(int pos);
    }

    private HistoryDayListener listener;

    private Context context;
    /**
     * Page index to view. destroyItem only detaches a view and never removes it from this map, so
     * each page is inflated at most once.
     */
    HashMap<Integer, StudyHistoryDaysView> dayViews = new HashMap<>();
    List<WeekDayBean> weekBeans = null;
    private String todayNumDay = "";

    public StudyHistoryPagerAdapter(Context context, HistoryDayListener listener) {
        this.listener = listener;
        weekBeans = new ArrayList<>();

        todayNumDay = DateUtils.formatDate(System.currentTimeMillis());

        List<String> dateList = DateUtils.getUpcomingDates(new Date());
        int size = dateList.size();

        for (int i = 0; i < size; i++) {
            String weekDay = "";
            // The label depends only on the index, not on the date itself: i = 0 and i = 7 both
            // get 周日, and i = 8 gets 周一.
            switch (i%7) {
                case 0:
                    weekDay = "周日";
                    break;
                case 1:
                    weekDay = "周一";
                    break;
                case 2:
                    weekDay = "周二";
                    break;
                case 3:
                    weekDay = "周三";
                    break;
                case 4:
                    weekDay = "周四";
                    break;
                case 5:
                    weekDay = "周五";
                    break;
                case 6:
                    weekDay = "周六";
                    break;


            }

            WeekDayBean bean =
                    new WeekDayBean(i, weekDay, dateList.get(i));
            weekBeans.add(bean);

        }
        this.context = context;
    }

    public List<WeekDayBean> getWeekBeans() {
        return weekBeans;
    }

    @Override
    public int getCount() {
        // Rounded up: 14 dates give 2 pages, and 13 dates give 2.
        return (int) Math.ceil(weekBeans.size() / 7.0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // On a cache miss the view is inflated and added here. The check further down then finds a
        // parent and does not add it twice.
        if (dayViews.get(position) == null) {


            StudyHistoryDaysView weekView = (StudyHistoryDaysView) LayoutInflater.from(context).inflate(R.layout.pager_item_study_history_week_day, container, false);
            List<WeekDayBean> daysBeclist = new ArrayList<>();
            // Page p covers indexes 7p to 7p + 6, capped at the list size. For example, 10 dates
            // give page 1 indexes 7 to 9, so the last page can be shorter.
            for (int k = position * 7; k < 7 * (position + 1) && k < weekBeans.size(); k++) {
                // Copies keep the today and course flags off the shared weekBeans list. Each copy
                // keeps its global index as its position.
                WeekDayBean beanToe = new WeekDayBean(k, weekBeans.get(k).getDay(), weekBeans.get(k).getNumDay());

                    beanToe.setHasCourse(false);


                // Today is matched by string equality with the date formatted in the constructor,
                // so it is not re-evaluated if the page is built on a later day.
                if (todayNumDay.equals(beanToe.getNumDay())) {
                    beanToe.setToday(true);
                } else {
                    beanToe.setToday(false);
                }
                daysBeclist.add(beanToe);


            }
            weekView.setDays(daysBeclist, false);
            weekView.setmListener(this);
            dayViews.put(position,weekView);
            container.addView(weekView);

        }

        // A cached view that destroyItem detached has no parent, so it is attached again here.
        if (dayViews.get(position).getParent() == null) {
            container.addView(dayViews.get(position));
        }

        return dayViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the container; the cached view is kept for re-use.
        if (dayViews.get(position) != null) {
            container.removeView(dayViews.get(position));
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onDayItemClick(WeekDayBean bean) {
        if (listener != null) {
            listener.onDaySelected(bean.getPosition());
        }
    }

    /**
     * position is a global day index. For example, 9 falls in page 1 (7 ≤ 9 < 14), which selects
     * slot 9 % 7 = 2 there and clears the other pages. onWeekSelected(1) fires even when page 1
     * has no view yet.
     */
    public void selectPosition(int position) {

        int coun = getCount();
        for (int i = 0; i < coun; i++) {
            if (i * 7 <= position && (i + 1) * 7 > position) {

                if (dayViews.get(i)!=null){
                    dayViews.get(i).selectMenu(position % 7);
                }

                if (listener != null) {
                    listener.onWeekSelected(i);
                }
            } else {
                if (dayViews.get(i)!=null){
                    dayViews.get(i).clearSelectState();
                }
            }
        }

    }

}
