/*
 * Holds a list of course entries, each an ObjBean with product, order, expiry and progress values,
 * exposed only through getters and setters. ObjBean is Serializable, so a whole entry can be
 * written out as one object. No field is computed from another here: isExpired, expireRemind,
 * overTime and endDateString are each set on their own.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.io.Serializable;
import java.util.List;

public class ToeflCourseListResponse extends BaseResponseMode {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {
        private int courseStatus;
        private String endDateString;
        private int expireRemind;
        private boolean isExpired;
        private String name;
        private String orderNo;
        private long overTime;
        private int productId;
        private int productLine;
        private String courseWapUrl;
        /**
         * userProductId is a long, the same type StudyRecordDataSource_Live matches against the
         * UserProductId column when it loads live study records.
         */
        private long userProductId;


        public String getCourseWapUrl() {
            return courseWapUrl;
        }

        public void setCourseWapUrl(String courseWapUrl) {
            this.courseWapUrl = courseWapUrl;
        }

        public long getUserProductId() {
            return userProductId;
        }

        public void setUserProductId(long userProductId) {
            this.userProductId = userProductId;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public String getEndDateString() {
            return endDateString;
        }

        public void setEndDateString(String endDateString) {
            this.endDateString = endDateString;
        }

        public int getExpireRemind() {
            return expireRemind;
        }

        public void setExpireRemind(int expireRemind) {
            this.expireRemind = expireRemind;
        }

        /**
         * isIsExpired/setIsExpired and the isExpired/setExpired pair below read and write the same
         * isExpired field, so the two pairs never disagree.
         */
        public boolean isIsExpired() {
            return isExpired;
        }

        public void setIsExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getOverTime() {
            return overTime;
        }

        public void setOverTime(long overTime) {
            this.overTime = overTime;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getProductLine() {
            return productLine;
        }

        public void setProductLine(int productLine) {
            this.productLine = productLine;
        }


        public boolean isExpired() {
            return isExpired;
        }

        public void setExpired(boolean expired) {
            isExpired = expired;
        }

        /**
         * totalProcess is a float that defaults to 0 and is not derived from any other field here,
         * so whatever sets it must supply the value.
         */
        private float totalProcess;
        public float getTotalProcess() {
            return totalProcess;
        }

        public void setTotalProcess(float totalProcess) {
            this.totalProcess = totalProcess;
        }

    }
}
