/*
 * Read-only model of a paper's result: obj holds the totals, and testResultList holds one
 * TestResultListBean per question. Each of those carries its per-child answers as
 * TopicResultListResponse.ObjBean.TestResultProcessVosBean, so both replies share one answer type.
 * There are no setters, so values come only from filling the fields directly, as a parser does.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Result of a whole test paper: time used, score and the result of each question in it.
 */
public class TestPaperResultResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        /**
         * Time and score stay text exactly as sent; parse them before doing any arithmetic or
         * comparison.
         */
        private String useTime;
        private String userScore;
        private List<TestResultListBean> testResultList;

        public String getUseTime() {return useTime;}

        public String getUserScore() {return userScore;}

        public List<TestResultListBean> getTestResultList() {return testResultList;}

        /**
         * Same fields as TopicResultListResponse.ObjBean, but it is a separate class with getters
         * only and is not Serializable, so it can't go where a Serializable is required.
         */
        public static class TestResultListBean {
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
             * The element type is borrowed from TopicResultListResponse, so changing that nested
             * class also changes how this reply is read.
             */
            private List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> testResultProcessVos;

            public int getTestResultId() {return testResultId;}

            public int getTestStatus() {return testStatus;}

            public String getTestTime() {return testTime;}

            public int getCorrectCount() {return correctCount;}

            public int getInCorrectCount() {return inCorrectCount;}

            public String getAccuracy() {return accuracy;}

            public String getUseTime() {return useTime;}

            public int getLabelId() {return labelId;}

            public String getLabelName() {return labelName;}

            public String getParentQuestionCode() {return parentQuestionCode;}

            public String getQuestionName() {return questionName;}

            public List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> getTestResultProcessVos() {return testResultProcessVos;}
        }
    }
}
