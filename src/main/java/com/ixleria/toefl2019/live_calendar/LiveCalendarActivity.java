/*
 * Shows the live lessons of one chosen day of the current week. onCreate fills the week pager and
 * starts loadCalendar. On success, loadCalendar keeps the returned days, finds today's index among
 * the week beans, selects it and calls onDaySelected. onDaySelected then rebuilds the day pager
 * from the lessons stored for that date. A day tapped in the week pager reaches onDaySelected
 * through WeekDayListener.
 */
package com.ixleria.toefl2019.live_calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.api.LiveApi;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.home.my.mycourse.schedule.PagerNodeCountAdapter;
import com.ixleria.toefl2019.home.my.mycourse.schedule.WeekPagerAdapter;
import com.ixleria.toefl2019.model.DayLiveBean;
import com.ixleria.toefl2019.model.LiveCalendarResponse;
import com.ixleria.toefl2019.model.ToeflLiveCalendarResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.pager.PagerEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 直播日历: this week's days on top; under them the live lessons of the chosen day (today at first),
 * one RecentLiveRender page each, from LiveApi.getLiveCalendar.
 */
public class LiveCalendarActivity extends BaseActivity implements WeekPagerAdapter.WeekDayListener {
    private ViewPager weekPager, dayPager;
    private WeekPagerAdapter weekPagerAdapter;
    /**
     * Starts empty, so a day picked before the calendar arrives shows only the placeholder page. A
     * reply replaces it only when obj is non-null.
     */
    private List<DayLiveBean> days = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_calendar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.live_calendar_title));
        weekPager = findViewById(R.id.liveWeekPager);
        dayPager = findViewById(R.id.liveDayPager);
        // The activity is both the context and the WeekDayListener, so it receives onDaySelected
        // and onWeekSelected.
        weekPagerAdapter = new WeekPagerAdapter(this, this);
        weekPager.setAdapter(weekPagerAdapter);
        loadCalendar();
    }

    private void loadCalendar() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        showLoading();
        manager.requestByRxJava(LiveApi.getLiveService().getLiveCalendar(manager.getRequestMap(map)), new BaseRequestCallback<LiveCalendarResponse>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void requestSuccess(LiveCalendarResponse response) {
                if (response.getObj() != null) {
                    days = response.getObj();
                }
                // today must use the same format as getNumDay for a match. If no day of the
                // current week matches, nothing is selected and dayPager keeps its previous
                // adapter.
                String today = DateUtils.formatDate(System.currentTimeMillis());
                // The loop has no break, so if several week beans match, each one is selected in
                // turn and the last one wins.
                for (int i = 0; i < weekPagerAdapter.getWeekBeans().size(); i++) {
                    if (today.equals(weekPagerAdapter.getWeekBeans().get(i).getNumDay())) {
                        weekPagerAdapter.selectPosition(i);
                        onDaySelected(i);
                    }
                }
            }

            @Override
            public void onRequestError(IxleriaException e) {
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {
                // This pairs with showLoading above and runs after either success or error.
                hideLoading();
            }
        });
    }

    /** An empty day shows one page with an id-0 lesson, which RecentLiveRender draws as its empty card. */
    @Override
    public void onDaySelected(int pos) {
        // pos indexes getWeekBeans, the same list that loadCalendar searched for today.
        String numDay = weekPagerAdapter.getWeekBeans().get(pos).getNumDay();
        List<ToeflLiveCalendarResponse.ObjBean> lives = new ArrayList<>();
        // The lessons of every entry with this date are merged in the order of days. An entry
        // whose bean list is null adds nothing.
        for (DayLiveBean day : days) {
            if (numDay.equals(day.getToday()) && day.getBeans() != null) {
                lives.addAll(day.getBeans());
            }
        }
        if (lives.isEmpty()) {
            lives.add(new ToeflLiveCalendarResponse.ObjBean());
        }
        // A new adapter is set on each selection, with as many pages as lessons, and always at
        // least one.
        dayPager.setAdapter(new PagerNodeCountAdapter(getLayoutInflater(), new PagerEngine(lives), lives.size()));
    }

    @Override
    public void onWeekSelected(int pos) {
        weekPager.setCurrentItem(pos);
    }
}
