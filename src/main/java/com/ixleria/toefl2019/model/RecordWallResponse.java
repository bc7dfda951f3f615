/*
 * Models a recording message wall as a list of entries, each giving creation and wall times, the
 * poster's name, head image, user type and tag, the recording URL and length, a support count, a
 * support flag and a self flag. Only getters and setters are present, and obj stays null until
 * set.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * 录音留言墙
 */
public class RecordWallResponse extends BaseResponseMode {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Shares several field names with the recording entry in MyRecordListResponse but is a
     * separate class: recordingTime is a long here and an int there, and this one also carries
     * name, headImage, tag, wallTimeNum and isSelf.
     */
    public static class ObjBean {

        private long createTimeNum;
        private String headImage;
        private int id;
        /**
         * As in the recordings list, both isSupport()/setSupport and isIsSupport()/setIsSupport
         * act on this one field.
         */
        private boolean isSupport;
        private String name;
        private String recordingUrl;
        private int supportTimes;
        private int userType;
        /**
         * wallTimeNum and createTimeNum are separate longs, and nothing here orders or compares
         * them.
         */
        private long wallTimeNum;
        private String tag;
        /**
         * Accessed through isSelf()/setSelf, with the setter dropping the "is" prefix in the same
         * way as setSupport.
         */
        private boolean isSelf;
        private long recordingTime;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public long getCreateTimeNum() {
            return createTimeNum;
        }

        public void setCreateTimeNum(long createTimeNum) {
            this.createTimeNum = createTimeNum;
        }

        public boolean isSupport() {
            return isSupport;
        }

        public void setSupport(boolean support) {
            isSupport = support;
        }

        public long getRecordingTime() {
            return recordingTime;
        }

        public void setRecordingTime(long recordingTime) {
            this.recordingTime = recordingTime;
        }

        public long getWallTimeNum() {
            return wallTimeNum;
        }

        public void setWallTimeNum(long wallTimeNum) {
            this.wallTimeNum = wallTimeNum;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIsSupport() {
            return isSupport;
        }

        public void setIsSupport(boolean isSupport) {
            this.isSupport = isSupport;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRecordingUrl() {
            return recordingUrl;
        }

        public void setRecordingUrl(String recordingUrl) {
            this.recordingUrl = recordingUrl;
        }

        public int getSupportTimes() {
            return supportTimes;
        }

        public void setSupportTimes(int supportTimes) {
            this.supportTimes = supportTimes;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
