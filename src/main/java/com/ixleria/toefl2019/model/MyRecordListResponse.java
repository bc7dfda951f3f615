/*
 * Models a "my recordings" response: one ObjBean pairs the user's head image and nickname with a
 * list of recording entries, each holding an audit status, a creation time, a URL, a refusal
 * cause, a support count and a user type. Only getters and setters are present, so there is no
 * validation and no default beyond Java's zero, false and null.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * 我的录音
 */
public class MyRecordListResponse extends BaseResponseMode {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Either field stays null when it was never set, so check recordingWallVos before iterating
     * it.
     */
    public static class ObjBean {

        private UserInfoBean userInfo;
        private List<RecordingWallVosBean> recordingWallVos;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<RecordingWallVosBean> getRecordingWallVos() {
            return recordingWallVos;
        }

        public void setRecordingWallVos(List<RecordingWallVosBean> recordingWallVos) {
            this.recordingWallVos = recordingWallVos;
        }

        public static class UserInfoBean {
            private String headImage;
            private String nickName;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }

        /**
         * One recording entry; every field is a primitive or a String, so unset numbers read as 0,
         * the unset flag as false and unset text as null.
         */
        public static class RecordingWallVosBean {

            private int auditStatus;
            /**
             * Held as long rather than int, so values above Integer.MAX_VALUE (2,147,483,647) fit
             * without wrapping.
             */
            private long createTimeNum;
            private int id;
            /**
             * Reached through two accessor pairs, isSupport()/setSupport and
             * isIsSupport()/setIsSupport, which read and write this same field, so a change made
             * through either is visible through both.
             */
            private boolean isSupport;
            /**
             * An int here, while the recording-wall entry in RecordWallResponse stores
             * recordingTime as a long, so moving a value from there to here needs a narrowing
             * cast.
             */
            private int recordingTime;
            private String recordingUrl;
            private String refusalCause;
            private int supportTimes;
            private int userType;

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Second getter for isSupport; keep it returning the same field as isSupport() so both
             * names stay in agreement.
             */
            public boolean isIsSupport() {
                return isSupport;
            }

            public void setIsSupport(boolean isSupport) {
                this.isSupport = isSupport;
            }

            public int getRecordingTime() {
                return recordingTime;
            }

            public void setRecordingTime(int recordingTime) {
                this.recordingTime = recordingTime;
            }

            public String getRecordingUrl() {
                return recordingUrl;
            }

            public void setRecordingUrl(String recordingUrl) {
                this.recordingUrl = recordingUrl;
            }

            public String getRefusalCause() {
                return refusalCause;
            }

            public void setRefusalCause(String refusalCause) {
                this.refusalCause = refusalCause;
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
}
