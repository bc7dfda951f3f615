/*
 * Response model for one page of the user's collected questions. ObjBean holds QuestionInfoBean
 * with a total count and a list of DataBean groups, one per knowledge point. Each group lists
 * QuestionInfoListBean rows that reuse TopicResultListResponse's result-process type. The class
 * has getters only.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * One page of the collected questions, grouped by knowledge point (klb); count is the total.
 */
public class FavorQuestionListResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        private QuestionInfoBean questionInfo;

        public QuestionInfoBean getQuestionInfo() {return questionInfo;}

        public static class QuestionInfoBean {
            /**
             * count is the total across all pages, while data holds only this page's groups, so
             * count can exceed the rows shown.
             */
            private int count;
            private List<DataBean> data;

            public int getCount() {return count;}

            public List<DataBean> getData() {return data;}

            public static class DataBean {
                private int klbId;
                private String klbName;
                private List<QuestionInfoListBean> questionInfoList;

                public int getKlbId() {return klbId;}

                public String getKlbName() {return klbName;}

                public List<QuestionInfoListBean> getQuestionInfoList() {return questionInfoList;}

                public static class QuestionInfoListBean {
                    /**
                     * A row names both the parent questionCode and the childQuestionCode that was
                     * collected.
                     */
                    private String questionCode;
                    private String childQuestionCode;
                    private String questionName;
                    private int labelId;
                    private String labelName;
                    /**
                     * hasResult tells whether testResultId and testResultProcessVo refer to an
                     * existing test result.
                     */
                    private boolean hasResult;
                    private int testResultId;
                    private String exhibitionName;
                    private String collectTypeName;
                    /**
                     * This reuses TopicResultListResponse's bean, so a change to that class also
                     * changes how this list parses.
                     */
                    private List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> testResultProcessVo;

                    public String getQuestionCode() {return questionCode;}

                    public String getChildQuestionCode() {return childQuestionCode;}

                    public String getQuestionName() {return questionName;}

                    public int getLabelId() {return labelId;}

                    public String getLabelName() {return labelName;}

                    public boolean isHasResult() {return hasResult;}

                    public int getTestResultId() {return testResultId;}

                    public String getExhibitionName() {return exhibitionName;}

                    public String getCollectTypeName() {return collectTypeName;}

                    public List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> getTestResultProcessVo() {return testResultProcessVo;}
                }
            }
        }
    }
}
