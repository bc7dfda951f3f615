package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Reply of /toefl/api/app/userCenter/userLive/calendar: the user's live lessons, one entry per day
 * (read by LiveCalendarActivity).
 */
public class LiveCalendarResponse extends BaseResponseMode {
    private List<DayLiveBean> obj;

    public List<DayLiveBean> getObj() {
        return obj;
    }

    public static class ObjBean {
    }
}
