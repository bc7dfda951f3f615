/*
 * Holds a live-evaluation result as a three-level object tree: the response carries an Obj, which
 * carries a hasEvaluate flag and an optional Evaluate with a text and an integer score.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 *
 * 直播评测
 */
public class LiveEvaluateResponse extends BaseResponseMode {

    private Obj obj;

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public Obj getObj() {
        return obj;
    }


    public static class Obj {
        private Evaluate evaluate;
        /**
         * Set independently of evaluate, and nothing here keeps the two consistent, so check
         * evaluate for null rather than relying on this flag alone.
         */
        private boolean hasEvaluate;

        public void setEvaluate(Evaluate evaluate) {
            this.evaluate = evaluate;
        }

        public Evaluate getEvaluate() {
            return evaluate;
        }

        public void setHasEvaluate(boolean hasEvaluate) {
            this.hasEvaluate = hasEvaluate;
        }


        public boolean getHasEvaluate() {
            return hasEvaluate;
        }

        public static class Evaluate {
            private String evaluateContent;
            /**
             * Primitive int, so a score that was never set reads as 0 and cannot be told apart
             * from a real zero.
             */
            private int evaluateScore;

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateScore(int evaluateScore) {
                this.evaluateScore = evaluateScore;
            }

            public int getEvaluateScore() {
                return evaluateScore;
            }
        }
    }
}
