/*
 * Response model for one page of collected sentences. ObjBean holds a total count and DataBean
 * groups, one per knowledge point. Each group has QuestionInfoListBean rows, and each row has its
 * SentenceInfoListBean sentences. The only setters are on the rows' klbId, klbName and
 * sentenceCount, so the client can copy those group values down to each row.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * One page of the collected sentences, grouped by knowledge point (klb) and question; count is
 * the total. start and end of a sentence are milliseconds in the question's audio.
 */
public class FavorSentenceListResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        /**
         * count is the total over all pages, while data holds only this page's groups.
         */
        private int count;
        private List<DataBean> data;

        public int getCount() {return count;}

        public List<DataBean> getData() {return data;}

        public static class DataBean {
            private int klbId;
            private String klbName;
            /**
             * sentenceCount is the group's sentence count, separate from the size of any one row's
             * sentenceInfoList.
             */
            private int sentenceCount;
            private List<QuestionInfoListBean> questionInfoList;

            public int getKlbId() {return klbId;}

            public String getKlbName() {return klbName;}

            public int getSentenceCount() {return sentenceCount;}

            public List<QuestionInfoListBean> getQuestionInfoList() {return questionInfoList;}

            /**
             * klbId, klbName and sentenceCount are copied from the parent group on the client.
             */
            public static class QuestionInfoListBean {
                private String questionCode;
                private String questionName;
                private int labelId;
                private String labelName;
                private List<SentenceInfoListBean> sentenceInfoList;
                /**
                 * These three fields start as 0, null and 0 and stay that way until the client
                 * copies the group values in through the setters.
                 */
                private int klbId;
                private String klbName;
                private int sentenceCount;

                public String getQuestionCode() {return questionCode;}

                public String getQuestionName() {return questionName;}

                public int getLabelId() {return labelId;}

                public String getLabelName() {return labelName;}

                public List<SentenceInfoListBean> getSentenceInfoList() {return sentenceInfoList;}

                public int getKlbId() {return klbId;}

                public void setKlbId(int klbId) {this.klbId = klbId;}

                public String getKlbName() {return klbName;}

                public void setKlbName(String klbName) {this.klbName = klbName;}

                public int getSentenceCount() {return sentenceCount;}

                public void setSentenceCount(int sentenceCount) {this.sentenceCount = sentenceCount;}

                public static class SentenceInfoListBean {
                    private int id;
                    /**
                     * A sentence plays from start to end in the question's audio. For example,
                     * start 12500 and end 15800 give a clip of 3300 ms.
                     */
                    private long start;
                    private long end;
                    private String entext;

                    public int getId() {return id;}

                    public long getStart() {return start;}

                    public long getEnd() {return end;}

                    public String getEntext() {return entext;}
                }
            }
        }
    }
}
