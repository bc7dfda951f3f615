/*
 * Shows the seven dates returned by DateUtils.getWeekDates as a single pager page of WeekDaysView.
 * The constructor labels indexes 0 to 6 from 周日 to 周六 and records today's formatted date.
 * instantiateItem builds the page once, flags today and marks course availability, then appends
 * the view to weekViews and returns the stored view on later calls. Day taps report the bean's
 * position to the listener, and selectPosition highlights a day only in views that have already
 * been created.
 */
package com.ixleria.toefl2019.home.my.mycourse.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.weekview.WeekDayBean;
import com.ixleria.toefl2019.view.weekview.WeekDayItemClickCallback;
import com.ixleria.toefl2019.view.weekview.WeekDaysView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekPagerAdapter extends PagerAdapter implements WeekDayItemClickCallback {
    public interface WeekDayListener {
        void onDaySelected(int pos);
        void onWeekSelected(int pos);
    }

    private WeekDayListener dayListener;

    private Context context;
    ArrayList<WeekDaysView> weekViews = new ArrayList<>();
    List<WeekDayBean> weekBeans = null;
    private String todayNumDay = "";

    public WeekPagerAdapter(Context context,WeekDayListener dayListener) {
        this.dayListener = dayListener;
        weekBeans = new ArrayList<>();

        todayNumDay = DateUtils.formatDate(System.currentTimeMillis());

        List<String> dateList = DateUtils.getWeekDates(new Date());

        // Exactly seven entries are read, so dateList must hold at least seven dates or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            String weekDay = "";
            switch (i) {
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
        // size() / 7 is integer division, so ceil receives an already truncated value. The seven
        // beans built in the constructor give 7 / 7 = 1 page.
        return (int) Math.ceil(weekBeans.size() / 7);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are appended, so a list index equals its page index only when pages are created in
        // ascending order. With the single page from getCount, that page is index 0.
        if (weekViews.size() <= position || weekViews.get(position)==null){


            WeekDaysView weekView = (WeekDaysView) LayoutInflater.from(context).inflate(R.layout.pager_item_week_day,container,false);
            List<WeekDayBean> daysBeclist = new ArrayList<>();
            for (int k = position * 7; k < 7 * (position + 1) && k < weekBeans.size(); k++) {
                WeekDayBean beanToe = new WeekDayBean(k, weekBeans.get(k).getDay(), weekBeans.get(k).getNumDay());

                    // Days on page 0 get hasCourse false, and days on any later page get true.
                    if (position==0){
                        beanToe.setHasCourse(false);
                    }else {
                        beanToe.setHasCourse(true);
                    }

                // Today is matched by string equality with the date formatted in the constructor.
                if (todayNumDay.equals(beanToe.getNumDay())) {
                    beanToe.setToday(true);
                } else {
                    beanToe.setToday(false);
                }
                daysBeclist.add(beanToe);


            }
            weekView.setDays(daysBeclist,false);
            weekView.setmListener(this);
            weekViews.add(weekView);
            container.addView(weekView);

        }

        return weekViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The size check avoids an index error when a page is destroyed before its view was ever
        // created.
        if (weekViews.size() > position && weekViews.get(position) != null) {
            container.removeView(weekViews.get(position));
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onDayItemClick(WeekDayBean bean) {
        if (dayListener!=null){
            dayListener.onDaySelected(bean.getPosition());
        }
    }

    /**
     * Loops over created views only, so nothing is selected and no listener fires before the first
     * instantiateItem. For example, position 3 selects slot 3 on page 0 and reports week 0.
     */
    public void selectPosition(int position) {

        int coun = weekViews.size();
        for(int i=0; i<coun; i++){
            if (i * 7 <= position && (i + 1) * 7 > position) {
                weekViews.get(i).selectMenu(position%7);
                if (dayListener!=null){
                    dayListener.onWeekSelected(i);
                }
            } else {
                weekViews.get(i).clearSelectState();
            }
        }

    }
}
