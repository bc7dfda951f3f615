package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Days on which the user studied, one timestamp each.
 */
public class StudyCalendarListResponse extends BaseResponseMode {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {return obj;}

    public static class ObjBean {
        private long timeStamp;

        public long getTimeStamp() {return timeStamp;}
    }
}
