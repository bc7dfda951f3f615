/*
 * Models a question-bank list: obj is a list of label groups, each with a label id, parent id and
 * name, result flags and its own list of question entries. Each question entry combines the user's
 * progress (result counts, the last result's id, code and state, and last-study and has-result
 * flags) with catalogue data such as difficulty, source, topic, code, name, state and sort order.
 * Both nested levels implement Serializable, so a group or an entry can be handed on whole where
 * Java serialization is required. Field declarations are interleaved with the accessors, so scan
 * the whole class before adding a field.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.io.Serializable;
import java.util.List;

/**
 * 题库列表
 */

public class QuestionListResponse extends BaseResponseMode {

    /**
     * A list of label groups that stays null until set, so guard before iterating.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {

        /**
         * Primitive boolean, false until set; it is stored apart from resultIdS, and nothing here
         * ties the two together.
         */
        private boolean containPaperResult;
        /**
         * Kept as a single String; this class neither parses nor splits it.
         */
        private String resultIdS;
        private int labelId;
        private int parentId;
        private String labelName;

        public boolean isContainPaperResult() {
            return containPaperResult;
        }

        public void setContainPaperResult(boolean containPaperResult) {
            this.containPaperResult = containPaperResult;
        }

        public String getResultIdS() {
            return resultIdS;
        }

        public void setResultIdS(String resultIdS) {
            this.resultIdS = resultIdS;
        }

        /**
         * Declared between accessors but an ordinary instance field of ObjBean; like obj, it stays
         * null until set.
         */
        private List<ToeflQuestionInfoVoSBean> toeflQuestionInfoVoS;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public List<ToeflQuestionInfoVoSBean> getToeflQuestionInfoVoS() {
            return toeflQuestionInfoVoS;
        }

        public void setToeflQuestionInfoVoS(List<ToeflQuestionInfoVoSBean> toeflQuestionInfoVoS) {
            this.toeflQuestionInfoVoS = toeflQuestionInfoVoS;
        }

        /**
         * One question entry; the labelId declared below belongs to this entry and is separate
         * from the enclosing group's labelId, so setting one never changes the other.
         */
        public static class ToeflQuestionInfoVoSBean implements Serializable {
            /**
             * Starts at 11111L rather than 0, so an entry whose update time is never set reports
             * that value, and code reading it cannot use 0 to detect an unset time.
             */
            private long questionUpdateTime =11111L;
            /**
             * userTestResultCount, correctQuestionCount and childQuestionCount are independent
             * ints, and nothing here checks that the correct count stays within the child count.
             */
            private int userTestResultCount;
            private int correctQuestionCount;
            private int childQuestionCount;

            public int getUserTestResultCount() {
                return userTestResultCount;
            }

            public void setUserTestResultCount(int userTestResultCount) {
                this.userTestResultCount = userTestResultCount;
            }

            public long getQuestionUpdateTime() {
                return questionUpdateTime;
            }

            public void setQuestionUpdateTime(long questionUpdateTime) {
                this.questionUpdateTime = questionUpdateTime;
            }

            /**
             * lastResultChildCode, lastResultId and lastResultSate are separate fields with no
             * cross-checks, so setting one does not reset or update the others.
             */
            private String lastResultChildCode;
            private int lastResultId;
            private int lastResultSate;
            /**
             * lastStudy and hasResult are independent booleans, both false until set; neither is
             * derived from the last-result fields.
             */
            private boolean lastStudy;

            public String getLastResultChildCode() {
                return lastResultChildCode;
            }

            public void setLastResultChildCode(String lastResultChildCode) {
                this.lastResultChildCode = lastResultChildCode;
            }

            public int getLastResultId() {
                return lastResultId;
            }

            public void setLastResultId(int lastResultId) {
                this.lastResultId = lastResultId;
            }

            public int getLastResultSate() {
                return lastResultSate;
            }

            public void setLastResultSate(int lastResultSate) {
                this.lastResultSate = lastResultSate;
            }

            public boolean isLastStudy() {
                return lastStudy;
            }

            public void setLastStudy(boolean lastStudy) {
                this.lastStudy = lastStudy;
            }

            public boolean isHasResult() {
                return hasResult;
            }

            public void setHasResult(boolean hasResult) {
                this.hasResult = hasResult;
            }

            /**
             * Declared after its own accessors, which Java allows, so isHasResult and setHasResult
             * use it like any other field.
             */
            private boolean hasResult;

            public int getCorrectQuestionCount() {
                return correctQuestionCount;
            }

            public void setCorrectQuestionCount(int correctQuestionCount) {
                this.correctQuestionCount = correctQuestionCount;
            }

            public int getChildQuestionCount() {
                return childQuestionCount;
            }

            public void setChildQuestionCount(int childQuestionCount) {
                this.childQuestionCount = childQuestionCount;
            }

            /**
             * Each classification pairs an int id with a String name (difficulty, source, source
             * parent, topic); the pairs are set independently, so an id and its name can disagree
             * if only one of them is updated.
             */
            private int difficultyKlbId;
            private String difficultyKlbName;
            private int labelId;
            private int questionAnalysis;
            /**
             * questionCode and questionName are Strings that stay null until set, and questionCode
             * is a separate field from lastResultChildCode.
             */
            private String questionCode;
            private String questionName;
            private int questionState;
            /**
             * A plain int held for ordering; this class does no sorting itself.
             */
            private int sortId;
            private int sourceKlbId;
            private String sourceKlbName;
            private int sourceParentKlbId;
            private String sourceParentKlbName;
            private int topicKlbId;
            private String topicKlbName;

            public int getDifficultyKlbId() {
                return difficultyKlbId;
            }

            public void setDifficultyKlbId(int difficultyKlbId) {
                this.difficultyKlbId = difficultyKlbId;
            }

            public String getDifficultyKlbName() {
                return difficultyKlbName;
            }

            public void setDifficultyKlbName(String difficultyKlbName) {
                this.difficultyKlbName = difficultyKlbName;
            }

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public int getQuestionAnalysis() {
                return questionAnalysis;
            }

            public void setQuestionAnalysis(int questionAnalysis) {
                this.questionAnalysis = questionAnalysis;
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

            public int getQuestionState() {
                return questionState;
            }

            public void setQuestionState(int questionState) {
                this.questionState = questionState;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public int getSourceKlbId() {
                return sourceKlbId;
            }

            public void setSourceKlbId(int sourceKlbId) {
                this.sourceKlbId = sourceKlbId;
            }

            public String getSourceKlbName() {
                return sourceKlbName;
            }

            public void setSourceKlbName(String sourceKlbName) {
                this.sourceKlbName = sourceKlbName;
            }

            public int getSourceParentKlbId() {
                return sourceParentKlbId;
            }

            public void setSourceParentKlbId(int sourceParentKlbId) {
                this.sourceParentKlbId = sourceParentKlbId;
            }

            public String getSourceParentKlbName() {
                return sourceParentKlbName;
            }

            public void setSourceParentKlbName(String sourceParentKlbName) {
                this.sourceParentKlbName = sourceParentKlbName;
            }

            public int getTopicKlbId() {
                return topicKlbId;
            }

            public void setTopicKlbId(int topicKlbId) {
                this.topicKlbId = topicKlbId;
            }

            public String getTopicKlbName() {
                return topicKlbName;
            }

            public void setTopicKlbName(String topicKlbName) {
                this.topicKlbName = topicKlbName;
            }

        }
    }
}
