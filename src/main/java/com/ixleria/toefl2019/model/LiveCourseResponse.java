/*
 * Response for live courses. obj bundles a list of LiveGroup items, a list of CourseServiceModel
 * services, a placard string and an end date kept as a string. Outside obj, isCallBackFromServer
 * is a public flag with no accessors.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.live.LiveGroup;

import java.util.List;

public class LiveCourseResponse extends BaseResponseMode {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }



    /**
     * A public field with no getter or setter; it stays false unless some code assigns it
     * directly.
     */
    public boolean isCallBackFromServer;

    public static class ObjBean {
        /**
         * Both lists stay null until set and are returned as the same references that were stored.
         */
        private List<LiveGroup> liveGroupList;
        private List<CourseServiceModel> services;
        private String placard;
        /**
         * The end date is kept as text, and nothing here parses it.
         */
        private String endDateString;

        public List<LiveGroup> getLiveGroupList() {
            return liveGroupList;
        }

        public void setLiveGroupList(List<LiveGroup> liveGroupList) {
            this.liveGroupList = liveGroupList;
        }

        public List<CourseServiceModel> getServices() {
            return services;
        }

        public void setServices(List<CourseServiceModel> services) {
            this.services = services;
        }

        public String getPlacard() {
            return placard;
        }

        public void setPlacard(String placard) {
            this.placard = placard;
        }

        public String getEndDateString() {
            return endDateString;
        }

        public void setEndDateString(String endDateString) {
            this.endDateString = endDateString;
        }


    }
}
