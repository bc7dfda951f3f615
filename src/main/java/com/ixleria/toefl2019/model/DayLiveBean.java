/*
 * Bundles a list of live calendar entries with a today string and plugs into the pager through
 * RenderFactory, whose getRender supplies a RecentLiveRender to draw it. beans stays null until
 * setBeans is called, while today starts as an empty string rather than null.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.home.my.mycourse.schedule.RecentLiveRender;
import com.ixleria.toefl2019.view.pager.PagerRender;
import com.ixleria.toefl2019.view.pager.RenderFactory;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class DayLiveBean implements RenderFactory, Serializable {
    private List<ToeflLiveCalendarResponse.ObjBean> beans;
    String today = "";

    /**
     * Returns a new RecentLiveRender on every call; nothing is cached between calls.
     */
    @Override
    public PagerRender getRender() {
        AppMethodBeat.i(56187);
        RecentLiveRender render = new RecentLiveRender();
        AppMethodBeat.o(56187);
        return render;
    }

    public List<ToeflLiveCalendarResponse.ObjBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getBeans.
     */
    public void setBeans(List<ToeflLiveCalendarResponse.ObjBean> bean) {
        this.beans = bean;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
