/*
 * Holds a list of ObjBean result entries together with a currentTime value, through getters and
 * setters only, with no validation or derived values. Fields that are never set keep Java
 * defaults: obj is null and currentTime is 0.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

public class StudyResutltListResponse extends BaseResponseMode {

    private long currentTime;
    private List<ObjBean> obj;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One result entry. beginMinute, correctRate and useTime read like numbers or times but are
     * kept as Strings, so any arithmetic on them needs parsing by the caller. beginTime is a long
     * and the question counts are ints.
     */
    public static class ObjBean {

        private String beginMinute;
        private boolean hasResult;
        private String labelName;
        private long beginTime;
        /**
         * correctRate is stored on its own and is not computed from childQuestionCorrectCount and
         * childQuestionCount here, so setting one of the three leaves the others unchanged.
         */
        private int childQuestionCorrectCount;
        private int childQuestionCount;
        private String correctRate;
        /**
         * labelId is an int here, while TopicQuestionListResponse keeps labelId as a String, so
         * matching entries across the two needs a conversion.
         */
        private int labelId;
        private String questionCode;
        private String questionName;
        private int recordType;
        private String useTime;

        public String getBeginMinute() {
            return beginMinute;
        }

        public void setBeginMinute(String beginMinute) {
            this.beginMinute = beginMinute;
        }

        /**
         * The getter adds an is prefix to the boolean field hasResult, which defaults to false
         * when never set.
         */
        public boolean isHasResult() {
            return hasResult;
        }

        public void setHasResult(boolean hasResult) {
            this.hasResult = hasResult;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public int getChildQuestionCorrectCount() {
            return childQuestionCorrectCount;
        }

        public void setChildQuestionCorrectCount(int childQuestionCorrectCount) {
            this.childQuestionCorrectCount = childQuestionCorrectCount;
        }

        public int getChildQuestionCount() {
            return childQuestionCount;
        }

        public void setChildQuestionCount(int childQuestionCount) {
            this.childQuestionCount = childQuestionCount;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getQuestionCode() {
            return questionCode;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }
    }
}
