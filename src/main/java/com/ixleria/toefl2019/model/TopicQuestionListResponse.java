/*
 * Holds a list of label groups, each an ObjBean with a label id, label name, question count and a
 * list of QuestionBean entries. Every member is a plain getter or setter. Nearly all values, ids
 * and counts included, are Strings, so any comparison or arithmetic needs parsing by the caller;
 * questionState is the only int.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

public class TopicQuestionListResponse extends BaseResponseMode {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String labelId;
        private String labelName;
        /**
         * questionCount is a String stored separately from the question list. It is not derived
         * from question.size(), and setting one leaves the other as it was.
         */
        private String questionCount;

        /**
         * Stays null until setQuestion is called, so null and an empty list are different states
         * for callers.
         */
        private List<QuestionBean> question;

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }

        /**
         * One question. childQuestionCount and correctQuestionCount are Strings, unlike the int
         * counts in StudyResutltListResponse.ObjBean, so a ratio such as "3" correct of "5" needs
         * both parsed first, giving 3/5.
         */
        public static class QuestionBean {
            private String childQuestionCount;
            private String correctQuestionCount;
            private String id;
            private String klbId;
            private String klbName;
            private String lastStudy;
            private String questionName;
            /**
             * questionState is the only primitive here and defaults to 0 when never set, while
             * every String field defaults to null.
             */
            private int questionState;
            /**
             * sortId and updateTimestamp are Strings, so ordering by them compares text: "10"
             * sorts before "9" unless both are parsed to numbers.
             */
            private String sortId;
            private String updateTimestamp;
            public String getChildQuestionCount() {
                return childQuestionCount;
            }

            public void setChildQuestionCount(String childQuestionCount) {
                this.childQuestionCount = childQuestionCount;
            }

            public String getCorrectQuestionCount() {
                return correctQuestionCount;
            }

            public void setCorrectQuestionCount(String correctQuestionCount) {
                this.correctQuestionCount = correctQuestionCount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKlbId() {
                return klbId;
            }

            public void setKlbId(String klbId) {
                this.klbId = klbId;
            }

            public String getKlbName() {
                return klbName;
            }

            public void setKlbName(String klbName) {
                this.klbName = klbName;
            }

            public String getLastStudy() {
                return lastStudy;
            }

            public void setLastStudy(String lastStudy) {
                this.lastStudy = lastStudy;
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

            public String getSortId() {
                return sortId;
            }

            public void setSortId(String sortId) {
                this.sortId = sortId;
            }

            public String getUpdateTimestamp() {
                return updateTimestamp;
            }

            public void setUpdateTimestamp(String updateTimestamp) {
                this.updateTimestamp = updateTimestamp;
            }
        }
    }
}
