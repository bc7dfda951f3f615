/*
 * Result list model whose ObjBean and nested answer bean both implement Serializable, so a result
 * can travel whole in an Intent or Bundle. TestPaperResultResponse reuses the nested answer bean.
 * ObjBean has setters as well as getters, so a result can also be built or changed locally, not
 * only parsed from a reply.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.io.Serializable;
import java.util.List;

/**
 * The user's tests of one question, newest first, each with its answer for every child question.
 */
public class TopicResultListResponse extends BaseResponseMode {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {return obj;}

    /**
     * Uses the default serial version id, which Java derives from the class shape, so adding or
     * removing a field means a copy serialized earlier no longer reads back.
     */
    public static class ObjBean implements Serializable {
        private int testResultId;
        private int testStatus;
        private String testTime;
        private int correctCount;
        private int inCorrectCount;
        private String accuracy;
        private String useTime;
        private int labelId;
        private String labelName;
        private String parentQuestionCode;
        private String questionName;
        /**
         * Serializing ObjBean needs every element to be serializable too, which
         * TestResultProcessVosBean is; the List itself must also be a serializable implementation,
         * such as ArrayList.
         */
        private List<TestResultProcessVosBean> testResultProcessVos;

        public int getTestResultId() {return testResultId;}

        public void setTestResultId(int testResultId) {this.testResultId = testResultId;}

        public int getTestStatus() {return testStatus;}

        public void setTestStatus(int testStatus) {this.testStatus = testStatus;}

        public String getTestTime() {return testTime;}

        public void setTestTime(String testTime) {this.testTime = testTime;}

        public int getCorrectCount() {return correctCount;}

        public void setCorrectCount(int correctCount) {this.correctCount = correctCount;}

        public void setInCorrectCount(int inCorrectCount) {this.inCorrectCount = inCorrectCount;}

        public void setAccuracy(String accuracy) {this.accuracy = accuracy;}

        public void setUseTime(String useTime) {this.useTime = useTime;}

        public void setLabelId(int labelId) {this.labelId = labelId;}

        public void setLabelName(String labelName) {this.labelName = labelName;}

        public void setParentQuestionCode(String parentQuestionCode) {this.parentQuestionCode = parentQuestionCode;}

        public void setQuestionName(String questionName) {this.questionName = questionName;}

        public List<TestResultProcessVosBean> getTestResultProcessVos() {return testResultProcessVos;}

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to that list
         * show through here.
         */
        public void setTestResultProcessVos(List<TestResultProcessVosBean> testResultProcessVos) {this.testResultProcessVos = testResultProcessVos;}

        /**
         * The user's answer to one child question: userResult 1 right, 0 wrong, -1 unanswered.
         */
        public static class TestResultProcessVosBean implements Serializable {
            private String childQuestionCode;
            private String childQuestionType;
            /**
             * Duplicates the owning result's parentQuestionCode; each setter writes only its own
             * field, so changing one does not update the other.
             */
            private String parentQuestionCode;
            /**
             * Compare against 1, 0 and -1 by value. An int that the reply leaves out defaults to
             * 0, which reads as a wrong answer, not as unanswered.
             */
            private int userResult;
            private int labelId;
            /**
             * Repeats the owning ObjBean's testResultId, which has no setter here;
             * ObjBean.setTestResultId changes only the parent, so the two can drift apart.
             */
            private int testResultId;
            private String userAnswer;

            public String getChildQuestionCode() {return childQuestionCode;}

            public void setChildQuestionCode(String childQuestionCode) {this.childQuestionCode = childQuestionCode;}

            public String getChildQuestionType() {return childQuestionType;}

            public String getParentQuestionCode() {return parentQuestionCode;}

            public void setParentQuestionCode(String parentQuestionCode) {this.parentQuestionCode = parentQuestionCode;}

            public int getUserResult() {return userResult;}

            public void setUserResult(int userResult) {this.userResult = userResult;}

            public int getLabelId() {return labelId;}

            public int getTestResultId() {return testResultId;}

            public String getUserAnswer() {return userAnswer;}
        }
    }
}
