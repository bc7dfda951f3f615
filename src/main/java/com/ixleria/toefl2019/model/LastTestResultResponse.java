/*
 * Response carrying the figures of the last test result in ObjBean: correctCount, count,
 * subQuestionCount and useTime. All four are ints that read 0 when not set, and obj itself stays
 * null until setObj is called.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class LastTestResultResponse extends BaseResponseMode {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * No ratios are computed here. A caller that divides by count or subQuestionCount must handle
     * 0, the value these ints hold when unset.
     */
    public static class ObjBean {

        private int correctCount;
        private int count;
        private int subQuestionCount;
        /**
         * An int whose unit this class does not fix.
         */
        private int useTime;

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSubQuestionCount() {
            return subQuestionCount;
        }

        public void setSubQuestionCount(int subQuestionCount) {
            this.subQuestionCount = subQuestionCount;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }
    }
}
