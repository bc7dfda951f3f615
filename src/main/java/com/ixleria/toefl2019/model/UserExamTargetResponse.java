/*
 * Holds a user's exam target data: a list of code/name options, the chosen examTarget, an exam
 * time String, per-section values and a target score. Every member is a plain getter or setter
 * with no validation, and no total is derived from the section values.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

public class UserExamTargetResponse extends BaseResponseMode {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private List<ExamTargetListBean> examTargetList;
        /**
         * examTarget is a boxed Integer, so it can be null when never set, unlike the int fields
         * that default to 0. Assigning a null getExamTarget() to an int throws
         * NullPointerException.
         */
        private Integer examTarget;
        private String examTime;
        /**
         * hasJoinTofel is an int even though its getter is named isHasJoinTofel, so callers
         * compare the returned number instead of testing a boolean.
         */
        private int hasJoinTofel;
        private int listening;
        private int oral;
        private int reading;
        /**
         * targetScore is set on its own and is not computed from listening, oral, reading and
         * writing here.
         */
        private int targetScore;
        private int writing;

        public List<ExamTargetListBean> getExamTargetList() {
            return examTargetList;
        }

        public void setExamTargetList(List<ExamTargetListBean> examTargetList) {
            this.examTargetList = examTargetList;
        }

        public Integer getExamTarget() {
            return examTarget;
        }

        public void setExamTarget(Integer examTarget) {
            this.examTarget = examTarget;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public int isHasJoinTofel() {
            return hasJoinTofel;
        }

        public void setHasJoinTofel(int hasJoinTofel) {
            this.hasJoinTofel = hasJoinTofel;
        }

        public int getListening() {
            return listening;
        }

        public void setListening(int listening) {
            this.listening = listening;
        }

        public int getOral() {
            return oral;
        }

        public void setOral(int oral) {
            this.oral = oral;
        }

        public int getReading() {
            return reading;
        }

        public void setReading(int reading) {
            this.reading = reading;
        }

        public int getTargetScore() {
            return targetScore;
        }

        public void setTargetScore(int targetScore) {
            this.targetScore = targetScore;
        }

        public int getWriting() {
            return writing;
        }

        public void setWriting(int writing) {
            this.writing = writing;
        }

        /**
         * One option pairing an int code with a name; nothing here links a code to examTarget.
         */
        public static class ExamTargetListBean {

            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
