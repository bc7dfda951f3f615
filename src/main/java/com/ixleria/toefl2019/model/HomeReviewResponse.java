/*
 * Response holding the counters for a review summary in ObjBean: collected questions, sentences
 * and words, error-note and review counts, mastered words, study records and a word book address.
 * Every counter is an int that reads 0 when not set, and wordBookUrl reads null. Nothing is
 * derived here, and each value comes back exactly as it was stored.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class HomeReviewResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * A flat holder: each getter returns its field without computation. A caller who wants a
     * combined figure must add the fields itself; for example, collectQuestion 3 plus
     * collectSentence 2 gives 5.
     */
    public static class ObjBean {
        /**
         * cancelErrorNote and errorNoteCount are separate counters, and nothing here subtracts one
         * from the other.
         */
        private int cancelErrorNote;
        private int collectQuestion;
        private int collectSentence;
        private int collectWord;
        private int errorNoteCount;
        /**
         * masteredword keeps a lowercase w, and its accessors getMasteredword and setMasteredword
         * follow the same spelling.
         */
        private int masteredword;
        private int reviewQuestion;
        private int reviewSentence;
        private int studyRecordCount;
        private int todayRecordCount;
        /**
         * Stored as a plain string; nothing here checks its format.
         */
        private String wordBookUrl;

        public String getWordBookUrl() {
            return wordBookUrl;
        }

        public void setWordBookUrl(String wordBookUrl) {
            this.wordBookUrl = wordBookUrl;
        }

        public int getCancelErrorNote() {
            return cancelErrorNote;
        }

        public void setCancelErrorNote(int cancelErrorNote) {
            this.cancelErrorNote = cancelErrorNote;
        }

        public int getCollectQuestion() {
            return collectQuestion;
        }

        public void setCollectQuestion(int collectQuestion) {
            this.collectQuestion = collectQuestion;
        }

        public int getCollectSentence() {
            return collectSentence;
        }

        public void setCollectSentence(int collectSentence) {
            this.collectSentence = collectSentence;
        }

        public int getErrorNoteCount() {
            return errorNoteCount;
        }

        public void setErrorNoteCount(int errorNoteCount) {
            this.errorNoteCount = errorNoteCount;
        }

        public int getReviewQuestion() {
            return reviewQuestion;
        }

        public void setReviewQuestion(int reviewQuestion) {
            this.reviewQuestion = reviewQuestion;
        }

        public int getReviewSentence() {
            return reviewSentence;
        }

        public void setReviewSentence(int reviewSentence) {
            this.reviewSentence = reviewSentence;
        }

        public int getStudyRecordCount() {
            return studyRecordCount;
        }

        public void setStudyRecordCount(int studyRecordCount) {
            this.studyRecordCount = studyRecordCount;
        }

        public int getTodayRecordCount() {
            return todayRecordCount;
        }

        public void setTodayRecordCount(int todayRecordCount) {
            this.todayRecordCount = todayRecordCount;
        }

        public int getCollectWord() {
            return collectWord;
        }

        public void setCollectWord(int collectWord) {
            this.collectWord = collectWord;
        }

        public int getMasteredword() {
            return masteredword;
        }

        public void setMasteredword(int masteredword) {
            this.masteredword = masteredword;
        }
    }
}
